/*
 * Integer string resource ids used by the changelog: the row bullet, bug and improvement prefixes,
 * header version text, two internal error messages, and a material font family.
 */
package app.changelog.res;

/**
 * Global static ids.
 * 
 */
public final class ChangelogStringIds {

	public static final int changelog_row_bulletpoint = 2131886205;

	public static final int changelog_internal_error_internet_connection = 2131886203;

	public static final int changelog_row_prefix_bug = 2131886206;

	public static final int changelog_header_version = 2131886202;

	public static final int font_fontFamily_material_item = 2131886284;

	public static final int changelog_internal_error_parsing = 2131886204;

	public static final int changelog_row_prefix_improvement = 2131886207;

}
