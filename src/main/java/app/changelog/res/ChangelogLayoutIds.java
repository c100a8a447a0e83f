/*
 * Integer layout resource ids for changelog rows and row headers, each in a plain and a material
 * variant.
 */
package app.changelog.res;

/**
 * Global static ids.
 * 
 */
public final class ChangelogLayoutIds {

	public static final int changelogrow_material_layout = 2131558478;

	public static final int changelogrow_layout = 2131558477;

	public static final int changelogrowheader_material_layout = 2131558480;

	public static final int changelogrowheader_layout = 2131558479;

}
