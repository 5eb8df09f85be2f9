/*
 * Runs ML Kit Latin text recognition on an image loaded from a URI or taken from a camera Image
 * and reports through a completion callback. The quad variant decides whether the recognised text
 * falls inside a given Quadrilateral, and for imports first checks whether that quadrilateral
 * looks like part of a larger page. Results arrive asynchronously from the recognizer task; a URI
 * that cannot be read reports ERROR at once.
 */
package de.priraria.scanner.camera.ocr

import android.content.Context
import android.graphics.Point
import android.media.Image
import android.net.Uri

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.utils.hasValidWord

import java.io.IOException

import timber.log.Timber

class TextAnalyser {
    /**
     * One recognizer client per instance, reused by every call.
     */
    val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    fun checkUriForTextWithQuad(
        context: Context,
        uri: Uri,
        quadrilateral: Quadrilateral,
        fromImport: Boolean = false,
        completion: (TextAnalyserQuadResult) -> Unit
    ) {
        try {
            val image = InputImage.fromFilePath(context, uri)
            recognizeText(image, quadrilateral, fromImport, completion)
        } catch (e: IOException) {
            onFailureQuad(e, completion)
        }
    }

    /**
     * Returns the recognizer task so the caller can act on its completion.
     */
    fun checkImageForTextWithQuad(
        image: Image,
        rotationDegrees: Int,
        quadrilateral: Quadrilateral,
        fromImport: Boolean = false,
        completion: (TextAnalyserQuadResult) -> Unit
    ): Task<Text> {
        val inputImage = InputImage.fromMediaImage(image, rotationDegrees)
        return recognizeText(inputImage, quadrilateral, fromImport, completion)
    }

    /**
     * Empty text reports NO_TEXT. Only imports run the larger-page test, which can answer
     * PART_OF_BIGGER_RECT before the inside check; otherwise the inside check decides.
     */
    private fun recognizeText(
        inputImage: InputImage,
        quadrilateral: Quadrilateral,
        fromImport: Boolean,
        completion: (TextAnalyserQuadResult) -> Unit
    ): Task<Text> {
        return recognizer.process(inputImage)
            .addOnSuccessListener { visionText ->
                if (visionText.text.isNotEmpty()) {
                    if (fromImport && foundRectPartOfBiggerDocument(
                            visionText,
                            quadrilateral
                        )
                    ) {
                        Timber.tag("scanner_text").d("PART_OF_BIGGER_RECT")
                        completion(TextAnalyserQuadResult.PART_OF_BIGGER_RECT)
                        return@addOnSuccessListener
                    }
                    textInRectangle(visionText, quadrilateral, completion = completion)
                } else {
                    completion(TextAnalyserQuadResult.NO_TEXT)
                }
            }
            .addOnFailureListener { e -> onFailureQuad(e, completion) }
    }

    /**
     * Reports TEXT_IN_RECT for the first block whose inside test equals insideOfRect and stops;
     * blocks without a bounding box are skipped. NO_TEXT_IN_RECT follows only when no block
     * matches, so the callback runs exactly once.
     */
    private fun textInRectangle(
        visionText: Text,
        quadrilateral: Quadrilateral,
        insideOfRect: Boolean = true,
        completion: (TextAnalyserQuadResult) -> Unit
    ) {
        for (i in visionText.textBlocks) {
            i.boundingBox?.let {
                if (quadrilateral.isRectInside(it) == insideOfRect) {
                    completion(TextAnalyserQuadResult.TEXT_IN_RECT)
                    return
                }
            }
        }
        completion(TextAnalyserQuadResult.NO_TEXT_IN_RECT)
    }

    /**
     * Either test alone marks the quadrilateral as part of a larger page.
     */
    private fun foundRectPartOfBiggerDocument(
        visionText: Text,
        quadrilateral: Quadrilateral
    ): Boolean {
        return (isTextParallelToBorder(visionText, quadrilateral) ||
                moreTextOutsideThanInside(visionText, quadrilateral))
    }

