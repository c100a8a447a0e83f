// kotlinx.coroutines.channels types under their obfuscated names.
package xc

typealias f_2 = kotlinx.coroutines.channels.BufferOverflow
