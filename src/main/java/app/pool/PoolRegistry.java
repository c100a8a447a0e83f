/*
 * Builds and owns one shared set of object pools and drawing helpers, and exposes them through
 * PoolProvider getters. Each of the seven shape pools creates shapes that receive this registry,
 * so every shape can reach the same pools and helpers. getPoint and resetPoints draw on a fixed
 * pool of 100 reusable points. BoundsHelper and JoinHelper also receive the registry, so they
 * share its pools with the shapes.
 */
package app.pool;

import drawing.BoundsHelper;
import drawing.DrawHelper;
import drawing.JoinHelper;

import geometry.Constants;
import geometry.Point;

import java.util.HashMap;

import pools.Pool;
import pools.PoolProvider;

import shapes.ArcShape;
import shapes.BezierShape;
import shapes.CircleShape;
import shapes.LineShape;
import shapes.PathShape;
import shapes.RectShape;
import shapes.Shape;
import shapes.TextShape;

public final class PoolRegistry implements PoolProvider {
    private final RecyclingPool<Shape> linePool;
    private final RecyclingPool<Shape> bezierPool;
    private final RecyclingPool<Shape> arcPool;
    private final PoolRegistry self;
    private final RecyclingPool<Shape> circlePool;
    private final RecyclingPool<Shape> rectPool;
    private final RecyclingPool<Shape> textPool;
    private final RecyclingPool<Shape> pathPool;
    private final FixedPool<Point> pointPool;
    private final DrawHelper drawHelper;
    private final BoundsHelper boundsHelper;
    private final JoinHelper joinHelper;

    public PoolRegistry() {
        new HashMap();
        new HashMap();
        new HashMap();
        this.self = this;
        int poolSize = Constants.POOL_SIZE;
        // RecyclingPool's constructor calls create ten times, so shape constructors run here,
        // before pointPool and the helpers are assigned. A shape constructor that reads those
        // getters would get null.
        this.circlePool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new CircleShape(PoolRegistry.this);
            }
        };
        this.linePool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new LineShape(PoolRegistry.this);
            }
        };
        this.rectPool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new RectShape(PoolRegistry.this);
            }
        };
        this.pathPool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new PathShape(PoolRegistry.this);
            }
        };
        this.textPool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new TextShape(PoolRegistry.this);
            }
        };
        this.arcPool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new ArcShape(PoolRegistry.this);
            }
        };
        this.bezierPool = new RecyclingPool<Shape>() {
            @Override
            protected final Shape create() {
                return new BezierShape(PoolRegistry.this);
            }
        };
        // Backs getPoint and resetPoints with 100 preallocated points.
        this.pointPool = new PointPool();
        new RectPool();
        new LinePool();
        new VectorPool();
        new ArcPool();
        new QuadPool();
        this.drawHelper = new DrawHelper();
        // These are built after all pools are assigned, so the registry they receive is complete.
        this.boundsHelper = new BoundsHelper(this);
        this.joinHelper = new JoinHelper(this);
    }

    public final Pool<Shape> getArcPool() {
        return this.arcPool;
    }

    public final Pool<Shape> getBezierPool() {
        return this.bezierPool;
    }

    public final Pool<Shape> getLinePool() {
        return this.linePool;
    }

    public final BoundsHelper getBoundsHelper() {
        return this.boundsHelper;
    }

    public final DrawHelper getDrawHelper() {
        return this.drawHelper;
    }

    public final Pool<Shape> getPathPool() {
        return this.pathPool;
    }

    public final Pool<Shape> getTextPool() {
        return this.textPool;
    }

    public final Pool<Shape> getRectPool() {
        return this.rectPool;
    }

    public final Pool<Shape> getCirclePool() {
        return this.circlePool;
    }

    public final JoinHelper getJoinHelper() {
        return this.joinHelper;
    }

    /**
     * Returns the next preallocated point, which is shared, not new. A caller must not keep it
     * after resetPoints makes it available again. The 101st call without a reset throws.
     */
    public final Point getPoint() {
        return this.pointPool.acquire();
    }

    /**
     * Steps the cursor back exactly three slots. For example, after five getPoint calls the cursor
     * moves from 5 to 2, so the next call returns the third point again. If fewer than three
     * points are out, the cursor goes negative and the next getPoint throws.
     */
    public final void resetPoints() {
        this.pointPool.discardRecent();
    }
}
