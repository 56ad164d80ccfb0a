/*
 * Records finger-drawn strokes both as drawable paths and as raw point lists. Touch events build
 * the live stroke in currentPath and currentStrokePoints. On release or cancel, a stroke with at
 * least two points is copied into committedPaths and strokeData, the live buffers are reset, and
 * onStrokesChanged receives a copy of all kept strokes. onDraw paints the committed paths, plus
 * the live path while a finger is down.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Signature tactile au doigt (les autres outils sont ignorés).
 * Les tracés sont émis via [onStrokesChanged].
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color       = Color.parseColor("#111827")
        strokeWidth = 6f
        style       = Paint.Style.STROKE
        strokeCap   = Paint.Cap.ROUND
        strokeJoin  = Paint.Join.ROUND
    }

    /**
     * committedPaths and strokeData are added to and cleared together, so index i of each
     * describes the same kept stroke.
     */
    private val committedPaths = mutableListOf<Path>()
    private val currentPath    = Path()

    // Données brutes des traits (points)
    private val strokeData           = mutableListOf<List<PointF>>()
    private val currentStrokePoints  = mutableListOf<PointF>()

    private var isDrawing = false

    /**
     * Appelé à chaque fin de trait ou effacement.
     * [strokes] : liste de traits (chaque trait = liste de PointF).
     * [hasStrokes] : false si le canvas est vide.
     */
    var onStrokesChanged: ((List<List<PointF>>, Boolean) -> Unit)? = null

    /**
     * Appelé à chaque changement de taille (onSizeChanged) avec les
     * dimensions du canvas en pixels.
     */
    var onSizeReported: ((width: Int, height: Int) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeReported?.invoke(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the first pointer's tool is checked, and TOOL_TYPE_UNKNOWN counts as a finger;
        // other tools are consumed by returning true, so they draw nothing.
        val toolType = event.getToolType(0)
        val isFinger = toolType == MotionEvent.TOOL_TYPE_FINGER ||
                       toolType == MotionEvent.TOOL_TYPE_UNKNOWN
        if (!isFinger) return true

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from intercepting the gesture mid-stroke; this is released
                // again on up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
                isDrawing = true
                currentPath.reset()
                currentPath.moveTo(event.x, event.y)
                currentStrokePoints.clear()
                currentStrokePoints.add(PointF(event.x, event.y))
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Batched samples since the previous event are added first and in order, so a fast
                // stroke keeps its intermediate points.
                for (i in 0 until event.historySize) {
                    currentPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                    currentStrokePoints.add(PointF(event.getHistoricalX(i), event.getHistoricalY(i)))
                }
                currentPath.lineTo(event.x, event.y)
                currentStrokePoints.add(PointF(event.x, event.y))
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                isDrawing = false
                // A tap yields a single point and is dropped, but notifyChange still runs
                // afterwards.
                if (currentStrokePoints.size >= 2) {
                    // A copy is stored because currentPath is reset and reused for the next
                    // stroke.
                    committedPaths.add(Path(currentPath))
                    strokeData.add(currentStrokePoints.toList())
                }
                currentPath.reset()
                currentStrokePoints.clear()
                notifyChange()
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        committedPaths.forEach { canvas.drawPath(it, paint) }
        if (isDrawing) canvas.drawPath(currentPath, paint)
    }

    fun clearAll() {
        committedPaths.clear()
        strokeData.clear()
        currentPath.reset()
        currentStrokePoints.clear()
        isDrawing = false
        notifyChange()
        invalidate()
    }

    private fun notifyChange() {
        // The listener gets a snapshot, so later strokes do not change the list it holds; the flag
        // is false when no stroke has been kept.
        onStrokesChanged?.invoke(strokeData.toList(), strokeData.isNotEmpty())
    }
}
