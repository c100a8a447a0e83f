package app.changelog.res;

/**
 * Global static ids.
 * 
 */
public final class ChangelogStyleIds {

	/**
	 * Compile-time constant, so javac copies this value into every caller.
	 */
	public static final int changelog = 2131820544;

}
