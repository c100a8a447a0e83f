// Stand-in for the PhysicsLayout library's physics (com.jawnnypoo.physicslayout.Physics), on jbox2d: once enabled,
// each child of the layout is a box body falling under gravity inside the layout's walls, and can be given a
// random push.
package com.jawnnypoo.physicslayout

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import java.util.Random

class Physics(private val viewGroup: ViewGroup) {
    private val pixelsPerMeter = 50f * viewGroup.resources.displayMetrics.density
    private val random = Random()
    private var world: World? = null
    private val bodies = LinkedHashMap<View, Body>()
    var isPhysicsEnabled = false
        private set

    fun enablePhysics() {
        isPhysicsEnabled = true
        viewGroup.invalidate()
    }

    fun disablePhysics() {
        isPhysicsEnabled = false
    }

    /** Pushes every body in a random direction. */
    fun giveRandomImpulse() {
        bodies.values.forEach { body ->
            val impulse = Vec2((random.nextInt(1000) - 500).toFloat(), (random.nextInt(1000) - 1000).toFloat())
            body.applyLinearImpulse(impulse, body.worldCenter)
        }
        viewGroup.invalidate()
    }

    /** The world is built at each layout, enabled or not (as the library does), so a push right after enablePhysics() moves the bodies. */
    internal fun onLayout() {
        val width = viewGroup.width / pixelsPerMeter
        val height = viewGroup.height / pixelsPerMeter
        val newWorld = World(Vec2(0f, 9.8f))
        // walls: floor, ceiling, left, right
        addWall(newWorld, width / 2, height + 0.5f, width / 2, 0.5f)
        addWall(newWorld, width / 2, -0.5f, width / 2, 0.5f)
        addWall(newWorld, -0.5f, height / 2, 0.5f, height / 2)
        addWall(newWorld, width + 0.5f, height / 2, 0.5f, height / 2)
        bodies.clear()
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            val halfWidth = child.width / 2f / pixelsPerMeter
            val halfHeight = child.height / 2f / pixelsPerMeter
            val bodyDef = BodyDef().apply {
                type = BodyType.DYNAMIC
                position.set((child.x + child.width / 2f) / pixelsPerMeter, (child.y + child.height / 2f) / pixelsPerMeter)
                angle = Math.toRadians(child.rotation.toDouble()).toFloat()
            }
            val body = newWorld.createBody(bodyDef)
            // Every child gets a box shape in this stub, while the library can also give a child a
            // circle shape through its layout settings.
            val shape = PolygonShape().apply { setAsBox(halfWidth.coerceAtLeast(0.01f), halfHeight.coerceAtLeast(0.01f)) }
            body.createFixture(FixtureDef().apply {
                this.shape = shape
                density = 0.2f
                friction = 0.3f
                restitution = 0.3f
            })
            bodies[child] = body
        }
        world = newWorld
    }

    private fun addWall(world: World, x: Float, y: Float, halfWidth: Float, halfHeight: Float) {
        val body = world.createBody(BodyDef().apply {
            type = BodyType.STATIC
            position.set(x, y)
        })
        body.createFixture(PolygonShape().apply { setAsBox(halfWidth, halfHeight) }, 0f)
    }

    internal fun onDraw(canvas: Canvas) {
        val current = world ?: return
        if (!isPhysicsEnabled) return
        current.step(1f / 60f, 8, 3)
        bodies.forEach { (view, body) ->
            view.x = body.position.x * pixelsPerMeter - view.width / 2f
            view.y = body.position.y * pixelsPerMeter - view.height / 2f
            view.rotation = Math.toDegrees(body.angle.toDouble()).toFloat()
        }
        viewGroup.postInvalidateOnAnimation()
    }
}
