/*
 * Reads a shared InputStream fully into a new temp file and reports the outcome as a Single. A
 * null stream or a failed copy gives an error Single, but failing to open the output file throws
 * FileNotFoundException out of call instead. Every path that starts with a non-null stream closes
 * it. The view model is only null-checked.
 */
package share;

import com.umeng.umzid.R;

import app.util4.AppUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.Callable;

import lc.Intrinsics;

import java.io.Closeable;
import java.io.IOException;

import io.reactivex.Single;

/**
 * Copies the shared image stream into a timestamped temp .jpg. The file, or a failure, is returned
 * wrapped in a Single.
 */
public final class SaveImageCallable
        implements
        Callable<Single<File>> {
    public final InputStream stream;
    public final ShareIntentViewModel viewModel;

    public SaveImageCallable(InputStream stream, ShareIntentViewModel viewModel) {
        super();
        this.stream = stream;
        this.viewModel = viewModel;
    }

    @Override
    public final Single<File> call() throws FileNotFoundException
    {

        InputStream inputStream = stream;
        ShareIntentViewModel viewModel = this.viewModel;
        FileOutputStream outputStream = null;
        Single<File> result = null;

        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // A null stream short-circuits, so no temp file is created.
        if(inputStream == null) {
            result = Single.error((Throwable)(new RuntimeException(com.google.firebase.a_2.ˊ(2131886463))));
        }else {
            String appName = com.google.firebase.a_2.ˊ(R.string.app_name);
            // The name joins the app-name lookup, an underscore, the current time in epoch
            // milliseconds and .jpg.
            File file = AppUtils2.getTempFile(appName + "_" + (new Date()).getTime() + ".jpg");
            try {
                outputStream= new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // The input is closed before rethrowing because the finally block below is never
                // reached on this path.
                closeQuietly(inputStream);
                throw e;
            }
        boolean success = false;
        try {
            byte[] buf = new byte[1024];

            // read fills at most 1024 bytes and returns -1 at the end; only the count read is
            // written, so a 2500-byte image is written as 1024, 1024 and 452 bytes.
            int ch = inputStream.read(buf);


            while(ch != -1) {
                outputStream.write(buf, 0, ch);
                ch = inputStream.read(buf);
            }

            outputStream.flush();
            success = true;
        } catch (Exception e) {
            success = false;
        } finally {
            // Both streams are closed whether the copy succeeded or failed.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
            result = (success == false)
                    ? Single.error((Throwable)(new RuntimeException(com.google.firebase.a_2.ˊ(2131886463)))) : Single.just(file);
        }



        return result;
    }


    /** Closes the stream, ignoring a null stream and errors on closing. */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
