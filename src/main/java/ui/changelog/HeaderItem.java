/*
 * A changelog entry fixed as a header with no bullet, whose toString joins its header flag,
 * versionName and changeDate with commas.
 */
package ui.changelog;

public final class HeaderItem extends ChangelogItem {
    public HeaderItem() {
        header = true;
        setBulleted(false);
    }

    @Override
    public final String toString() {
        String s = "header=" + header;
        String s2 = "versionName=" + versionName;
        String s3 = "changeDate=" + changeDate;
        return s + "," + s2 + "," + s3;
    }
}
