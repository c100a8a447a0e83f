package app.di

import net.idik.timo.repository.db.TimoDatabase

internal object DaoFromDatabaseA : Function2<fj.a_2, cj.a_2, Any> {
  /**
   * Each call returns accountDao from the TimoDatabase found in scope.
   */
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      scope.ʿ<TimoDatabase>(TimoDatabase::class, null, null).accountDao()
}
