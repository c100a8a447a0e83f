package ui.clicks;

import android.view.View;

import app.sync2.Unit;

import reactive.ClickSource;

import lc.Intrinsics;

public final class ViewClicksKt {
   /**
    * Each call wraps the view in a new click observable.
    */
   public static final ClickSource<Unit> clicks(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$clicks");
      return new ViewClickObservable(view);
   }
}
