/*
 * Implements an unbounded linked queue where producers append by atomically swapping the tail and
 * a consumer takes from a head that always points at an emptied sentinel node. The queue is empty
 * exactly when head and tail are the same node.
 */
package queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.collections.PollableQueue;

public final class LinkedQueue<T> implements PollableQueue<T> {
    private final AtomicReference<Node<T>> tail = new AtomicReference();
    private final AtomicReference<Node<T>> head = new AtomicReference();

    public LinkedQueue() {
        Node<T> sentinel = new Node<T>();
        head.lazySet(sentinel);
        Node previous = tail.getAndSet(sentinel);
    }

    public final void clear() {
        while (poll() != null && !isEmpty())
            ;
    }

    public final boolean isEmpty() {
        return head.get() == tail.get();
    }

    public final boolean offer(T element) {
        Objects.requireNonNull(element, "Null is not a valid element");
        Node node = new Node(element);
        // Swapping first reserves the position; linking the old tail's next to the node happens
        // after, so poll may briefly see a gap.
        tail.getAndSet(node).lazySet(node);
        return true;
    }

    public final T poll() {
        // Head moves with lazySet, not compare-and-set, so poll is written for one consuming
        // thread.
        AtomicReference h = head;
        Node headNode = (Node) h.get();
        Node next = (Node) headNode.get();
        if (next != null) {
            // takeItem clears the slot so the node, now the new sentinel, no longer holds the
            // element.
            Object result = next.takeItem();
            h.lazySet(next);
            return (T) result;
        } else if (headNode != tail.get()) {
            // A producer has swapped the tail but not yet linked the node; wait for the link.
            Node nextNode;
            do {
                nextNode = (Node) headNode.get();
            } while (nextNode == null);
            Object result = nextNode.takeItem();
            h.lazySet(nextNode);
            return (T) result;
        } else {
            return null;
        }
    }

    static final class Node<E> extends AtomicReference<Node<E>> {
        private E item;

        Node() {
        }

        Node(E item) {
            this.item = item;
        }

        public final E takeItem() {
            E x = item;
            item = null;
            return x;
        }
    }
}
