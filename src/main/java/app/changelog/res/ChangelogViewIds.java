/*
 * Integer view ids for changelog row and header containers, header date and version fields, row
 * text and bullet, and an item touch helper elevation.
 */
package app.changelog.res;

/**
 * Global static ids.
 * 
 */
public final class ChangelogViewIds {

	public static final int chg_row = 2131361984;

	public static final int chg_rowheader = 2131361985;

	public static final int chg_headerDate = 2131361982;

	public static final int chg_headerVersion = 2131361983;

	public static final int chg_text = 2131361986;

	public static final int chg_textbullet = 2131361987;

	public static final int item_touch_helper_previous_elevation = 2131362208;

}
