/*
 * Final concrete subclass of EditorHelperBase that adds no members.
 */
package app.editor4;

import editing.EditorHelperBase;

public final class EditorHelper extends EditorHelperBase {
}
