/*
 * Stores values as Gson JSON files, one file per key, in a directory set by initialize, and trims
 * that directory by age after each put. put and get throw until initialize has run. Every entry
 * point synchronizes on the class, so a write and its trim finish before another call touches the
 * files.
 */
package app.cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's small disk cache that DiskCacheBuilder sets up: each key is a JSON file (Gson) in the
 * cache directory; the files together stay under the builder's maximum size (oldest go first).
 */
final class SelectAllAction {
    private static File directory;
    private static Gson gson;
    private static long maxSize;

    private SelectAllAction() {
    }

    static synchronized void initialize(DiskCacheBuilder builder) {
        directory = new File(builder.cacheDir, "disk-cache");
        directory.mkdirs();
        gson = builder.cache;
        maxSize = builder.maxSize;
    }

    static void ensureInitialized() {
        if (directory == null) {
            throw new IllegalStateException("Init the cache with DiskCacheBuilder.build() first.");
        }
    }

    static synchronized void put(String key, Object value) throws IOException {
        ensureInitialized();
        Files.write(file(key).toPath(), gson.toJson(value).getBytes(StandardCharsets.UTF_8));
        trim();
    }

    static synchronized Object get(String key, Type type) {
        ensureInitialized();
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static File file(String key) {
        // The file is named by the key's hashCode in hex, so the key "a" (hashCode 97) becomes
        // 61.json.
        return new File(directory, Integer.toHexString(key.hashCode()) + ".json");
    }

    private static void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are deleted oldest first until the total fits. For example, files of 40, 30 and 50
        // bytes with maxSize 100 total 120, so only the 40-byte file goes. A single file above
        // maxSize is deleted too, even the one just written.
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
