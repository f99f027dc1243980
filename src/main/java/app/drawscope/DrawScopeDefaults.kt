/*
 * Wraps DrawScope draw calls: each wrapper takes the caller's arguments plus an Int mask, works
 * out every draw argument and then issues exactly one draw call. Some defaults are read from the
 * receiver scope at draw time, such as size.minDimension, center and size, so the same mask gives
 * different values on scopes of different sizes. Where one default is derived from another
 * resolved value, the line that reads it must stay after the line that produces it. The helpers
 * without a mask fix most arguments outright. Each resolved style passes through !!, so a call
 * must supply a non-null style or set the bit that picks Fill.
 */
package app.drawscope

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// In the functions below, a set bit of mask replaces the matching argument with its default.

const val DEFAULT_VALUE = 0

/**
 * Each part of size is reduced by the matching part of offset, so 100×80 less (10, 20) gives
 * 90×60. A part goes negative when the offset is larger than the size.
 */
fun subtractOffsetFromSize(size: Size, offset: Offset) =
    Size(size.width - offset.x,
        size.height - offset.y
    )

/**
 * Bit values are local to each function: 0x10 picks style here but cap in drawLineWithDefaults.
 * Bit 0x1 is never read by any of these functions.
 */
fun DrawScope.drawCircleWithDefaults(
    color: Color,
    radius: Float,
    center: Offset,
    style: DrawStyle?,
    mask: Int
) {
    // Worked example on a 100×80 scope with mask 0x5E (bits 2, 4, 8, 0x10 and 0x40): radius
    // becomes 80 / 2 = 40, center (50, 40), alpha 1, style Fill and the default blend mode; bit
    // 0x20 is not read here.
    val resolvedRadius = if ((mask and 2) != 0) size.minDimension / 2f else radius
    val resolvedCenter = if ((mask and 4) != 0) this.center else center
    val alpha = if ((mask and 8) != 0) 1f else 0f
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill else style
    val blendMode = if ((mask and 0x40) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    // Bit 0x10 or a non-null style is required, because a null resolvedStyle makes !! throw before
    // anything is drawn.
    drawCircle(color, resolvedRadius, resolvedCenter, alpha, resolvedStyle!!, null, blendMode)
}

fun DrawScope.drawImageWithDefaults(
    image: ImageBitmap,
    srcOffset: IntOffset,
    srcSize: IntSize,
    dstSize: IntSize,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: FilterQuality,
    mask: Int
) {
    // The default source rectangle is the whole image, starting at IntOffset.Zero and using the
    // image's width and height.
    val resolvedSrcOffset = if ((mask and 2) != 0) IntOffset.Zero else srcOffset
    val resolvedSrcSize = if ((mask and 4) != 0) IntSize(image.width, image.height) else srcSize
    val dstOffset = if ((mask and 8) != 0) IntOffset.Zero else IntOffset(0, 0)
    // Defaults to the source size resolved above, so this line must stay after resolvedSrcSize.
    // With bits 4 and 0x10 both set, both sizes are the image's width and height.
    val resolvedDstSize = if ((mask and 0x10) != 0) resolvedSrcSize else dstSize
    val resolvedAlpha = if ((mask and 0x20) != 0) 1f else alpha
    val style: DrawStyle? = if ((mask and 0x40) != 0) Fill else null
    // A set bit replaces the given colorFilter with null rather than supplying a default value.
    val resolvedColorFilter = if ((mask and 0x80) != 0) null else colorFilter
    val blendMode = if ((mask and 0x100) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    // With mask 0x3FE every bit from 2 to 0x200 is set, so source and destination both cover the
    // whole image at alpha 1 with the default filter quality.
    val resolvedFilterQuality = if ((mask and 0x200) != 0) DrawScope.DefaultFilterQuality else filterQuality
    drawImage(image, resolvedSrcOffset, resolvedSrcSize, dstOffset, resolvedDstSize, resolvedAlpha, style!!,
        resolvedColorFilter, blendMode, resolvedFilterQuality
    )
}

/**
 * Takes no mask. Every argument except image and colorFilter is fixed, including alpha 1f and
 * Fill.
 */
fun DrawScope.drawImageAtOrigin(
    image: ImageBitmap,
    colorFilter: ColorFilter?
) {
    // Uses the drawImage overload without rectangles, which draws the whole image at its own pixel
    // size with its top-left at the scope origin.
    drawImage(image, Offset.Zero, 1f, Fill, colorFilter, DrawScope.DefaultBlendMode)
}

fun DrawScope.drawBrushLineWithDefaults(
    brush: Brush,
    start: Offset,
    end: Offset,
    strokeWidth: Float,
    alpha: Float,
    mask: Int
) {
    // Bit 8 gives a width of 0f, Compose's hairline width; mask 0x148 sets bits 8, 0x40 and 0x100,
    // giving width 0, alpha 1 and the default blend mode.
    val resolvedStrokeWidth = if ((mask and 8) != 0) 0f else strokeWidth
    val resolvedAlpha = if ((mask and 0x40) != 0) 1f else alpha
    val blendMode = if ((mask and 0x100) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    // The cap is always StrokeCap.Butt, and the path effect and colour filter are always null;
    // only width, alpha and blend mode respond to the mask, so bits 2, 4, 0x10, 0x20 and 0x80 do
    // nothing here.
    drawLine(brush, start, end, resolvedStrokeWidth, StrokeCap.Butt, null, resolvedAlpha, null, blendMode)
}

fun DrawScope.drawLineWithDefaults(
    color: Color,
    start: Offset,
    end: Offset,
    strokeWidth: Float,
    cap: StrokeCap,
    mask: Int
) {
    val resolvedStrokeWidth = if ((mask and 8) != 0) 0f else strokeWidth
    // Bit 0x10 replaces the given cap with Butt, so mask 0x158 turns a Round cap into Butt while
    // also setting width 0, alpha 1 and the default blend mode.
    val resolvedCap = if ((mask and 0x10) != 0) StrokeCap.Butt else cap
    val alpha = if ((mask and 0x40) != 0) 1f else 0f
    val blendMode = if ((mask and 0x100) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawLine(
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
    // A Stroke is itself a DrawStyle, so the given stroke is used as the style unless bit 8 swaps
    // it for Fill; mask 0x2C sets bits 4, 8 and 0x20.
    val style: DrawStyle? = if ((mask and 8) != 0) Fill else stroke
    val blendMode = if ((mask and 0x20) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawPath(path, brush, resolvedAlpha, style!!, null, blendMode)
}

fun DrawScope.drawColorPathWithDefaults(
    path: Path,
    color: Color,
    stroke: Stroke?,
    mask: Int
) {
    val alpha = if ((mask and 4) != 0) 1f else 0f
    val style: DrawStyle? = if ((mask and 8) != 0) Fill else stroke
    val blendMode = if ((mask and 0x20) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawPath(path, color, alpha, style!!, null, blendMode)
}

/**
 * Takes no mask. Points, color, strokeWidth and cap pass through, and the remaining arguments are
 * fixed.
 */
fun DrawScope.drawPointsWithDefaults(
    points: ArrayList<Offset>,
    color: Color,
    strokeWidth: Float,
    cap: StrokeCap
) {
    // PointMode.Points draws each offset as a separate dot whose size is strokeWidth and whose
    // shape follows cap; alpha and blend mode are fixed, and no colour filter or path effect
    // applies.
    drawPoints(points,
        PointMode.Points,
        color,
        strokeWidth,
        cap,
        null,
        1f,
        null,
        DrawScope.DefaultBlendMode
    )
}

fun DrawScope.drawBrushRectWithDefaults(
    brush: Brush,
    topLeft: Offset,
    size: Size,
    alpha: Float,
    style: DrawStyle?,
    colorFilter: ColorFilter?,
    mask: Int
) {
    // On a 100×80 scope with topLeft (10, 20) and only bit 4 set, the size becomes 90×60, so the
    // rect still ends at (100, 80); mask 0x7E resets topLeft first, so the size becomes the whole
    // 100×80.
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.Zero else topLeft
    // The default size is size less the resolved top-left, so this must follow resolvedTopLeft. A
    // custom topLeft shrinks the default size.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(this.size, resolvedTopLeft) else size
    val resolvedAlpha = if ((mask and 8) != 0) 1f else alpha
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill else style
    val resolvedColorFilter = if ((mask and 0x20) != 0) null else colorFilter
    val blendMode = if ((mask and 0x40) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawRect(
        brush, resolvedTopLeft, resolvedSize, resolvedAlpha, resolvedStyle!!, resolvedColorFilter, blendMode
    )
}

fun DrawScope.drawColorRectWithDefaults(
    color: Color,
    topLeft: Offset,
    size: Size,
    alpha: Float,
    colorFilter: ColorFilter?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.Zero else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(this.size, resolvedTopLeft) else size
    val resolvedAlpha = if ((mask and 8) != 0) 1f else alpha
    // There is no style parameter, so without bit 0x10 the style is null.
    val style: DrawStyle? = if ((mask and 0x10) != 0) Fill else null
    val resolvedColorFilter = if ((mask and 0x20) != 0) null else colorFilter
    val blendMode = if ((mask and 0x40) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawRect(
        color, resolvedTopLeft, resolvedSize, resolvedAlpha, style!!, resolvedColorFilter, blendMode
    )
}

fun DrawScope.drawBrushRoundRectWithDefaults(
    brush: Brush,
    topLeft: Offset,
    size: Size,
    cornerRadius: CornerRadius,
    stroke: Stroke?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.Zero else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(this.size, resolvedTopLeft) else size
    // CornerRadius.Zero gives square corners, so bit 8 draws a plain rectangle through the
    // round-rect call.
    val resolvedCornerRadius = if ((mask and 8) != 0) CornerRadius.Zero else cornerRadius
    val alpha = if ((mask and 0x10) != 0) 1f else 0f
    // Here 0x10 picks alpha and 0x20 picks style, the reverse of drawColorRoundRectWithDefaults;
    // bit 0x40 is not read and the blend mode sits at 0x80, so mask 0xBE resolves every argument
    // in either helper.
    val style: DrawStyle? = if ((mask and 0x20) != 0) Fill else stroke
    val blendMode = if ((mask and 0x80) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    drawRoundRect(brush,
        resolvedTopLeft, resolvedSize, resolvedCornerRadius, alpha, style!!, null, blendMode
    )
}

fun DrawScope.drawColorRoundRectWithDefaults(
    color: Color,
    topLeft: Offset,
    size: Size,
    cornerRadius: CornerRadius,
    style: DrawStyle?,
    mask: Int
) {
    val resolvedTopLeft = if ((mask and 2) != 0) Offset.Zero else topLeft
    // The same order rule applies as in drawBrushRectWithDefaults.
    val resolvedSize = if ((mask and 4) != 0) subtractOffsetFromSize(this.size, resolvedTopLeft) else size
    val resolvedCornerRadius = if ((mask and 8) != 0) CornerRadius.Zero else cornerRadius
    val resolvedStyle: DrawStyle? = if ((mask and 0x10) != 0) Fill else style
    val alpha = if ((mask and 0x20) != 0) 1f else 0f
    val blendMode = if ((mask and 0x80) != 0) DrawScope.DefaultBlendMode else BlendMode.Clear
    // The colour overload of drawRoundRect takes style before alpha, whereas the brush overload
    // above takes alpha before style.
    drawRoundRect(color, resolvedTopLeft, resolvedSize, resolvedCornerRadius, resolvedStyle!!, alpha, null, blendMode)
}
