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
import migration.MigrationHelper
import net.idik.timo.repository.db.TimoDatabase
import app.upgrade.DialogOpenHelperFactory

internal object TimoDatabaseDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any {
    // Renaming "timo.db" would point at a different file from the one existing installs already
    // use.
    val builder = v0.i_2.ʻ(
        scope.ʿ<Context>(Context::class, null, null),
        TimoDatabase::class.java,
        "timo.db"
    )
    // Steps run unbroken from 1 to 2 through 15 to 16, so each new schema version needs its own
    // entry appended here.
    builder.ʼ(
        Migration1To2.migration,
        Migration2To3.MIGRATION,
        Migration3To4.MIGRATION,
        Migration4To5.MIGRATION,
        Migration5To6.MIGRATION,
        Migration6To7.MIGRATION,
        Migration7To8.migration,
        Migration8To9.MIGRATION,
        Migration9To10.MIGRATION,
        Migration10To11(scope.ʿ<Context>(Context::class, null, null)),
        Migration11To12.migration,
        Migration12To13.migration,
        Migration13To14(scope.ʿ<MigrationHelper>(MigrationHelper::class, null, null)),
        Migration14To15.migration,
        Migration15To16.migration
    )
    builder.ʻ(GuestDatabaseCallback.callback)
    builder.ʾ(DialogOpenHelperFactory())
    // The callback and the open helper factory are both set on builder before this final call.
    return builder.ʽ()
  }
}
