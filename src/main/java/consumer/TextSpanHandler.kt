package consumer

import m9.c_2
import app.markdown.segment.d_2
import app.util4.DeviceUtils
import app.util4.UtilityHolder

/**
 * Sets one span over the segment of the base sequence at the node's start,
 * and a second one from that segment's start to the start of the next node
 * (or the node's end when it has no next node).
 */
internal object TextSpanHandler : (d_2, SpanSetter) -> Boolean {
    override fun invoke(node: d_2, spanSetter: SpanSetter): Boolean {
        // The cast throws ClassCastException if the segment found there is not a c_2.
        val inlineStart = node.ﾞﾞ().ʻʼ().ᵎᵎ(node.ﾞﾞ().ﹶﹶ()) as c_2
        val inlineStartPos = inlineStart.ﹶﹶ()

        spanSetter.setSpan(node, DeviceUtils::class, inlineStartPos, inlineStart.ᴵ())

        // Both spans start at the inline segment's start, so the second span always covers the
        // first span's start.
        val textStartPos = inlineStartPos
        val textEndPos = node.ˑˑ()?.ﹶﹶ() ?: node.ᴵ()
        spanSetter.setSpan(node, UtilityHolder::class, textStartPos, textEndPos)

        return false
    }
}
