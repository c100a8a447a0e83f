/*
 * A NetException subclass built with neither a message nor a cause.
 */
package net.idik.timo.repository.net

class TokenInvalidException : NetException(null, null)
