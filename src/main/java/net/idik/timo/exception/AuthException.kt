/*
 * Unchecked authentication exception; the no-argument constructor delegates with code 0.
 */
package net.idik.timo.exception

class AuthException(code: Int) : RuntimeException() {

    constructor() : this(0)

}
