/*
 * Gives every calendar date type default behaviour built on its epoch day and its chronology.
 * Comparison, era lookup and the epoch-day adjustment read fields through g and k. The arithmetic
 * and adjusting defaults pass each date they produce to ChronoLocalDateImpl.ensureValid with this
 * date's chronology. Implementations must supply getChronology, hashCode and toString.
 */
package j$.time.chrono;

import j$.time.LocalDate;

public interface ChronoLocalDate extends j$.time.temporal.Temporal, j$.time.temporal.TemporalAdjuster, Comparable<ChronoLocalDate> {
    default ChronoLocalDateTime atTime(j$.time.LocalTime time) {
        return ChronoLocalDateTimeImpl.of(this, time);
    }

    @Override // java.lang.Comparable
    default int compareTo(ChronoLocalDate other) {
        // Dates are ordered by epoch day first, so day 100 against day 101 gives a negative result
        // whatever the calendars. Only equal days fall through to the chronology comparison.
        int compare = Long.compare(toEpochDay(), other.toEpochDay());
        if (compare == 0) {
            Chronology chronology = getChronology();
            Chronology otherChronology = other.getChronology();
            // The cast requires this date's chronology to extend AbstractChronology.
            return ((AbstractChronology) chronology).n(otherChronology);
        }
        return compare;
    }

    @Override
    default ChronoLocalDate a(long amount, j$.time.temporal.ChronoUnit unit) {
        return ChronoLocalDateImpl.ensureValid(getChronology(), j$.time.temporal.Temporal.super.a(amount, unit));
    }

    @Override
    default Object b(j$.time.temporal.TemporalQuery query) {
        // Five queries get null, one gets the chronology and one gets DAYS. Any other query works
        // out its own answer from this date through queryFrom.
        if (query == j$.time.temporal.TemporalQueries.g() || query == j$.time.temporal.TemporalQueries.f() || query == j$.time.temporal.TemporalQueries.d()) {
            return null;
        }
        if (query == j$.time.temporal.TemporalQueries.c()) {
            return null;
        }
        if (query == j$.time.temporal.TemporalQueries.a()) {
            return getChronology();
        }
        if (query == j$.time.temporal.TemporalQueries.e()) {
            return j$.time.temporal.ChronoUnit.DAYS;
        }
        return query.queryFrom(this);
    }

    @Override
    default j$.time.temporal.Temporal c(j$.time.temporal.Temporal temporal) {
        // Writes this date's epoch day into the target, so the returned temporal holds the same
        // epoch day as this date.
        return temporal.f(toEpochDay(), j$.time.temporal.ChronoField.EPOCH_DAY);
    }

    @Override
    default ChronoLocalDate d(LocalDate localDate) {
        return ChronoLocalDateImpl.ensureValid(getChronology(), localDate.c(this));
    }

    @Override
    default boolean e(j$.time.temporal.TemporalField field) {
        // A null field is not a ChronoField, so it reaches the second check, which yields false.
        if (field instanceof j$.time.temporal.ChronoField) {
            return field.n();
        }
        return field != null && field.L(this);
    }

    @Override
    default ChronoLocalDate f(long value, j$.time.temporal.TemporalField field) {
        // This default rejects every ChronoField. Only other field types can set a value here,
        // through adjustInto.
        if (field instanceof j$.time.temporal.ChronoField) {
            throw new j$.time.temporal.UnsupportedTemporalTypeException(j$.time.c_2.a("Unsupported field: ", field));
        }
        return ChronoLocalDateImpl.ensureValid(getChronology(), field.adjustInto(this, value));
    }

    Chronology getChronology();

    @Override
    int hashCode();

    @Override
    default ChronoLocalDate j(long amount, j$.time.temporal.TemporalUnit unit) {
        if (unit instanceof j$.time.temporal.ChronoUnit) {
            throw new j$.time.temporal.UnsupportedTemporalTypeException("Unsupported unit: " + unit);
        }
        return ChronoLocalDateImpl.ensureValid(getChronology(), unit.addTo(this, amount));
    }

    default Era getEra() {
        return getChronology().eraOf(k(j$.time.temporal.ChronoField.ERA));
    }

    default long toEpochDay() {
        return g(j$.time.temporal.ChronoField.EPOCH_DAY);
    }

    @Override
    String toString();
}
