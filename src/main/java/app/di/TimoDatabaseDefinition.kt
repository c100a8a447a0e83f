/*
 * Koin definition that builds the Room database file "timo.db" for TimoDatabase using the scope's
 * Context. It registers fifteen migrations covering schema versions 1 to 16, a Room callback and a
 * custom open-helper factory, then builds the database.
 */
package app.di

import android.content.Context
import app.database.GuestDatabaseCallback
import app.database.Migration1To2
import app.database.Migration10To11
import app.database.Migration11To12
import app.database.Migration12To13
import app.database.Migration13To14
import app.database.Migration14To15
import app.database.Migration15To16
import app.database.Migration2To3
import app.database.Migration3To4
import app.database.Migration4To5
import app.database.Migration5To6
import app.database.Migration6To7
import database.Migration7To8
import app.database.Migration8To9
import app.database.Migration9To10
import androidx.room.Room
import migration.DatabaseHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import net.idik.timo.repository.db.TimoDatabase
import app.upgrade.DialogOpenHelperFactory

internal object TimoDatabaseDefinition : (Scope, DefinitionParameters) -> TimoDatabase {
  override fun invoke(scope: Scope, params: DefinitionParameters): TimoDatabase {
    val builder = Room.databaseBuilder(
        scope.get<Context>(),
        TimoDatabase::class.java,
        "timo.db"
    )
    // Room chains these by start and end version, so a database at any version from 1 to 15
    // upgrades step by step to 16. Migration10To11 and Migration13To14 are constructed here with a
    // Context and a DatabaseHolder from the scope, so both must be resolvable when this definition
    // runs.
    builder.addMigrations(
        Migration1To2.migration,
        Migration2To3.migration,
        Migration3To4.migration,
        Migration4To5.migration,
        Migration5To6.migration,
        Migration6To7.migration,
        Migration7To8.migration,
        Migration8To9.migration,
        Migration9To10.migration,
        Migration10To11(scope.get<Context>()),
        Migration11To12.migration,
        Migration12To13.migration,
        Migration13To14(scope.get<DatabaseHolder>()),
        Migration14To15.migration,
        Migration15To16.migration
    )
    builder.addCallback(GuestDatabaseCallback.callback)
    builder.openHelperFactory(DialogOpenHelperFactory())
    // build() does not open the file; Room opens it on first access, and migrations and the
    // callback run then.
    return builder.build()
  }
}
