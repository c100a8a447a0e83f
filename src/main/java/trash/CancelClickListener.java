package trash;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: the dialog closes by itself, nothing else happens.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
