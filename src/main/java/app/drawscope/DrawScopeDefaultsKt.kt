package app.drawscope

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSizeKt

// In the functions below, a set bit of mask replaces the matching argument with its default.

const val DEFAULT_VALUE = 0

/**
 * Each part of size is reduced by the matching part of offset, so 100×80 less (10, 20) gives
 * 90×60. A part goes negative when the offset is larger than the size.
 */
fun subtractOffsetFromSize(size: Long, offset: Long) =
    SizeKt.a(Size.d(size) - Offset.e(offset),
        Size.b(size) - Offset.f(offset)
    )

/**
 * Bit values are local to each function: 0x10 picks style here but cap in drawLineWithDefaults.
 * Bit 0x1 is never read by any of these functions.
 */
fun DrawScope.drawCircleWithDefaults(
    color: Long,
    radius: Float,
    center: Long,
    style: DrawStyle?,
    mask: Int
) {
    val resolvedRadius = if ((mask and 2) != 0) Size.c(d()) / 2f else radius
    val resolvedCenter = if ((mask and 4) != 0) O0() else center
    val alpha = if ((mask and 8) != 0) 1f else 0f
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill.a else style
    val blendMode = if ((mask and 0x40) != 0) DrawScope.Companion.b else 0
    V(color, resolvedRadius, resolvedCenter, alpha, resolvedStyle, null, blendMode)
}

fun DrawScope.drawImageWithDefaults(
    image: ImageBitmap,
    srcOffset: Long,
    srcSize: Long,
    dstSize: Long,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: Int,
    mask: Int
) {
    // The default source rectangle is the whole image, starting at IntOffset.c and using the
    // image's width and height.
    val resolvedSrcOffset = if ((mask and 2) != 0) IntOffset.c else srcOffset
    val resolvedSrcSize = if ((mask and 4) != 0) IntSizeKt.a(image.width, image.height) else srcSize
    val dstOffset = if ((mask and 8) != 0) IntOffset.c else 0L
    // Defaults to the source size resolved above, so this line must stay after resolvedSrcSize.
    // With bits 4 and 0x10 both set, both sizes are the image's width and height.
    val resolvedDstSize = if ((mask and 0x10) != 0) resolvedSrcSize else dstSize
    val resolvedAlpha = if ((mask and 0x20) != 0) 1f else alpha
    val style: DrawStyle? = if ((mask and 0x40) != 0) Fill.a else null
    // A set bit replaces the given colorFilter with null rather than supplying a default value.
    val resolvedColorFilter = if ((mask and 0x80) != 0) null else colorFilter
    val blendMode = if ((mask and 0x100) != 0) DrawScope.Companion.b else 0
    val resolvedFilterQuality = if ((mask and 0x200) != 0) DrawScope.Companion.c else filterQuality
    R0(image, resolvedSrcOffset, resolvedSrcSize, dstOffset, resolvedDstSize, resolvedAlpha, style,
        resolvedColorFilter, blendMode, resolvedFilterQuality
    )
}

/**
 * Takes no mask. Every argument except image and colorFilter is fixed, including alpha 1f and
 * Fill.a.
 */
fun DrawScope.drawImageAtOrigin(
    image: ImageBitmap,
    colorFilter: ColorFilter?
) {
    I(image, Offset.c, 1f, Fill.a, colorFilter, DrawScope.Companion.b)
}

fun DrawScope.drawBrushLineWithDefaults(
    brush: Brush,
    start: Long,
    end: Long,
    strokeWidth: Float,
    alpha: Float,
    mask: Int
) {
    val resolvedStrokeWidth = if ((mask and 8) != 0) 0f else strokeWidth
    val resolvedAlpha = if ((mask and 0x40) != 0) 1f else alpha
    val blendMode = if ((mask and 0x100) != 0) DrawScope.Companion.b else 0
    B0(brush, start, end, resolvedStrokeWidth, 0, null, resolvedAlpha, null, blendMode)
}

fun DrawScope.drawLineWithDefaults(
    color: Long,
    start: Long,
    end: Long,
    strokeWidth: Float,
    cap: Int,
    mask: Int
) {
    val resolvedStrokeWidth = if ((mask and 8) != 0) 0f else strokeWidth
    val resolvedCap = if ((mask and 0x10) != 0) 0 else cap
    val alpha = if ((mask and 0x40) != 0) 1f else 0f
    val blendMode = if ((mask and 0x100) != 0) DrawScope.Companion.b else 0
    O(
        color, start, end, resolvedStrokeWidth, resolvedCap, null, alpha, null, blendMode
    )
}

