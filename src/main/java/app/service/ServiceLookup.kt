package app.service

import app.data.UserLocalRepository
import app.di.ServiceLocator
import app.qualifier.ValueHolder

/**
 * Works as a lazy initializer: invoking it resolves UserLocalRepository from the container with
 * the given qualifier and factory.
 */
internal class ServiceLookup(
    private val key: ValueHolder?,
    private val factory: (() -> Any?)?
) : () -> Any? {
    
    private val serviceClass: Class<UserLocalRepository> = UserLocalRepository::class.java

    override fun invoke(): Any? {
        val primaryTypeKlass = serviceClass.kotlin
        val primaryKey = key
        val stateFach = factory
        
        val primaryInstance: Any? = ServiceLocator.getContainer().resolve(primaryTypeKlass, primaryKey, stateFach)
        
        // A non-null first result is returned without a second resolve.
        if (primaryInstance != null) {
            return primaryInstance
        }
        
        // Second lookup when the first one yields nothing
        return ServiceLocator.getContainer().resolve(primaryTypeKlass, primaryKey, stateFach)
    }
}
