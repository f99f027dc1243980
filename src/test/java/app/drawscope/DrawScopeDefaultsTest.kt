/*
 * Runs each mask helper inside a 100×80 CanvasDrawScope whose canvas forwards to a real Android
 * canvas but overrides every draw method used, writing one text line per call. draw returns that
 * single line, so a helper that draws nothing or draws twice fails the test. Each line records the
 * geometry the canvas received plus the paint's alpha, style and blend mode, so one string checks
 * every resolved argument. The masks in the assertions are worked examples of the bit layouts in
 * DrawScopeDefaults.
 */
package app.drawscope

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each helper on a 100×80 CanvasDrawScope whose canvas writes down the draw calls it gets. */
@RunWith(RobolectricTestRunner::class)
class DrawScopeDefaultsTest {
    /**
     * Cleared at the start of every draw, so each assertion sees only its own call.
     */
    private val calls = mutableListOf<String>()

    /** Colour and brush draws carry alpha in the paint's colour, image draws in the paint's own alpha. */
    private fun Paint.text(image: Boolean = false) = "a=%.1f $style $blendMode".format(if (image) alpha else color.alpha)

    private fun draw(block: DrawScope.() -> Unit): String {
        calls.clear()
        val canvas = object : Canvas by Canvas(android.graphics.Canvas()) {
            override fun drawCircle(center: Offset, radius: Float, paint: Paint) {
                calls += "circle $center $radius ${paint.text()}"
            }
            override fun drawImage(image: ImageBitmap, topLeftOffset: Offset, paint: Paint) {
                calls += "image $topLeftOffset ${paint.text(true)}"
            }
            // Reached by drawImageWithDefaults, which passes source and destination rectangles;
            // drawImageAtOrigin reaches drawImage above instead.
            override fun drawImageRect(image: ImageBitmap, srcOffset: IntOffset, srcSize: IntSize, dstOffset: IntOffset, dstSize: IntSize, paint: Paint) {
                calls += "image $srcOffset $srcSize $dstOffset $dstSize ${paint.text(true)} ${paint.filterQuality}"
            }
            override fun drawLine(p1: Offset, p2: Offset, paint: Paint) {
                calls += "line $p1 $p2 w=${paint.strokeWidth} ${paint.strokeCap} ${paint.text()}"
            }
            override fun drawPath(path: Path, paint: Paint) {
                calls += "path ${paint.text()}"
            }
            override fun drawPoints(pointMode: PointMode, points: List<Offset>, paint: Paint) {
                calls += "points $pointMode ${points.size} w=${paint.strokeWidth} ${paint.strokeCap} ${paint.text()}"
            }
            // Receives edges, not a size: topLeft (10, 20) with size 5×5 arrives as 10, 20, 15,
            // 25.
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                calls += "rect $left,$top,$right,$bottom ${paint.text()}"
            }
            // Only radiusX is recorded; CornerRadius(3f) sets both radii to 3.
            override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint) {
                calls += "roundRect $left,$top,$right,$bottom r=$radiusX ${paint.text()}"
            }
        }
        // Density 1 keeps values unscaled, and the 100×80 size gives minDimension 80 and center
        // (50, 40) for the defaults.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, canvas, Size(100f, 80f), block)
        return calls.single()
    }

    private val red = Color.Red
    private val brush = SolidColor(Color.Red)
    private val stroke = Stroke(2f)
    private val image = android.graphics.Bitmap.createBitmap(10, 6, android.graphics.Bitmap.Config.ARGB_8888).asImageBitmap()
    /**
     * A non-zero top-left and a small size, so resolved defaults differ visibly from the given
     * values.
     */
    private val at = Offset(10f, 20f)
    private val small = Size(5f, 5f)

    @Test
    fun subtractOffsetFromSizeTakesEachPart() {
        assertEquals(Size(90f, 60f), subtractOffsetFromSize(Size(100f, 80f), Offset(10f, 20f)))
    }

    @Test
    fun maskBitsPickTheDefaultsOfEachDrawCall() {
        // 0x5E sets bits 2, 4, 8, 0x10 and 0x40: radius 80 / 2 = 40, center (50, 40), alpha 1,
        // Fill and the default blend mode, which prints as SrcOver.
        assertEquals("circle Offset(50.0, 40.0) 40.0 a=1.0 Fill SrcOver",
            draw { drawCircleWithDefaults(red, 5f, Offset(1f, 2f), stroke, 0x5E) })
        // With mask 0, the given radius 5, center (1, 2) and stroke pass through.
        assertEquals("circle Offset(1.0, 2.0) 5.0 a=0.0 Stroke Clear",
            draw { drawCircleWithDefaults(red, 5f, Offset(1f, 2f), stroke, 0) })
        // 0x3FE sets every bit from 2 to 0x200: both rectangles become the whole 10×6 image, and
        // the default filter quality prints as Low.
        assertEquals("image (0, 0) 10 x 6 (0, 0) 10 x 6 a=1.0 Fill SrcOver Low",
            draw { drawImageWithDefaults(image, IntOffset(1, 1), IntSize(2, 2), IntSize(3, 3), 0.5f, null, FilterQuality.None, 0x3FE) })
        // Only 0x40 is set, which supplies Fill; the source offset, both sizes, alpha 0.5 and
        // FilterQuality.None pass through.
        assertEquals("image (1, 1) 2 x 2 (0, 0) 3 x 3 a=0.5 Fill Clear None",
            draw { drawImageWithDefaults(image, IntOffset(1, 1), IntSize(2, 2), IntSize(3, 3), 0.5f, null, FilterQuality.None, 0x40) })
        assertEquals("image Offset(0.0, 0.0) a=1.0 Fill SrcOver", draw { drawImageAtOrigin(image, null) })
        // 0x148 sets bits 8, 0x40 and 0x100, giving width 0, alpha 1 and SrcOver; the cap is Butt
        // whatever the mask.
        assertEquals("line Offset(1.0, 1.0) Offset(9.0, 9.0) w=0.0 Butt a=1.0 Stroke SrcOver",
            draw { drawBrushLineWithDefaults(brush, Offset(1f, 1f), Offset(9f, 9f), 3f, 0.5f, 0x148) })
        assertEquals("line Offset(1.0, 1.0) Offset(9.0, 9.0) w=3.0 Butt a=0.5 Stroke Clear",
            draw { drawBrushLineWithDefaults(brush, Offset(1f, 1f), Offset(9f, 9f), 3f, 0.5f, 0) })
        // 0x158 adds bit 0x10 to the line mask, turning the given Round cap into Butt.
        assertEquals("line Offset(1.0, 1.0) Offset(9.0, 9.0) w=0.0 Butt a=1.0 Stroke SrcOver",
            draw { drawLineWithDefaults(red, Offset(1f, 1f), Offset(9f, 9f), 3f, StrokeCap.Round, 0x158) })
        assertEquals("line Offset(1.0, 1.0) Offset(9.0, 9.0) w=3.0 Round a=0.0 Stroke Clear",
            draw { drawLineWithDefaults(red, Offset(1f, 1f), Offset(9f, 9f), 3f, StrokeCap.Round, 0) })
        // 0x2C sets bits 4, 8 and 0x20: alpha 1, Fill instead of the stroke, and SrcOver.
        assertEquals("path a=1.0 Fill SrcOver", draw { drawBrushPathWithDefaults(Path(), brush, 0.5f, stroke, 0x2C) })
        assertEquals("path a=0.5 Stroke Clear", draw { drawBrushPathWithDefaults(Path(), brush, 0.5f, stroke, 0) })
        assertEquals("path a=1.0 Fill SrcOver", draw { drawColorPathWithDefaults(Path(), red, stroke, 0x2C) })
        assertEquals("path a=0.0 Stroke Clear", draw { drawColorPathWithDefaults(Path(), red, stroke, 0) })
        // The two points, width 3 and Round cap pass through; alpha 1 and SrcOver are fixed in the
        // helper.
        assertEquals("points Points 2 w=3.0 Round a=1.0 Stroke SrcOver",
            draw { drawPointsWithDefaults(arrayListOf(Offset(1f, 1f), at), red, 3f, StrokeCap.Round) })
        // 0x7E resets topLeft before the size is derived, so the rect covers the whole 100×80
        // scope.
        assertEquals("rect 0.0,0.0,100.0,80.0 a=1.0 Fill SrcOver",
            draw { drawBrushRectWithDefaults(brush, at, small, 0.5f, stroke, null, 0x7E) })
        // a given top-left shrinks the default size
        assertEquals("rect 10.0,20.0,100.0,80.0 a=0.5 Stroke Clear",
            draw { drawBrushRectWithDefaults(brush, at, small, 0.5f, stroke, null, 0x04) })
        // Bit 0x10 gives this helper its style; the given topLeft and 5×5 size pass through, so
        // the rect ends at (15, 25).
        assertEquals("rect 10.0,20.0,15.0,25.0 a=0.5 Fill Clear",
            draw { drawColorRectWithDefaults(red, at, small, 0.5f, null, 0x10) })
        assertEquals("rect 0.0,0.0,100.0,80.0 a=1.0 Fill SrcOver",
            draw { drawColorRectWithDefaults(red, at, small, 0.5f, null, 0x7E) })
        // 0xBE sets bits 2, 4, 8, 0x10, 0x20 and 0x80, so the alpha and style bits are both set
        // whichever way a helper orders them, and corner radius 0 prints as r=0.0.
        assertEquals("roundRect 0.0,0.0,100.0,80.0 r=0.0 a=1.0 Fill SrcOver",
            draw { drawBrushRoundRectWithDefaults(brush, at, small, CornerRadius(3f), stroke, 0xBE) })
        assertEquals("roundRect 10.0,20.0,15.0,25.0 r=3.0 a=0.0 Stroke Clear",
            draw { drawBrushRoundRectWithDefaults(brush, at, small, CornerRadius(3f), stroke, 0) })
        assertEquals("roundRect 0.0,0.0,100.0,80.0 r=0.0 a=1.0 Fill SrcOver",
            draw { drawColorRoundRectWithDefaults(red, at, small, CornerRadius(3f), stroke, 0xBE) })
        assertEquals("roundRect 10.0,20.0,15.0,25.0 r=3.0 a=0.0 Stroke Clear",
            draw { drawColorRoundRectWithDefaults(red, at, small, CornerRadius(3f), stroke, 0) })
    }
}
