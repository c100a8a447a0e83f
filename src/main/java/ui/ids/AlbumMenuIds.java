/*
 * Three int constants named for album menu entries, held as compile-time values.
 */
package ui.ids;

public final class AlbumMenuIds {

    public static final int album_menu_album = 0x7f0e0000;
    public static final int album_menu_gallery = 0x7f0e0001;
    public static final int album_menu_item_camera = 0x7f0e0002;

    public AlbumMenuIds() {
    }
}
