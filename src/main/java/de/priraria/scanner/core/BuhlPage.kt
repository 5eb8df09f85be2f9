/*
 * Represents one captured page and manages its image files: an original, an optional
 * cropped-and-enhanced version and an optional thumbnail, all processed by native calls on the IO
 * dispatcher. Detection fills in the size and the corner quadrilateral. Then either a thumbnail is
 * made from the original or the page is marked as automatically cropped. Cropping writes new crop
 * and thumbnail files and records resolution and colour mode in metaData. Each operation that
 * replaces a file writes a new file and queues the old Uri in deletableUris, and the old files
 * stay on disk until deleteCachedFiles runs; rotateCw and fixRotation call it themselves.
 */
package de.priraria.scanner.core

import android.app.Application
import android.graphics.Point
import android.net.Uri
import android.util.Size
import de.priraria.scanner.core.entities.MetadataBase1Page
import de.priraria.scanner.core.entities.ServerPageColorMode
import de.priraria.scanner.core.entities.ServerPageCropped
import de.priraria.scanner.core.storage.createNewFile
import de.priraria.scanner.core.storage.createNewFileAndGetUri
import de.priraria.scanner.core.storage.deleteFiles
import de.priraria.scanner.core.storage.fixRotation
import de.priraria.scanner.core.storage.getRotation
import de.priraria.scanner.core.utils.estimatedJpgSize
import de.priraria.scanner.core.utils.getUsableScreenWidth
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.FileOutputStream
import java.util.Collections
import java.util.UUID

const val THUMBNAIL_WIDTH = 1.0

/**
 * Row 0 holds width and height; when five rows come back, rows 1 to 4 are the corner points.
 */
external fun jniDetectFile(pathOriginal: String): Array<Array<Int>>
external fun jniCreateThumbnail(pathOriginal: String, pathThumbnail: String, newWidth: Double): Int
external fun jniRotateFileCw(pathOld: String, pathNew: String): Int
/**
 * Returns horizontal resolution, vertical resolution and a colour flag where 1 means
 * auto-adjusted, as read by createCroppedEnhancedImage.
 */
external fun jniCropAndEnhanceFile(source: String, destination: String, thumbnail: String, clockwiseCorners: Array<IntArray>, enhancementActivated: Boolean, thumbnailMaxWidth: Double): Array<Int>

