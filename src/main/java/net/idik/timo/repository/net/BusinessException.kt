/*
 * A NetException subclass that passes its nullable message through and leaves the cause null.
 */
package net.idik.timo.repository.net

class BusinessException(message: String?) : NetException(message)
