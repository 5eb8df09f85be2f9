package de.priraria.scanner.camera.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.util.Size
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import de.priraria.scanner.camera.R
import de.priraria.scanner.core.Quadrilateral

/**
 * This custom [androidx.appcompat.widget.AppCompatImageView] paints the contours over a document.
 */
class ScannerOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * width of the path.
     */
    private val paintStrokeWidth = 6f

    /**
     * x, y -> point size on [Canvas]
     */
    private val debugPointSize = 30f

    private var oldPath: Path? = null

    /**
     * The [paintWhite] used for border paint.
     */
    private val paintWhite = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@ScannerOverlay.paintStrokeWidth
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.bsc_white)
    }

    /**
     * The [paintKeyColor] used as contour paint.
     */
    private val paintKeyColor = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@ScannerOverlay.paintStrokeWidth
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.bsc_key_color)
    }

    /**
     * Paint used to draw the debug corner circles.
     */
    private val debugPaint = Paint()
        .apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.bsc_design_default_color_error)
        }

    /**
     * The width and height of the preview [Canvas]
     */
    var previewSize: Size? = null

    /**
     * The quadrilateral of the contour drawn last, null while none is shown.
     */
    var lastDetectedQuadrilateral: Quadrilateral? = null

    fun getFrameSize() = Size(width, height)

    /**
     * Draws the contour through the four corner points on a new bitmap.
     *
     * @param documentCorners Corners of detected document.
     * @param width preview width.
     * @param height preview height.
     * @param progress blend factor from the key color towards white.
     */
    fun drawContours(documentCorners: List<Point>, width: Int, height: Int, progress: Double) {
        // Bitmap.createBitmap throws for a zero or negative size, so a preview that has not been
        // measured yet draws nothing and keeps the previous image.
        if (width > 0 && height > 0) {
            // A new transparent bitmap for each call means the previous contour never has to be
            // erased.
            val emptyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(emptyBitmap)

            // documentCorners must hold at least four points, listed in order around the shape.
            // Fewer points throw IndexOutOfBoundsException, and any extra points are ignored.
            val path = Path().apply {
                reset()
                moveTo(documentCorners[0].x.toFloat(), documentCorners[0].y.toFloat())
                lineTo(documentCorners[1].x.toFloat(), documentCorners[1].y.toFloat())
                lineTo(documentCorners[2].x.toFloat(), documentCorners[2].y.toFloat())
                lineTo(documentCorners[3].x.toFloat(), documentCorners[3].y.toFloat())
                close()
            }
            // The blended color must be set before drawPath, because the path is drawn with the
            // paint's current color.
            setProgressColor(progress)
            canvas.drawPath(path, paintKeyColor)

            oldPath = path
            lastDetectedQuadrilateral = Quadrilateral(documentCorners.take(4))
            setImageBitmap(emptyBitmap)
        }
    }

    private fun setProgressColor(progress: Double) {
        context?.let {
            val old = ContextCompat.getColor(it, R.color.bsc_key_color)
            // A progress of 0 gives the key color, 1 gives white, and 0.5 gives the color halfway
            // between them.
            val blendedColor = ColorUtils.blendARGB(old, Color.WHITE, progress.toFloat())
            paintKeyColor.color = blendedColor
        }
    }

    /**
     * draws all four corners of [Canvas] as circles.
     *
     * @param canvas [Canvas] to draw on.
     */
    private fun drawCanvasCorners(canvas: Canvas) {
        canvas.drawCircle(0f, 0f, debugPointSize, debugPaint)
        canvas.drawCircle(0f, height.toFloat(), debugPointSize, debugPaint)
        canvas.drawCircle(width.toFloat(), 0f, debugPointSize, debugPaint)
        canvas.drawCircle(width.toFloat(), height.toFloat(), debugPointSize, debugPaint)
    }

    /**
     * clears the contours from the canvas
     */
    fun removeContours() {
        // This drops the bitmap, so the contour disappears until drawContours sets a new one.
        setImageDrawable(null)
        lastDetectedQuadrilateral = null
    }
}
