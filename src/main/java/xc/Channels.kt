// kotlinx.coroutines.channels types under their obfuscated names.
package xc

typealias f_2 = kotlinx.coroutines.channels.BufferOverflow
typealias a_2<E> = kotlinx.coroutines.channels.Channel<E>
