/*
 * Gathers four changelog resource ids in one class: a style, the row layout, the row header layout
 * and the header version string.
 */
package changelog;

import app.changelog.res.ChangelogLayoutIds;
import app.changelog.res.ChangelogStringIds;
import app.changelog.res.ChangelogStyleIds;

public final class ChangelogIds {
    public static final int changelogId = ChangelogStyleIds.changelog;
    public static final int changelogRowLayout = ChangelogLayoutIds.changelogrow_layout;
    public static final int changelogRowHeaderLayout = ChangelogLayoutIds.changelogrowheader_layout;
    public static final int changelogHeaderVersion = ChangelogStringIds.changelog_header_version;
}
