/*
 * Builds a one-page PDF that attests the notice was read, saves it under filesDir/notice and
 * returns the file. A running y value carries the layout down the page: title, serial, timestamp,
 * an application line, a paragraph wrapped by drawWrappedText, then a framed signature box.
 * renderSignatureBitmap draws each stroke, through drawStroke, onto a white bitmap the size of the
 * capture canvas. That bitmap is then scaled into the box with its aspect ratio kept. The file
 * name combines safeName(serial) with a timestamp.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NoticePdfGenerator {

    fun generate(
        context: Context,
        serialNumber: String,
        signature: NoticeSignature,
    ): File {
        val now = Date()
        val tsFile = SimpleDateFormat("", Locale.US).format(now)
        val tsHuman = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.FRANCE).format(now)

        val outDir = File(context.filesDir, "notice").apply { mkdirs() }
        // The serial stays whole in the text; in the file name it must not open sub-folders ("AB 12/3")
        val outFile = File(outDir, "notice_ack_${safeName(serialNumber)}_${tsFile}.pdf")

        // 595 × 842 PDF points (1/72 inch) is the A4 size.
        val pageW = 595
        val pageH = 842
        val margin = 48f

        val doc = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(pageW, pageH, 1).create()
        val page = doc.startPage(pageInfo)
        val canvas: Canvas = page.canvas

        val title = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 18f
            isFakeBoldText = true
        }
        val body = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 12f
        }
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 1.5f
        }

        // drawText places text on its baseline, so y is always the baseline of the next line.
        var y = margin
        canvas.drawText("Attestation de prise de connaissance — Notice", margin, y, title)
        y += 28f
        canvas.drawText("Numéro de série : $serialNumber", margin, y, body)
        y += 18f
        canvas.drawText("Date / heure : $tsHuman", margin, y, body)
        y += 18f
        canvas.drawText("Application : EVA LED v2.9", margin, y, body)
        y += 28f

        val text = "Je soussigné(e), titulaire de l'appareil identifié par le numéro de série ci-dessus, " +
                "atteste avoir pris connaissance de la notice d'information et m'engage à respecter les " +
                "consignes d'utilisation et de sécurité."
        // maxWidth is 595 − 2 × 48 = 499. The returned y sits one lineSpacing below the last line
        // drawn.
        y = drawWrappedText(canvas, text, margin, y, pageW - margin * 2, body, lineSpacing = 16f)

        y += 24f
        canvas.drawText("Signature :", margin, y, body)
        y += 10f

        // The box starts 10 points below the "Signature :" baseline and spans the full text width.
        val sigBoxTop = y
        val sigBoxH = 220f
        val sigBoxW = pageW - margin * 2

        canvas.drawRect(margin, sigBoxTop, margin + sigBoxW, sigBoxTop + sigBoxH, stroke)

        val sigBitmap = renderSignatureBitmap(signature)
        val padding = 12f

        val dstW = sigBoxW - padding * 2
        val dstH = sigBoxH - padding * 2
        // The smaller ratio keeps the aspect ratio and can also enlarge a small bitmap. For an 800
        // × 400 bitmap, the target is 475 × 196, scale = min(0.59375, 0.49) = 0.49, and the drawn
        // size is 392 × 196.
        val scale = minOf(dstW / sigBitmap.width, dstH / sigBitmap.height)
        val drawW = sigBitmap.width * scale
        val drawH = sigBitmap.height * scale

        // The image is centred in the padded area. In the example above, left = 48 + 12 + (475 −
        // 392) / 2 = 101.5.
        val left = margin + padding + (dstW - drawW) / 2f
        val topImg = sigBoxTop + padding + (dstH - drawH) / 2f
        canvas.drawBitmap(sigBitmap, null, RectF(left, topImg, left + drawW, topImg + drawH), null)

        // PdfDocument requires finishPage before writeTo. The document is closed only after its
        // bytes are written.
        doc.finishPage(page)
        FileOutputStream(outFile).use { doc.writeTo(it) }
        doc.close()

        return outFile
    }

    /**
     * Characters other than letters, digits, '_' and '-' become '_', so a serial stays one path
     * segment, e.g. "AB 12/3" becomes "AB_12_3".
     */
    fun safeName(serialNumber: String): String = serialNumber.replace(Regex("[^A-Za-z0-9_-]"), "_")

    private fun drawWrappedText(
        canvas: Canvas,
        text: String,
        x: Float,
        startY: Float,
        maxWidth: Float,
        paint: Paint,
        lineSpacing: Float
    ): Float {
        var y = startY
        // A word wider than maxWidth is never split; it is drawn whole on its own line.
        val words = text.split(Regex("\\s+"))
        var line = ""

        fun flush() {
            canvas.drawText(line, x, y, paint)
            y += lineSpacing
            line = ""
        }

        for (w in words) {
            val candidate = if (line.isEmpty()) w else "$line $w"
            if (paint.measureText(candidate) <= maxWidth) {
                line = candidate
            } else {
                flush()
                line = w
            }
        }
        if (line.isNotEmpty()) flush()

        return y
    }

    private fun renderSignatureBitmap(sig: NoticeSignature): Bitmap {
        // createBitmap rejects zero or negative sizes, so a size of 0 becomes 1 pixel. Stroke
        // points outside the bitmap are clipped.
        val w = sig.canvasWidth.coerceAtLeast(1)
        val h = sig.canvasHeight.coerceAtLeast(1)

        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)

        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = sig.strokeWidthPx.coerceAtLeast(1f)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        sig.strokes.forEach { stroke ->
            drawStroke(c, p, stroke)
        }

        return bmp
    }

    private fun drawStroke(canvas: Canvas, paint: Paint, points: List<PointF>) {
        // An empty stroke adds nothing. Other strokes are joined point to point with straight
        // segments.
        if (points.isEmpty()) return
        val path = Path()
        path.moveTo(points.first().x, points.first().y)
        for (i in 1 until points.size) {
            path.lineTo(points[i].x, points[i].y)
        }
        canvas.drawPath(path, paint)
    }
}
