/*
 * Six int constants named for album, image and video limit checks, plain and camera variants; as
 * static final literals they are inlined into callers.
 */
package ui.ids;

public final class AlbumLimitIds {
    public static final int album_check_album_limit = 0x7f100000;
    public static final int album_check_album_limit_camera = 0x7f100001;
    public static final int album_check_image_limit = 0x7f100002;
    public static final int album_check_image_limit_camera = 0x7f100003;
    public static final int album_check_video_limit = 0x7f100004;
    public static final int album_check_video_limit_camera = 0x7f100005;
}
