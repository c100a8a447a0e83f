/*
 * Exposes clicks on a View as an Observable of Unit by delegating to RxBinding's RxView.clicks.
 */
package ui.clicks;

import android.view.View;

import kotlin.Unit;

import io.reactivex.Observable;

import lc.Intrinsics;

public final class ViewClicksKt {
   public static final Observable<Unit> clicks(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$clicks");
      return com.jakewharton.rxbinding3.view.RxView.clicks(view);
   }
}
