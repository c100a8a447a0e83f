/*
 * Resolves a UserLocalRepository from Koin's global context, passing the same qualifier and
 * parameter factory to both lookups.
 */
package app.service

import app.data.UserLocalRepository
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ServiceLookup(
    private val key: Qualifier?,
    private val factory: (() -> DefinitionParameters)?
) : () -> Any? {
    
    private val serviceClass: Class<UserLocalRepository> = UserLocalRepository::class.java

    override fun invoke(): Any? {
        val primaryTypeKlass = serviceClass.kotlin
        val primaryKey = key
        val stateFach = factory
        
        // The second lookup runs only when getOrNull gives null, and Koin's get throws there
        // rather than returning null.
        val primaryInstance: Any? = GlobalContext.get().getOrNull(primaryTypeKlass, primaryKey, stateFach)
        
        if (primaryInstance != null) {
            return primaryInstance
        }
        
        // Second lookup when the first one yields nothing
        return GlobalContext.get().get(primaryTypeKlass, primaryKey, stateFach)
    }
}