fun DrawScope.drawBrushPathWithDefaults(
    path: Path,
    brush: Brush,
    alpha: Float,
    stroke: Stroke?,
    mask: Int
) {
    val resolvedAlpha = if ((mask and 4) != 0) 1f else alpha
    val style: DrawStyle? = if ((mask and 8) != 0) Fill.a else stroke
    val blendMode = if ((mask and 0x20) != 0) DrawScope.Companion.b else 0
    p0(path, brush, resolvedAlpha, style, null, blendMode)
}

fun DrawScope.drawColorPathWithDefaults(
    path: Path,
    color: Long,
    stroke: Stroke?,
    mask: Int
) {
    val alpha = if ((mask and 4) != 0) 1f else 0f
    val style: DrawStyle? = if ((mask and 8) != 0) Fill.a else stroke
    val blendMode = if ((mask and 0x20) != 0) DrawScope.Companion.b else 0
    P(path, color, alpha, style, null, blendMode)
}

/**
 * Takes no mask. Points, color, strokeWidth and cap pass through, and the remaining arguments are
 * fixed.
 */
fun DrawScope.drawPointsWithDefaults(
    points: ArrayList<Offset>,
    color: Long,
    strokeWidth: Float,
    cap: Int
) {
    Y(points,
        color,
        strokeWidth,
        cap,
        null,
        1f,
        null,
        DrawScope.Companion.b
    )
}

fun DrawScope.drawBrushRectWithDefaults(
    brush: Brush,
    topLeft: Long,
    size: Long,
    alpha: Float,
    style: DrawStyle?,
    colorFilter: ColorFilter?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.c else topLeft
    // The default size is d() less the resolved top-left, so this must follow resolvedTopLeft. A
    // custom topLeft shrinks the default size.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(d(), resolvedTopLeft) else size
    val resolvedAlpha = if ((mask and 8) != 0) 1f else alpha
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill.a else style
    val resolvedColorFilter = if ((mask and 0x20) != 0) null else colorFilter
    val blendMode = if ((mask and 0x40) != 0) DrawScope.Companion.b else 0
    K(
        brush, resolvedTopLeft, resolvedSize, resolvedAlpha, resolvedStyle, resolvedColorFilter, blendMode
    )
}

fun DrawScope.drawColorRectWithDefaults(
    color: Long,
    topLeft: Long,
    size: Long,
    alpha: Float,
    colorFilter: ColorFilter?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.c else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(d(), resolvedTopLeft) else size
    val resolvedAlpha = if ((mask and 8) != 0) 1f else alpha
    // There is no style parameter, so without bit 0x10 the style is null.
    val style: DrawStyle? = if ((mask and 0x10) != 0) Fill.a else null
    val resolvedColorFilter = if ((mask and 0x20) != 0) null else colorFilter
    val blendMode = if ((mask and 0x40) != 0) DrawScope.Companion.b else 0
    Q(
        color, resolvedTopLeft, resolvedSize, resolvedAlpha, style, resolvedColorFilter, blendMode
    )
}

fun DrawScope.drawBrushRoundRectWithDefaults(
    brush: Brush,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    stroke: Stroke?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.c else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(d(), resolvedTopLeft) else size
    val resolvedCornerRadius = if ((mask and 8) != 0) CornerRadius.b else cornerRadius
    val alpha = if ((mask and 0x10) != 0) 1f else 0f
    val style: DrawStyle? = if ((mask and 0x20) != 0) Fill.a else stroke
    val blendMode = if ((mask and 0x80) != 0) DrawScope.Companion.b else 0
    l0(brush,
        resolvedTopLeft, resolvedSize, resolvedCornerRadius, alpha, style, null, blendMode
    )
}

fun DrawScope.drawColorRoundRectWithDefaults(
    color: Long,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    style: DrawStyle?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.c else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(d(), resolvedTopLeft) else size
    val resolvedCornerRadius = if ((mask and 8) != 0) CornerRadius.b else cornerRadius
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill.a else style
    val alpha = if ((mask and 0x20) != 0) 1f else 0f
    val blendMode = if ((mask and 0x80) != 0) DrawScope.Companion.b else 0
    U0(color, resolvedTopLeft, resolvedSize, resolvedCornerRadius, resolvedStyle, alpha, null, blendMode)
}