    /**
     * Counts only blocks outside the quadrilateral (insideOfRect false) whose text has a valid
     * word, and among those the axis-aligned ones.
     */
    private fun isTextParallelToBorder(
        visionText: Text,
        quadrilateral: Quadrilateral,
        insideOfRect: Boolean = false
    ): Boolean {
        var textBlocks = 0
        var textBlocksParallel = 0
        for (i in visionText.textBlocks) {
            i.boundingBox?.let {
                if (quadrilateral.isRectInside(it) == insideOfRect) {
                    if (i.text.hasValidWord()) {
                        textBlocks++
                        if (i.cornerPoints?.let {
                                isTextParallelToBorder(
                                    it
                                )
                            } == true) {
                            textBlocksParallel++
                        }
                    }
                }
            }
        }
        // Integer division: with 5 counted blocks, 2 parallel ones are enough. With 0 counted
        // blocks, this is false. With 1 counted block, this is always true.
        return textBlocks > 0 && textBlocksParallel >= textBlocks / 2
    }

    /**
     * Axis-aligned test with exact equality: corners 0 and 3 share x and corners 1 and 2 share x,
     * or corners 0 and 1 share y and corners 2 and 3 share y. One pixel of tilt fails it, and
     * anything other than four corners is false.
     */
    private fun isTextParallelToBorder(cornerPoints: Array<Point>): Boolean {
        return if (cornerPoints.size == 4) {
            (cornerPoints[0].x == cornerPoints[3].x && cornerPoints[1].x == cornerPoints[2].x) ||
                    (cornerPoints[0].y == cornerPoints[1].y && cornerPoints[2].y == cornerPoints[3].y)
        } else false
    }

    /**
     * Weighs blocks with a valid word by character count: 120 characters inside and 121 outside
     * returns true, and a tie returns false.
     */
    private fun moreTextOutsideThanInside(
        visionText: Text,
        quadrilateral: Quadrilateral
    ): Boolean {
        var textInside = 0
        var textOutside = 0
        for (i in visionText.textBlocks) {
            i.boundingBox?.let {
                if (i.text.hasValidWord()) {
                    if (quadrilateral.isRectInside(it)) {
                        textInside += i.text.length
                    } else {
                        textOutside += i.text.length
                    }
                }
            }
        }
        return textOutside > textInside
    }

    /**
     * Reports only whether any text was found at all, with no quadrilateral involved.
     */
    fun checkUriForText(
        context: Context,
        uri: Uri,
        completion: (TextAnalyserResult) -> Unit
    ) {
        try {
            val image = InputImage.fromFilePath(context, uri)
            recognizeText(image, completion)
        } catch (e: IOException) {
            onFailure(e, completion)
        }
    }

    private fun recognizeText(
        inputImage: InputImage,
        completion: (TextAnalyserResult) -> Unit
    ): Task<Text> {
        return recognizer.process(inputImage)
            .addOnSuccessListener { visionText ->
                if (visionText.text.isNotEmpty()) {
                    completion(TextAnalyserResult.TEXT)
                } else {
                    completion(TextAnalyserResult.NO_TEXT)
                }
            }
            .addOnFailureListener { e -> onFailure(e, completion) }
    }

    /**
     * Both failure helpers log the exception and report ERROR through the callback.
     */
    private fun onFailureQuad(
        exception: Exception,
        completion: (TextAnalyserQuadResult) -> Unit
    ) {
        Timber.tag("scanner_text").d("onFailure $exception")
        completion(TextAnalyserQuadResult.ERROR)
    }

    private fun onFailure(
        exception: Exception,
        completion: (TextAnalyserResult) -> Unit
    ) {
        Timber.tag("scanner_text").d("onFailure $exception")
        completion(TextAnalyserResult.ERROR)
    }
}
