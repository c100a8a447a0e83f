/*
 * Adds readValue to Map.Entry as a second accessor for the value.
 */
package app.textmatch;

import java.util.Map;

public interface ValueEntry<K, V> extends Map.Entry<K, V> {

   V readValue();
}
