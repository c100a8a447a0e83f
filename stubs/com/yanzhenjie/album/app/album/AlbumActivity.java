// Stand-in for the Album library's (com.yanzhenjie.album.app.album) picker screen: it opens the system's image
// picker, copies each picked image to the app's cache and hands the copies back as AlbumFiles.
package com.yanzhenjie.album.app.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumActivity extends Activity {
    public static final String KEY_MULTIPLE = "KEY_INPUT_MULTIPLE";
    public static final String KEY_CAMERA = "KEY_INPUT_ALLOW_CAMERA";
    public static final String KEY_TITLE = "KEY_INPUT_TITLE";
    public static final String KEY_STATUS_BAR_COLOR = "KEY_INPUT_STATUS_BAR_COLOR";

    private static final int REQUEST_PICK = 1;

    /** Where the camera, when offered, writes its picture. */
    private File cameraFile;

    private static final String STATE_CAMERA_FILE = "cameraFile";

    public static Action<? super ArrayList<AlbumFile>> sResult;
    public static Action<? super String> sCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusBarColor = getIntent().getIntExtra(KEY_STATUS_BAR_COLOR, 0);
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = saved != null ? new File(saved) : null;
            return;
        }
        // Unlike the Album library, whose AlbumActivity shows the device's media in its own grid,
        // this stub hands the choice to the system picker, and of the starting intent's extras it
        // reads only the four keys declared above.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(KEY_MULTIPLE, false));
        String title = getIntent().getStringExtra(KEY_TITLE);
        Intent chooser = Intent.createChooser(pick, title);
        if (getIntent().getBooleanExtra(KEY_CAMERA, false)) {
            Intent camera = cameraIntent();
            if (camera != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    /** A capture into a new file of the picker's cache, or null when there is no folder for it. */
    private Intent cameraIntent() {
        File dir = new File(getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".app.file.provider", cameraFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            // the camera wrote its picture into the picker's own file
            uris.add(Uri.fromFile(cameraFile));
        }
        if (uris.isEmpty()) {
            cancel("cancel");
            return;
        }
        ArrayList<AlbumFile> files = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                files.add(copy(uri));
            }
        } catch (IOException e) {
            cancel(e.getMessage());
            return;
        }
        Action<? super ArrayList<AlbumFile>> result = sResult;
        clear();
        finish();
        if (result != null) {
            result.onAction(files);
        }
    }

    private void cancel(String message) {
        Action<? super String> cancel = sCancel;
        clear();
        finish();
        if (cancel != null) {
            cancel.onAction(message == null ? "" : message);
        }
    }

    private static void clear() {
        sResult = null;
        sCancel = null;
    }

    /**
     * The Album library returns AlbumFiles that point at the media's own files, named after their
     * MediaStore folder; this stub instead returns copies made in the cache's album folder, with
     * the URI's authority as bucket name and the copy time as date taken.
     */
    private AlbumFile copy(Uri uri) throws IOException {
        ContentResolver resolver = getContentResolver();
        String mimeType = resolver.getType(uri);
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // a provider without OpenableColumns: the name is made below
        }
        if (mimeType == null && name != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(name);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = "image/jpeg";
        }
        if (name == null || name.isEmpty()) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name = "image" + (extension == null ? "" : "." + extension);
        }
        File dir = new File(getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(file.getAbsolutePath());
        albumFile.setMimeType(mimeType);
        albumFile.setSize(file.length());
        albumFile.setDateTaken(System.currentTimeMillis());
        albumFile.setBucketName(uri.getAuthority());
        return albumFile;
    }
}
