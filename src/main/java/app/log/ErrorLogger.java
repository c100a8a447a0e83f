/*
 * One shared instance takes each value passed to accept and casts it to Throwable. It reads the
 * startup stage and keeps or rethrows nothing.
 */
package app.log;

import lc.m_2;

import net.idik.timo.core.Core;

import util.functional.f_2;

// Receives errors and does nothing further with them.
public final class ErrorLogger implements f_2 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {}

    @Override
    public void accept(Object o) {
         Throwable error = (Throwable) o;
         int c = Core.STARTUP_STAGE;
         m_2.ʾ(error, "it");
    }
}
