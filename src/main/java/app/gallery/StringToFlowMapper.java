/*
 * Maps each string to an Rx result: the string and the argument 2 build a TimestampRunnable, which
 * goes into a CallSingle passed to RxLifecycleUtils.wrapCompletable. One stateless shared instance
 * is used.
 */
package app.gallery;

import app.ui.callbacks.TimestampRunnable;
import app.util.RxLifecycleUtils;

import lc.m_2;

import rx.operators.CallSingle;

import util.functional.Mapper;

public final class StringToFlowMapper implements Mapper {
    public static final StringToFlowMapper INSTANCE = new StringToFlowMapper();

    private StringToFlowMapper() {
    }

    @Override // util.functional.Mapper
    public final Object apply(Object obj) {
        String value = (String) obj;
        m_2.ʿ(value, "it");
        TimestampRunnable runnable = new TimestampRunnable(value, 2);
        return RxLifecycleUtils.wrapCompletable(new CallSingle(runnable));
    }
}
