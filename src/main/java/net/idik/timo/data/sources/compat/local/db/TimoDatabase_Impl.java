/*
 * Implements TimoDatabase by supplying what it asks for: an r_2 built over fourteen named tables,
 * an o_2 open helper wired to a TimoDatabaseOpenDelegate, empty migration and spec results, a
 * converter map, and eleven DAO objects created lazily. The DAO getters all lock on this instance,
 * and each one builds its DAO at most once and hands the same object to every later caller.
 */
package net.idik.timo.data.sources.compat.local.db;

import android.content.Context;

import dao.DaoEight;
import dao.DaoEleven;
import dao.DaoFive;
import dao.DaoFour;
import dao.DaoNine;
import dao.DaoOne;
import dao.DaoSeven;
import dao.DaoSix;
import dao.DaoTen;
import dao.DaoThree;
import dao.DaoTwo;

import delegate.TimoDatabaseOpenDelegate;

import fp.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m7.b0_2;
import m7.h_2;
import m7.r_2;

import s7.b_2;

import yn.l_2;

public final class TimoDatabase_Impl extends TimoDatabase {
  /**
   * Null until getDaoOne first runs. It is volatile so a thread taking the unlocked fast path sees
   * a fully built DaoOne, never a partly constructed one. The other _dao_N fields follow the same
   * rule for their own getters.
   */
  public volatile DaoOne _dao;

  public volatile DaoTwo _dao_1;

  public volatile DaoThree _dao_2;

  public volatile DaoFour _dao_3;

  public volatile DaoFive _dao_4;

  public volatile DaoSix _dao_5;

  public volatile DaoSeven _dao_6;

  public volatile DaoEight _dao_7;

  public volatile DaoNine _dao_8;

  public volatile DaoTen _dao_9;

  public volatile DaoEleven _dao_10;

  @Override
  public final r_2 ʿ() {
    // Both maps start at capacity 0 and nothing is put in them, so r_2 gets no shadow-table or
    // view entries. The strings after them are the fourteen table names, passed as varargs.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    return new r_2(this, _shadowTablesMap, _viewTablesMap, "guest_data_migrations","users","topics","notes","file_keys","sync_records","properties","nows","addons","note_snapshots","widgets","sync_attempt_states","sync_item_issues","attachment_verifications");
  }

  @Override
  public final b_2 ˆ(final h_2 config) {
    // The delegate is bound to this database, and the two hex strings go to b0_2 unchanged along
    // with config.
    final b0_2 _openCallback = new b0_2(config, new TimoDatabaseOpenDelegate(TimoDatabase_Impl.this), "c88bf87a4c24c37a651335c37fa98ec2", "b422c445633693832fe65bc13ae8229e");
    final Context context = config.ʻ;
    l_2.ˆ(context, "context");
    // The callback and config.ʼ go into o_2 with both trailing flags false. The helper itself is
    // not returned, only what config.ʽ.ˏ builds from it.
    final o_2 openHelper = new o_2(context, config.ʼ, _openCallback, false, false);
    return config.ʽ.ˏ(openHelper);
  }

  @Override
  public final List ˈ(final LinkedHashMap autoMigrationSpecs) {
    // Ignores the given map and returns a new mutable list on each call, so the result is empty
    // whatever map is passed.
    return new ArrayList<>();
  }

  @Override
  public final Set ˊ() {
    // A new empty set on each call, so no spec class is registered.
    final Set<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map ˋ() {
    // Each of the eleven DAO classes maps to the shared immutable empty list, so every key is
    // present but lists no converter class. Adding to one of these lists throws.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DaoOne.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoTen.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoSix.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoNine.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoFive.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoEleven.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoEight.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoSeven.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoTwo.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoFour.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DaoThree.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final DaoOne getDaoOne() {
    // Double-checked locking. After the first creation the unlocked read returns at once. On a
    // miss the lock on this is taken and the field is checked again, so if two threads both miss,
    // the second finds the first one's DaoOne and no second instance is made. All eleven getters
    // share this lock, so first-time creation of different DAOs is serialized.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          // Each DAO receives this database as its only constructor argument.
          _dao = new DaoOne(this);
        }
        return _dao;
      }
    }
  }

  @Override
  public final DaoTwo getDaoTwo() {
    if (_dao_1 != null) {
      return _dao_1;
    } else {
      synchronized(this) {
        if(_dao_1 == null) {
          _dao_1 = new DaoTwo(this);
        }
        return _dao_1;
      }
    }
  }

  @Override
  public final DaoThree getDaoThree() {
    if (_dao_2 != null) {
      return _dao_2;
    } else {
      synchronized(this) {
        if(_dao_2 == null) {
          _dao_2 = new DaoThree(this);
        }
        return _dao_2;
      }
    }
  }

  @Override
  public final DaoFour getDaoFour() {
    if (_dao_3 != null) {
      return _dao_3;
    } else {
      synchronized(this) {
        if(_dao_3 == null) {
          _dao_3 = new DaoFour(this);
        }
        return _dao_3;
      }
    }
  }

  @Override
  public final DaoFive getDaoFive() {
    if (_dao_4 != null) {
      return _dao_4;
    } else {
      synchronized(this) {
        if(_dao_4 == null) {
          _dao_4 = new DaoFive(this);
        }
        return _dao_4;
      }
    }
  }

  @Override
  public final DaoSix getDaoSix() {
    if (_dao_5 != null) {
      return _dao_5;
    } else {
      synchronized(this) {
        if(_dao_5 == null) {
          _dao_5 = new DaoSix(this);
        }
        return _dao_5;
      }
    }
  }

  @Override
  public final DaoSeven getDaoSeven() {
    if (_dao_6 != null) {
      return _dao_6;
    } else {
      synchronized(this) {
        if(_dao_6 == null) {
          _dao_6 = new DaoSeven(this);
        }
        return _dao_6;
      }
    }
  }

  @Override
  public final DaoEight getDaoEight() {
    if (_dao_7 != null) {
      return _dao_7;
    } else {
      synchronized(this) {
        if(_dao_7 == null) {
          _dao_7 = new DaoEight(this);
        }
        return _dao_7;
      }
    }
  }

  @Override
  public final DaoNine getDaoNine() {
    if (_dao_8 != null) {
      return _dao_8;
    } else {
      synchronized(this) {
        if(_dao_8 == null) {
          _dao_8 = new DaoNine(this);
        }
        return _dao_8;
      }
    }
  }

  @Override
  public final DaoTen getDaoTen() {
    if (_dao_9 != null) {
      return _dao_9;
    } else {
      synchronized(this) {
        if(_dao_9 == null) {
          _dao_9 = new DaoTen(this);
        }
        return _dao_9;
      }
    }
  }

  @Override
  public final DaoEleven getDaoEleven() {
    if (_dao_10 != null) {
      return _dao_10;
    } else {
      synchronized(this) {
        if(_dao_10 == null) {
          _dao_10 = new DaoEleven(this);
        }
        return _dao_10;
      }
    }
  }
}
