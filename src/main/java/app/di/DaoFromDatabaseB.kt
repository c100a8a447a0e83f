package app.di

import net.idik.timo.repository.db.TimoDatabase

internal object DaoFromDatabaseB : Function2<fj.a_2, cj.a_2, Any> {
  /**
   * Each call returns preferenceDao from the TimoDatabase found in scope.
   */
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      scope.ʿ<TimoDatabase>(TimoDatabase::class, null, null).preferenceDao()
}
