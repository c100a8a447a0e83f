/*
 * Fills the inherited typeConverters map with one converter per value type when constructed, keyed
 * by the Java class each converter handles, then passes the finished holder to h.
 */
package com.cybenia.config;

import b.h.e.h;

import com.cybenia.converter.BigDecimalConverter;
import com.cybenia.converter.BigIntegerConverter;
import com.cybenia.converter.BooleanConverter;
import com.cybenia.converter.CalendarConverter;
import com.cybenia.converter.CharConverter;
import com.cybenia.converter.DateConverter;
import com.cybenia.converter.SqlDateConverter;
import com.cybenia.converter.UUIDConverter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import net.idik.timo.db.converter.ServiceInfosConverter;
import net.idik.timo.service.session.ServiceInfos;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Character.class, new CharConverter());
        typeConverters.put(BigDecimal.class, new BigDecimalConverter());
        typeConverters.put(BigInteger.class, new BigIntegerConverter());
        // java.sql Date, Time and Timestamp each get their own SqlDateConverter instance under a
        // separate key, so each of the three classes has its own entry.
        typeConverters.put(Date.class, new SqlDateConverter());
        typeConverters.put(Time.class, new SqlDateConverter());
        typeConverters.put(Timestamp.class, new SqlDateConverter());
        typeConverters.put(Calendar.class, new CalendarConverter());
        typeConverters.put(GregorianCalendar.class, new CalendarConverter());
        // Fully qualified because the imported Date is java.sql.Date, and the two Date classes
        // need separate entries.
        typeConverters.put(java.util.Date.class, new DateConverter());
        typeConverters.put(UUID.class, new UUIDConverter());
        typeConverters.put(ServiceInfos.class, new ServiceInfosConverter());
        // Runs last, so every converter is already in the map when h receives this holder.
        new h(this);
    }
}
