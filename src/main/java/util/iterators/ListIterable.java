/*
 * Iterable over a list, backed by ReverseListIterator. iterator() always passes reverse as true,
 * so elements come back from last to first. The iterator keeps one index, which is -1 once
 * exhausted or when the list is empty. Example: for [a, b, c] the index goes 2, 1, 0, -1, yielding
 * c, b, a.
 */
package util.iterators;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class ListIterable<T> implements SeekIterable<T> {
   private final List<T> list;

   public ListIterable(ArrayList list) {
      this.list = list;
   }

   @Override
   public final SeekIterator<T> iterator() {
      return new ReverseListIterator<>(this.list, true);
   }

   static final class ReverseListIterator<T> implements SeekIterator<T> {
      private final List<T> list;
      private final boolean reverse;
      private int index;

      ReverseListIterator(List<T> list, boolean reverse) {
         this.list = list;
         this.reverse = reverse;
         int start;
         // Both directions start at -1 for an empty list, so hasNext is false at once.
         if (reverse) {
            if (list.size() == 0) {
               start = -1;
            } else {
               start = list.size() - 1;
            }

            this.index = start;
         } else {
            if (list.size() == 0) {
               start = -1;
            } else {
               start = 0;
            }

            this.index = start;
         }
      }

      public void forEachRemaining(Consumer consumer) {
         SeekIterator.super.forEachRemaining(consumer);
      }

      public boolean hasNext() {
         boolean result;
         if (this.index != -1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }

      /**
       * The element is read before the index moves, so the item returned is the one at the old
       * position.
       */
      public T next() {
         T item = this.list.get(this.index);
         int current = this.index;
         if (current != -1) {
            if (this.reverse) {
               this.index = current - 1;
            } else if (current == this.list.size() - 1) {
               this.index = -1;
            } else {
               ++this.index;
            }
         }

         return item;
      }

      public void remove() {
      }
   }
}
