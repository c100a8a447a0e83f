/*
 * Declares an abstract RoomDatabase with eleven abstract accessors, one for each DAO type. The
 * concrete database supplies each accessor, and callers obtain their DAOs through these getters.
 */
package net.idik.timo.data.sources.compat.local.db

import androidx.room.RoomDatabase
import dao.DaoEight
import dao.DaoEleven
import dao.DaoFive
import dao.DaoFour
import dao.DaoNine
import dao.DaoOne
import dao.DaoSeven
import dao.DaoSix
import dao.DaoTen
import dao.DaoThree
import dao.DaoTwo

abstract class TimoDatabase : RoomDatabase() {
  abstract fun getDaoOne(): DaoOne

  abstract fun getDaoTwo(): DaoTwo

  abstract fun getDaoThree(): DaoThree

  abstract fun getDaoFour(): DaoFour

  abstract fun getDaoFive(): DaoFive

  abstract fun getDaoSix(): DaoSix

  abstract fun getDaoSeven(): DaoSeven

  abstract fun getDaoEight(): DaoEight

  abstract fun getDaoNine(): DaoNine

  abstract fun getDaoTen(): DaoTen

  abstract fun getDaoEleven(): DaoEleven
}
