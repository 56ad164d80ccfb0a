/*
 * Holds signature strokes as point lists, their canvas size and pen width.
 */
package com.example.tablettepanneauled.utils

import android.graphics.PointF

data class NoticeSignature(
    val strokes: List<List<PointF>>,
    val canvasWidth: Int,
    val canvasHeight: Int,
    val strokeWidthPx: Float
)
