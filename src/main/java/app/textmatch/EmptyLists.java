/*
 * Holds one shared immutable empty List, declared with a raw type.
 */
package app.textmatch;

import java.util.Collections;
import java.util.List;

public interface EmptyLists {

   List        EMPTY_LIST     = Collections.emptyList();
}
