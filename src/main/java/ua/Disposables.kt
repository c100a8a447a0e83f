// io.reactivex.disposables.Disposable under its obfuscated name, for the Kotlin files that name it.
package ua

typealias c_2 = io.reactivex.disposables.Disposable
