/*
 * Holds the style values for rendering Markdown and applies them to Android Paint objects.
 * Theme.Config is a mutable data class whose defaults live in one shared companion instance;
 * callers copy it, change the copy through its setters, and call build(context) to get a Theme
 * with the values held at that moment. Each apply method on Theme mutates the Paint it is given.
 * For every color, and for code text size, bullet width and bullet stroke width, zero means unset:
 * the method then keeps the Paint's own value or derives one from it, such as the Paint's RGB with
 * a fixed alpha byte.
 */
package app.markdown

import java.util.Locale

/**
 * The public vals are plain spacing numbers read as they are; colors, typefaces and multipliers
 * stay private and reach a Paint only through the methods below.
 */
class Theme(
    resources: android.content.res.Resources,
    private val headingTextSizeMultipliers: FloatArray,
    private val titleTextSizeMultiplier: Float,
    val blockMargin: Int,
    val blockQuoteWidth: Int,
    private val blockQuoteColor: Int,
    private val listItemColor: Int,
    private val bulletListItemStrokeWidth: Int,
    private val bulletWidth: Int,
    private val headingTypeface: android.graphics.Typeface?,
    private val titleTypeface: android.graphics.Typeface?,
    private val headingBreakColor: Int,
    private val headingBreakHeight: Int,
    private val linkColor: Int,
    private val thematicBreakColor: Int,
    private val thematicBreakHeight: Int,
    val paragraphSpacing: Int,
    val titleSpacing: Int,
    private val codeTextSize: Int,
    private val codeTextColor: Int,
    private val codeBackgroundColor: Int,
    val codeMultilineMargin: Int,
    private val codeTypeface: android.graphics.Typeface?,
    val bulletListItemMargin: Int
) {
    /**
     * Only some fields have setters; the rest keep their defaults unless passed to the constructor
     * or to copy. The six heading multipliers serve heading levels 1 to 6, and the blockQuoteWidth
     * default evaluates to 0 because toInt truncates 0.5f.
     */
    data class Config(
        private var headingTextSizeMultipliers: FloatArray =
            floatArrayOf(2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f),
        private var titleTextSizeMultiplier: Float = 3f,
        private var blockMargin: Int = 0,
        private var blockQuoteWidth: Int = (0 * 0.25f + 0.5f).toInt(),
        private var blockQuoteColor: Int = 0,
        private var listItemColor: Int = 0,
        private var bulletListItemStrokeWidth: Int = 0,
        private var bulletWidth: Int = 0,
        private var headingTypeface: android.graphics.Typeface? = null,
        private var titleTypeface: android.graphics.Typeface? = null,
        private var headingBreakColor: Int = 0,
        private var headingBreakHeight: Int = 0,
        private var linkColor: Int = 0,
        private var thematicBreakColor: Int = 0,
        private var thematicBreakHeight: Int = 0,
        private var paragraphSpacing: Int = 0,
        private var titleSpacing: Int = 0,
        private var codeTextSize: Int = 0,
        private var codeTextColor: Int = 0,
        private var codeBackgroundColor: Int = 0,
        private var codeMultilineMargin: Int = 0,
        private var codeTypeface: android.graphics.Typeface? = null,
        private var bulletListItemMargin: Int = 0
    ) {
        companion object {
            /**
             * A single shared instance: default returns this same object every time, so calling a
             * setter on it directly would change the defaults for every later caller.
             */
            private val DEFAULT = Config()

            @JvmStatic
            val default: Config get() = DEFAULT
        }

        // Compares the heading multipliers by content rather than by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Config

            if (!headingTextSizeMultipliers.contentEquals(other.headingTextSizeMultipliers)) return false
            if (titleTextSizeMultiplier != other.titleTextSizeMultiplier) return false
            if (blockMargin != other.blockMargin) return false
            if (blockQuoteWidth != other.blockQuoteWidth) return false
            if (blockQuoteColor != other.blockQuoteColor) return false
            if (listItemColor != other.listItemColor) return false
            if (bulletListItemStrokeWidth != other.bulletListItemStrokeWidth) return false
            if (bulletWidth != other.bulletWidth) return false
            if (headingTypeface != other.headingTypeface) return false
            if (titleTypeface != other.titleTypeface) return false
            if (headingBreakColor != other.headingBreakColor) return false
            if (headingBreakHeight != other.headingBreakHeight) return false
            if (linkColor != other.linkColor) return false
            if (thematicBreakColor != other.thematicBreakColor) return false
            if (thematicBreakHeight != other.thematicBreakHeight) return false
            if (paragraphSpacing != other.paragraphSpacing) return false
            if (titleSpacing != other.titleSpacing) return false
            if (codeTextSize != other.codeTextSize) return false
            if (codeTextColor != other.codeTextColor) return false
            if (codeBackgroundColor != other.codeBackgroundColor) return false
            if (codeMultilineMargin != other.codeMultilineMargin) return false
            if (codeTypeface != other.codeTypeface) return false
            return bulletListItemMargin == other.bulletListItemMargin
        }

        /**
         * Kept consistent with equals: the array is hashed by content, and a null typeface adds 0.
         */
        override fun hashCode(): Int {
            var result = headingTextSizeMultipliers.contentHashCode()
            result = 31 * result + titleTextSizeMultiplier.hashCode()
            result = 31 * result + blockMargin
            result = 31 * result + blockQuoteWidth
            result = 31 * result + blockQuoteColor
            result = 31 * result + listItemColor
            result = 31 * result + bulletListItemStrokeWidth
            result = 31 * result + bulletWidth
            result = 31 * result + (headingTypeface?.hashCode() ?: 0)
            result = 31 * result + (titleTypeface?.hashCode() ?: 0)
            result = 31 * result + headingBreakColor
            result = 31 * result + headingBreakHeight
            result = 31 * result + linkColor
            result = 31 * result + thematicBreakColor
            result = 31 * result + thematicBreakHeight
            result = 31 * result + paragraphSpacing
            result = 31 * result + titleSpacing
            result = 31 * result + codeTextSize
            result = 31 * result + codeTextColor
            result = 31 * result + codeBackgroundColor
            result = 31 * result + codeMultilineMargin
            result = 31 * result + (codeTypeface?.hashCode() ?: 0)
            result = 31 * result + bulletListItemMargin
            return result
        }

        fun setHeadingBreakHeightToOne() {
            headingBreakHeight = 1
        }

        fun setBlockMargin(value: Int) {
            blockMargin = value
        }

        fun setBlockQuoteWidth(value: Int) {
            blockQuoteWidth = value
        }

        fun setTitleTextSizeMultiplierToTwo() {
            titleTextSizeMultiplier = 2f
        }

        fun setBulletListItemMargin(value: Int) {
            bulletListItemMargin = value
        }

        fun setCodeMultilineMargin(value: Int) {
            codeMultilineMargin = value
        }

        /**
         * The array is stored by reference and build passes that same reference on, so later
         * writes to the caller's array also change any Theme built from this config.
         */
        fun setHeadingTextSizeMultipliers(value: FloatArray) {
            headingTextSizeMultipliers = value
        }

        fun setParagraphSpacing(value: Int) {
            paragraphSpacing = value
        }

        fun setTitleSpacing(value: Int) {
            titleSpacing = value
        }

        /**
         * Passes every field in constructor order; the result holds the current values, and apart
         * from the shared heading array, later setter calls leave it unchanged.
         */
        fun build(context: android.content.Context): Theme = Theme(
            context.resources,
            headingTextSizeMultipliers,
            titleTextSizeMultiplier,
            blockMargin,
            blockQuoteWidth,
            blockQuoteColor,
            listItemColor,
            bulletListItemStrokeWidth,
            bulletWidth,
            headingTypeface,
            titleTypeface,
            headingBreakColor,
            headingBreakHeight,
            linkColor,
            thematicBreakColor,
            thematicBreakHeight,
            paragraphSpacing,
            titleSpacing,
            codeTextSize,
            codeTextColor,
            codeBackgroundColor,
            codeMultilineMargin,
            codeTypeface,
            bulletListItemMargin
        )
    }

    /**
     * Without a title typeface, fake bold stands in. The size is scaled from the Paint's current
     * size, so a second call compounds: 16 becomes 48, then 144, with the default multiplier of 3.
     */
    fun applyTitleStyle(paint: android.graphics.Paint) {
        if (titleTypeface == null) {
            paint.isFakeBoldText = true
        } else {
            paint.typeface = titleTypeface
        }
        paint.textSize = paint.textSize * titleTextSizeMultiplier
    }

    fun applyThematicBreakStyle(paint: android.graphics.Paint) {
        paint.color = if (thematicBreakColor == 0) {
            // and and or apply left to right: the Paint's RGB is kept and its alpha byte replaced,
            // so 0xFF336699 becomes 0x19336699.
            paint.color and 0x00FFFFFF or (0x19 shl 24)
        } else {
            thematicBreakColor
        }
        paint.style = android.graphics.Paint.Style.FILL

        // A height of zero is applied as a stroke width of zero; only a negative height leaves the
        // Paint's stroke width as it was.
        if (thematicBreakHeight >= 0) {
            paint.strokeWidth = thematicBreakHeight.toFloat()
        }
    }

    fun applyLinkStyle(paint: android.text.TextPaint) {
        paint.isUnderlineText = true

        // With no link color set, the TextPaint's own linkColor field is used.
        paint.color = if (linkColor == 0) {
            paint.linkColor
        } else {
            linkColor
        }
    }

    fun applyListItemStyle(paint: android.graphics.Paint) {

        paint.color = if (listItemColor == 0) {
            paint.color
        } else {
            listItemColor
        }

        // Unlike the break styles, a zero width here leaves the Paint's stroke width untouched.
        if (bulletListItemStrokeWidth != 0) {
            paint.strokeWidth = bulletListItemStrokeWidth.toFloat()
        }
    }

    fun applyHeadingStyle(paint: android.graphics.Paint, level: Int) {
        if (headingTypeface == null) {
            paint.isFakeBoldText = true
        } else {
            paint.typeface = headingTypeface
        }
        // Levels index the array as level - 1: with the defaults, level 2 multiplies the current
        // size by 1.5, and level 7 throws, naming the level and the configured sizes.
        if (headingTextSizeMultipliers.size >= level) {
            paint.textSize *= headingTextSizeMultipliers[level - 1]
        } else {
            throw IllegalStateException(
                String.format(
                    Locale.US,
                    "Supplied heading level: %d is invalid, where " +
                            "configured heading sizes are: `%s`",
                    level, headingTextSizeMultipliers.contentToString()
                )
            )
        }
    }

    fun applyHeadingBreakStyle(paint: android.graphics.Paint) {
        paint.color =
            if (headingBreakColor == 0) paint.color and 0x00FFFFFF or (0x4B shl 24)
            else headingBreakColor
        paint.style = android.graphics.Paint.Style.FILL
        if (headingBreakHeight >= 0) {
            paint.strokeWidth = headingBreakHeight.toFloat()
        }
    }

    /**
     * Returns the color instead of setting it on the Paint, deriving the unset case from the
     * Paint's RGB with 0x0A as the alpha byte.
     */
    fun getCodeBackgroundColor(paint: android.graphics.Paint): Int {
        return if (codeBackgroundColor == 0) {
            paint.color and 0x00FFFFFF or (0x0A shl 24)
        } else codeBackgroundColor
    }


    fun applyCodeStyle(paint: android.graphics.Paint) {
        // A zero code text color keeps whatever color the Paint already has.
        if (codeTextColor != 0) {
            paint.color = codeTextColor
        }
        // Without a code typeface, MONOSPACE is used and an unset size shrinks the current one, 20
        // becoming 17.4; with a typeface, an unset size leaves the Paint's size alone.
        if (codeTypeface == null) {
            paint.typeface = android.graphics.Typeface.MONOSPACE
            paint.textSize = if (codeTextSize != 0)
                codeTextSize.toFloat() else paint.textSize * 0.87f
        } else {
            paint.typeface = codeTypeface
            if (codeTextSize != 0) {
                paint.textSize = codeTextSize.toFloat()
            }
        }
    }

    fun getBulletWidth(maxWidth: Int): Int {
        // The width is half of blockMargin capped at maxWidth; bulletWidth is used only when set
        // and no larger than that half. With blockMargin 24 and maxWidth 30, half is 12:
        // bulletWidth 8 gives 8, 16 gives 12. The default blockMargin of 0 always gives 0.
        val bw = if (blockMargin <= maxWidth) blockMargin else maxWidth
        val half = bw / 2
        return if (bulletWidth == 0 || bulletWidth > half) half else bulletWidth
    }

    fun applyBlockQuoteStyle(paint: android.graphics.Paint) {
        paint.style = android.graphics.Paint.Style.FILL

        // An unset quote color keeps the Paint's RGB with 0x19 as the alpha byte, as for thematic
        // breaks.
        paint.color = if (blockQuoteColor == 0) {
            paint.color and 0x00FFFFFF or (0x19 shl 24)
        } else {
            blockQuoteColor
        }
    }
}
