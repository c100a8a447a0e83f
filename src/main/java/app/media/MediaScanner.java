/*
 * Queues file paths for the system media scanner and scans them one batch at a time. enqueue wraps
 * each path in a one-element batch and, when no batch is active, takes the next one and connects.
 * onMediaScannerConnected requests a scan per path with a MIME type looked up from its extension,
 * and onScanCompleted counts results until the batch is done, then disconnects and starts the next
 * queued batch. All three methods synchronize on this instance because they share the queue,
 * counter and current batch.
 */
package app.media;

import android.content.ContextWrapper;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.LinkedList;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    /**
     * Counts completed scans within currentBatch; reset to 0 when a batch ends.
     */
    private int scannedCount = 0;
    private LinkedList<String[]> queue = new LinkedList<>();

    private String[] currentBatch;

    public MediaScanner(ContextWrapper wrapper) {
        connection = new MediaScannerConnection(wrapper.getApplicationContext(), this);
    }

    @Override
    public final synchronized void onMediaScannerConnected() {

        String[] songs = currentBatch;
        if (songs == null || songs.length <= 0)
            return;

        for (String song : songs) {

            String extension = MimeTypeMap.getFileExtensionFromUrl(song);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            connection.scanFile(song, mimeType);
        }
    }

    @Override
    public final synchronized void onScanCompleted(String path, Uri uri) {

        scannedCount += 1;
        if (scannedCount != currentBatch.length) {
            return;
        }

        // Batch finished: move on to the next queued batch, if any
        connection.disconnect();
        scannedCount = 0;
        currentBatch = queue.poll();

        if (currentBatch != null && currentBatch.length > 0) {
            connection.connect();
        }
    }

    public final synchronized void enqueue(String path) {
        queue.add(new String[] { path });

        // A path added while a batch is in progress stays queued. onScanCompleted picks it up after
        // the current batch.
        if (currentBatch == null) {
            currentBatch = queue.poll();
            if (currentBatch != null && currentBatch.length > 0) {
                connection.connect();
            }
        }
    }
}
