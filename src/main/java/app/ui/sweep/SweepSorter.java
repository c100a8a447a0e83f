/*
 * Collects node indices, then in sweep lets the graph visit each indexed node's box with this
 * object as the event sink, records each reported key as a pair with the current node, sorts the
 * pairs and hands each distinct pair to a consumer. Indices come from addNode or addIfVisible and
 * are cleared by each sweep, so they must be added again before the next one. The event array and
 * index array are grow-only buffers reused across sweeps.
 */
package app.ui.sweep;

import ci.EventSink;

import di.Box;

import gi.Point;

import hi.PairConsumer;
import hi.SweepContext;

import java.util.Arrays;

public final class SweepSorter implements EventSink {
    private final Graph graph;
    private int currentKey;

    public SweepSorter(SweepGraph sweepGraph) {
        this.eventCapacity = 16;
        this.eventCount = 0;
        // Every slot gets a preallocated SweepEvent, so addKey only overwrites fields and never
        // allocates per pair.
        this.events = new SweepEvent[this.eventCapacity];

        for(int i = 0; i < this.eventCapacity; ++i) {
            this.events[i] = new SweepEvent();
        }

        this.indexCapacity = 16;
        this.indexCount = 0;
        this.indices = new int[this.indexCapacity];
        this.graph = sweepGraph;
        this.currentKey = -1;
    }

    @Override
    public final boolean addKey(int key) {
        // A key equal to the node being visited is ignored, so a node is never paired with itself.
        if (key == this.currentKey) {
            return true;
        } else {
            if (this.eventCount == this.eventCapacity) {
                SweepEvent[] oldEvents = this.events;
                this.events = new SweepEvent[this.eventCapacity *= 2];
                System.arraycopy(oldEvents, 0, this.events, 0, oldEvents.length);

                // Slots past the old length get fresh events, keeping every slot non-null for the
                // writes below.
                for(int i = oldEvents.length; i < this.eventCapacity; ++i) {
                    this.events[i] = new SweepEvent();
                }
            }

            // The pair is stored with the smaller key first.
            if (key < this.currentKey) {
                // With current key 5 and key 3 this stores low 3, high 5, so (3,5) and (5,3)
                // become the same pair.
                this.events[this.eventCount].low = key;
                this.events[this.eventCount].high = this.currentKey;
            } else {
                this.events[this.eventCount].low = this.currentKey;
                this.events[this.eventCount].high = key;
            }

            ++this.eventCount;
            return true;
        }
    }

    protected final void addIndex(int index) {
        // Capacity doubles when full, 16 to 32 to 64; indices are never removed singly, only
        // cleared by sweep.
        if (this.indexCount == this.indexCapacity) {
            int[] oldIndices = this.indices;
            this.indices = new int[this.indexCapacity *= 2];
            System.arraycopy(oldIndices, 0, this.indices, 0, oldIndices.length);
        }

        this.indices[this.indexCount++] = index;
    }

    public final int addNode(Box box, SweepContext context) {
        int index = ((SweepGraph)this.graph).insertNode(box, context);
        this.addIndex(index);
        return index;
    }

    public final void addIfVisible(int index, Box box, Point point) {
        // Only indices the graph accepts for this box and point are kept for the next sweep.
        if (((SweepGraph)this.graph).isIndexable(index, box, point)) {
            this.addIndex(index);
        }

    }

    public final boolean boxesOverlap(int firstIndex, int secondIndex) {
        Box first = ((SweepGraph)this.graph).boxAt(firstIndex);
        Box second = ((SweepGraph)this.graph).boxAt(secondIndex);
        Point point = second.max;
        float x = point.x;
        point = first.min;
        // Boxes overlap unless one lies strictly beyond the other on an axis; with first.min.x 2
        // and second.max.x 2 the difference is 0, not above 0, so touching edges count as
        // overlapping.
        return !(point.x - x > 0.0F) && !(first.min.y - second.max.y > 0.0F) && !(second.min.x - first.max.x > 0.0F) && !(second.min.y - first.max.y > 0.0F);
    }

    public final void sweep(PairConsumer consumer) {
        int j = 0;
        // Pairs from the previous sweep are discarded here, while the index list is cleared only
        // after visiting.
        this.eventCount = 0;

        for(int i = 0; i < this.indexCount; ++i) {
            this.currentKey = this.indices[i];
            // An index of -1 is skipped and produces no events.
            if (this.currentKey != -1) {
                Box box = ((SweepGraph)this.graph).boxAt(this.currentKey);
                ((SweepGraph)this.graph).visitBox(this, box);
            }
        }

        this.indexCount = 0;
        Arrays.sort(this.events, 0, this.eventCount);

        // The skip loop assumes sorting puts equal low and high pairs next to each other; the
        // consumer receives the graph's keys for the two indices, not the indices themselves.
        while (j < this.eventCount) {
            SweepEvent event = this.events[j];
            Object first = ((SweepGraph)this.graph).keyAt(event.low), second = ((SweepGraph)this.graph).keyAt(event.high);
            consumer.accept(first, second);

            // Skip the duplicates of the pair just reported.
            do {
                ++j;
                if (j >= this.eventCount) {
                    break;
                }
            } while(this.events[j].low == event.low && this.events[j].high == event.high);
        }
    }

    private SweepEvent[] events;
    private int eventCapacity;
    private int eventCount;
    private int[] indices;
    private int indexCapacity;
    private int indexCount;
}
