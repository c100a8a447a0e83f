/*
 * Holds one int constant, DEFAULT_VALUE, set to zero in a static initializer.
 */
package app.files.mapping;

public final class FileStoreConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        "0123456789abcdef".toCharArray();
    }

}
