/*
 * Holds a fixed key and value pair as a Map.Entry. setValue always throws IllegalStateException,
 * and readValue returns the same field as getValue.
 */
package app.textmatch;

import java.util.Map;
import java.util.Objects;

public final class ImmutableEntry<K, V> implements ValueEntry<K, V> {

   /**
    * Accepts any Map.Entry, not only this class, and compares key and value with null-safe
    * Objects.equals, so an instance can equal an entry from a standard map.
    */
   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      }
      final Map.Entry<?, ?> candidate = (Map.Entry<?, ?>)other;
      final Object candidateKey = candidate.getKey();
      if (!Objects.equals(key, candidateKey)) {
         return false;
      }
      final Object candidateValue = candidate.getValue();
      return Objects.equals(value, candidateValue);
   }

   @Override
   public K getKey() {
      return key;
   }

   @Override
   public V getValue() {
      return value;
   }

   /**
    * XOR of the key and value hashes, with null counted as 0, is the formula Map.Entry specifies,
    * so equal entries from other maps hash alike.
    */
   @Override
   public int hashCode() {
      final int keyHash = key != null ? key.hashCode() : 0;
      final int valueHash = value != null ? value.hashCode() : 0;
      return keyHash ^ valueHash;
   }

   @Override
   public V readValue() {
      return value;
   }

   @Override
   public V setValue(final V value) {
      throw new IllegalStateException("setValue not supported");
   }

   public ImmutableEntry(final K key, final V value) {
      this.key = key;
      this.value = value;
   }

   /**
    * Prints "(key, value)" with null spelled out, for example (a, 1) or (null, 2).
    */
   @Override
   public String toString() {
      final StringBuilder builder = new StringBuilder();
      builder.append('(');
      if (key == null) {
         builder.append("null");
      } else {
         builder.append(key);
      }
      builder.append(", ");
      if (value == null) {
         builder.append("null");
      } else {
         builder.append(value);
      }
      builder.append(')');
      return builder.toString();
   }

   private final K key;

   private final V value;
}