@Suppress("MemberVisibilityCanBePrivate")
open class BuhlPage(
  var uriOriginal: Uri,
  var uriCropped: Uri? = null,
  var uriThumbnail: Uri? = null,
  var quadrilateral: Quadrilateral? = null,
  var height: Int = 0,
  var width: Int = 0,
  val metaData: MetadataBase1Page = MetadataBase1Page(),
) {
  var textDetected: Boolean? = null

  // Random per instance and not a constructor parameter, so a recreated page gets a new id.
  val id: String = UUID.randomUUID().toString()

  val estimatedJpgSize: Long
    get() = if (metaData.resolutionV > 0 && metaData.resolutionH > 0) {
      estimatedJpgSize(Size(metaData.resolutionV, metaData.resolutionH))
    } else {
      estimatedJpgSize(Size(height, width))
    }

  suspend fun deleteCachedFiles() {
    withContext(Dispatchers.IO) {
      deleteFiles(deletableUris)
      // Cleared after deleting so the same Uris are not deleted again on the next call.
      deletableUris.clear()
    }
  }

  suspend fun deleteAllImageFiles() {
    withContext(Dispatchers.IO) {
      // Leaves the Uri fields and the deletion queue as they are, so the fields still point at
      // removed files.
      deleteFiles(listOf(uriOriginal, uriCropped, uriThumbnail))
    }
  }

  suspend fun getUriForPdfAndDeleteUnusedFiles(): Uri = withContext(Dispatchers.IO) {
    var uri = uriCropped
    // With a cropped image, the original and thumbnail are deleted and the crop is returned;
    // without one, only the thumbnail is deleted and the original is returned.
    if (uri != null) {
      deleteFiles(listOf(uriOriginal, uriThumbnail))
    } else {
      deleteFiles(listOf(uriThumbnail))
      uri = uriOriginal
    }
    uri
  }

  suspend fun fixRotation(app: Application) {
    withContext(Dispatchers.IO) {
      val cr = app.contentResolver
      // A rotation of 90 or 270 triggers a rewrite; 0 and 360 leave the file and Uri alone.
      if (getRotation(cr, uriOriginal) % 360 != 0) {
        val oldUriOriginal = uriOriginal

        val imageFile = createNewFile(app)
        // A failed copy leaves the page on its original, and the partial copy is removed.
        runCatching {
          FileOutputStream(imageFile).use { fileOut ->
            app.contentResolver.openInputStream(uriOriginal)!!.use { it.copyTo(fileOut) }
          }
        }.onFailure { imageFile.delete(); return@withContext }
        imageFile.fixRotation()
        uriOriginal = Uri.fromFile(imageFile)
        deletableUris.add(oldUriOriginal)
        deleteCachedFiles()
      }
    }
  }

  /**
   * Replaced files are collected here and only removed when deleteCachedFiles runs. rotateCw adds
   * to it from three parallel tasks, so the list is synchronized.
   */
  private val deletableUris = Collections.synchronizedList(mutableListOf<Uri>())

  suspend fun detectDocument(
    app: Application,
    lastAutoDetectedQuadrilateral: Quadrilateral? = null,
  ): Boolean = withContext(Dispatchers.IO) {
    Timber.tag("scanner_rectangle").d("detectDocument app lastAuto")
    val quadWasDetected = detectDocument(lastAutoDetectedQuadrilateral)
    // Checks the property, which may now hold the fallback. If detection fails but
    // lastAutoDetectedQuadrilateral is given, the page gets that quadrilateral and is marked
    // automatically cropped, no thumbnail is made, and false is returned.
    if (quadrilateral == null) {
      Timber.tag("scanner_rectangle").d("no quadWasDetected")
      createThumbnail(app)
    } else {
      Timber.tag("scanner_rectangle").d("quadrilateralNonNull ${quadrilateral?.clockwiseCorners}")
      metaData.imageCropped = ServerPageCropped.Automatic.serverValue
    }
    quadWasDetected
  }

  /**
   * Updates quadrilateral, width, height returns boolean whether quadrilateral was detected
   */
  private fun detectDocument(
    lastSuccessfullyDetectedQuadrilateral: Quadrilateral?,
  ): Boolean {
    Timber.tag("scanner_rectangle").d("detectDocument")
    uriOriginal.path?.let { source ->
      val jniResults = jniDetectFile(source)
      jniResults?.let { f ->
        if (f.isNotEmpty()) {
          width = f[0][0]
          height = f[0][1]
          Timber.tag("scanner_rectangle").d("Set dimension of the picture $width $height")
        }
        // Any row count other than five leaves the current quadrilateral as it is.
        if (f.size == 5) {
          Timber.tag("scanner_rectangle").d("found corners")
          quadrilateral = Quadrilateral(
            corners = f.map { Point(it[0], it[1]) }.toList().subList(1, 5)
          )
        }
      }
    }
    return if (quadrilateral == null) {
      quadrilateral = lastSuccessfullyDetectedQuadrilateral
      false
    } else {
      true
    }
  }

  fun createThumbnail(app: Application) {
    Timber.tag("scanner_rectangle").d("createThumbnail")
    // Skipped once a cropped image exists, since cropping writes its own thumbnail.
    if (uriCropped?.path == null) {
      uriOriginal.path?.let { source ->
        val oldUriThumbnail = uriThumbnail
        uriThumbnail = createNewFileAndGetUri(app, "thumb")
        Timber.tag("scanner_rectangle").d("createThumbnail createNewFileAndGetUri ${uriThumbnail?.path}")
        jniCreateThumbnail(source, uriThumbnail?.path ?: "", app.getUsableScreenWidth().toDouble())
        // The old thumbnail is only queued here; it is removed on the next deleteCachedFiles.
        oldUriThumbnail?.let { deletableUris.add(it) }
      }
    }
  }

  suspend fun createCroppedEnhancedImage(
    app: Application,
    quadrilateral: Quadrilateral,
    isCroppedManually: Boolean,
    quadContainsText: Boolean = true,
  ): Uri? = withContext(Dispatchers.IO) {
    // The quadrilateral parameter shadows the property, so the page's stored quadrilateral is not
    // changed here.
    metaData.imageCropped = if (isCroppedManually) ServerPageCropped.Manual.serverValue
    else ServerPageCropped.Automatic.serverValue
    Timber.tag("scanner_rectangle").d("createCroppedImage")
    val oldUriCropped = uriCropped
    val oldUriThumbnail = uriThumbnail
    // Fresh files are created on every call; the previous crop and thumbnail stay on disk until
    // deleteCachedFiles runs.
    uriCropped = createNewFileAndGetUri(app, "crop")
    uriThumbnail = createNewFileAndGetUri(app, "thumb")
    Timber.tag("scanner_storage").d("also createNewFile ${uriCropped?.path}")
    val result = jniCropAndEnhanceFile(
      source = uriOriginal.path ?: "",
      destination = uriCropped?.path ?: "",
      thumbnail = uriThumbnail?.path ?: "",
      clockwiseCorners = quadrilateral.clockwiseCornersJni,
      enhancementActivated = quadContainsText,
      thumbnailMaxWidth = app.getUsableScreenWidth().toDouble()
    )
    oldUriCropped?.let { deletableUris.add(it) }
    oldUriThumbnail?.let { deletableUris.add(it) }
    // Any other result leaves the resolution and colour mode from the previous crop, or their
    // defaults.
    if (result != null && result.size == 3) {
      metaData.resolutionH = result[0]
      metaData.resolutionV = result[1]
      metaData.colourFilter = when (result[2]) {
        1 -> ServerPageColorMode.AutoAdjusted.serverValue
        else -> ServerPageColorMode.Original.serverValue
      }
    }
    uriCropped
  }

  suspend fun rotateCw(app: Application) {
    withContext(Dispatchers.IO) {
      // Corners are rotated with the pre-rotation height and width, before the swap at the end.
      quadrilateral?.rotateCorners(height, width, 90)
      // The three files are rotated in parallel into new files, and each task only writes its own
      // Uri field.
      listOf<Deferred<Unit>>(
        async {
          val newOriginalUri = createNewFileAndGetUri(app)
          jniRotateFileCw(uriOriginal.path!!, newOriginalUri.path ?: "")
          deletableUris.add(uriOriginal)
          uriOriginal = newOriginalUri
        },
        async {
          val oldUriCropped = uriCropped
          val newUriCropped = if (oldUriCropped?.path != null) {
            createNewFileAndGetUri(app, "crop").also { newUri ->
              jniRotateFileCw(oldUriCropped.path!!, newUri.path ?: "")
            }
          } else {
            null
          }
          oldUriCropped?.let { deletableUris.add(it) }
          uriCropped = newUriCropped
        },
        async {
          val oldUriThumbnail = uriThumbnail
          val newUriThumbnail = if (oldUriThumbnail?.path != null) {
            createNewFileAndGetUri(app, "thumb").also { newUri ->
              jniRotateFileCw(oldUriThumbnail.path!!, newUri.path ?: "")
            }
          } else {
            null
          }
          oldUriThumbnail?.let { deletableUris.add(it) }
          uriThumbnail = newUriThumbnail
        }
      ).awaitAll()
      // Launched as a child of the withContext scope, so rotateCw still waits for the deletion
      // before it returns.
      launch {
        deleteCachedFiles()
      }
      // also reads the old width first and then sets width to height; for example, 3000 by 4000
      // becomes 4000 by 3000 in both pairs.
      height = width.also { width = height }
      metaData.resolutionV = metaData.resolutionH.also { metaData.resolutionH = metaData.resolutionV }
    }
  }
}
