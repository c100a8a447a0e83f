package net.idik.timo.ui.share;

import android.content.Intent;
import android.net.Uri;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import m.a.a.a.d1.l.b1.a;

import t.a.b_2;

@Metadata(d1 = "\0\n\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0003", d2 = {"<anonymous>",
        "", "run", "net/idik/timo/ui/share/ShareinHandlerActivity$handleSendImage$1$1"})
public final class SendImageRunnable implements Runnable {
    public final Uri uri;
    public final ShareinHandlerActivity activity;

    public SendImageRunnable(Uri uri, ShareinHandlerActivity activity, Intent intent) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            b_2 single = a.b(ShareinHandlerActivity.access$getReceiverViewModel$p(activity)
                    .addPhoto(activity.getContentResolver().openInputStream(uri)), activity);
            a.a(a.a(single, activity), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    String string = activity.getString(net.idik.timo.R.string.data_receiver_import_data_success_tips);
                    a.j(string);
                    activity.finish();
                    return Unit.INSTANCE;
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
