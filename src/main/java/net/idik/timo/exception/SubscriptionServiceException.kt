/*
 * Unchecked exception with an optional message; both int-based constructors leave the message
 * null.
 */
package net.idik.timo.exception

class SubscriptionServiceException : RuntimeException {

    constructor(message: String?) : super(message)

    constructor(code: Int) : super(null as String?)

    constructor() : this(0)

}
