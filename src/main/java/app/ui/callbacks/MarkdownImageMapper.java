/*
 * Turns a string into a Markdown image line: "a.png" becomes "![](a.png)" followed by a newline.
 */
package app.ui.callbacks;

public final class MarkdownImageMapper implements wa.h_2 {

	public static final MarkdownImageMapper INSTANCE = new MarkdownImageMapper();

	private MarkdownImageMapper() {}

	@Override
	public Object apply(Object o) {
		String it = (String) o;
		return "![](" + it + ")\n";
	}
}
