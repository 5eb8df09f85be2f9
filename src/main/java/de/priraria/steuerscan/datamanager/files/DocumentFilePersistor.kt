/*
 * Stores document scans on disk in encrypted form and reads them back, using CryptoUtil cipher
 * streams for scans and preview images while thumbnails are written as plain PNG. Write paths take
 * the Uri of an unencrypted temporary PDF and encrypt it into the color-scan or OCR folder that
 * cacheDirectoryHelper picks, with separate folders for anonymous users; read paths decrypt the
 * whole file into a byte array. Page previews are rendered from the temporary PDF, saved encrypted
 * as "<page>_enc" files, and later decrypted into "_dec" siblings for display. Rename, delete and
 * the anonymous-to-user copy work on the non-anonymous folders, and most failures are logged and
 * end in a null result or a silent return.
 */
package de.priraria.steuerscan.datamanager.files

import android.app.Application
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import de.priraria.common.CryptoUtil
import de.priraria.common.PdfFileHelper
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.PersistorBase
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Width in density-independent pixels; it is multiplied by the screen density before scaling,
 * giving 144 pixels at density 2.0.
 */
const val THUMBNAIL_WIDTH = 72
/**
 * Chunk size in bytes for every stream copy here; it limits each read, not the file size.
 */
const val READ_WRITE_BUFFER: Int = 1024

class DocumentFilePersistor(
    val application: Application,
    private val cacheDirectoryHelper: ICacheDirectoryHelper
) : PersistorBase(application), IDocumentFilePersistor, KoinComponent {

    /**
     * Returns Uris of decrypted preview images, decrypting the "_enc" files of the document's
     * content cache folder first when the decrypted set is missing or incomplete.
     */
    override suspend fun getDocumentPreviewImagesUris(id: String?): List<Uri> {
        val cacheDir = cacheDirectoryHelper.getDocumentContentCacheDir(id, false)
        val previewImages: MutableList<File?>?
        val imagePathCache: MutableList<Uri> = mutableListOf()

        // If the folder or its listing is null, both lists are null, the check below is false,
        // previewImages becomes null and an empty list is returned.
        val cacheFiles = cacheDir?.listFiles()
        val encryptedImages = cacheFiles?.filter { it.name.contains("_enc") }
        val decryptedImages = cacheFiles?.filter { it.name.contains("_dec") }
        // Decrypts again when no "_dec" files exist or their count differs from the "_enc" count,
        // e.g. 3 encrypted and 2 decrypted pages; equal non-zero counts reuse the existing files.
        if (decryptedImages != null && decryptedImages.isEmpty() || decryptedImages?.size != encryptedImages?.size) {
            previewImages = mutableListOf()

            encryptedImages?.forEach {
                val imageDir = it.parent
                val imageDecName = it.name.replace("_enc", "_dec")
                val encryptedImage = it
                val destination = File(imageDir, imageDecName)

                // Every encrypted image is decrypted again, overwriting any copy already there; a
                // failed page adds null, which is dropped when the Uri list is built.
                val decryptedFile = decryptImageFile(encryptedImage, destination)
                previewImages.add(decryptedFile)
            }
        } else {
            // Existing decrypted files are used in directory listing order, not page order.
            previewImages = decryptedImages as MutableList<File?>?
        }

        previewImages?.forEach {
            if (it != null) {
                val uri = Uri.fromFile(it) ?: return@forEach
                imagePathCache.add(uri)
            }
        }

        return imagePathCache
    }

    /**
     * Streams the encrypted file through the cipher input stream into destinationFile in
     * READ_WRITE_BUFFER chunks; on any exception the partly written destination is deleted and
     * null is returned.
     */
    private fun decryptImageFile(encryptedImage: File, destinationFile: File): File? {
        try {
            var buffer: Int
            // encrypted document
            val cipherInputStream =
                CryptoUtil.getCrypt(application).getCipherInputStream(FileInputStream(encryptedImage), CryptoUtil.getEntity())
            val buff = ByteArray(READ_WRITE_BUFFER)
            cipherInputStream.use {
                FileOutputStream(destinationFile).use { decryptedOutputStream ->
                    buffer = cipherInputStream.read(buff)
                    while (buffer != -1) {
                        decryptedOutputStream.write(buff, 0, buffer)
                        buffer = cipherInputStream.read(buff)
                    }
                }
            }

            return destinationFile
        } catch (exception: Exception) {
            Timber.e(exception)
            destinationFile.delete()
        }
        return null
    }

    override suspend fun readColorScanFile(filename: String?, isAnonymousUser: Boolean): ByteArray? {
        val rootFilesDir = cacheDirectoryHelper.getColorScanFolder(isAnonymousUser) ?: return null
        return readScanFile(filename, rootFilesDir)
    }

    override suspend fun readOcrScanFile(filename: String?, isAnonymousUser: Boolean): ByteArray? {
        val rootFilesDir = cacheDirectoryHelper.getOcrScanFolder(isAnonymousUser) ?: return null
        return readScanFile(filename, rootFilesDir)
    }

    /**
     * Decrypts a whole scan file into memory and returns its bytes, or null when the file is
     * missing, decryption fails or memory runs out; OutOfMemoryError is caught because the full
     * plaintext is buffered.
     */
    private fun readScanFile(filename: String?, rootFilesDir: File): ByteArray? {
        try {
            // A null filename makes this cast throw, and the catch below turns that into a null
            // result.
            val file = File(rootFilesDir, filename as String)
            val crypt = CryptoUtil.getCrypt(application)
            val cipherInputStream = crypt.getCipherInputStream(FileInputStream(file), CryptoUtil.getEntity())
            val buff = ByteArray(READ_WRITE_BUFFER)
            var byteArrayOutputStream = ByteArrayOutputStream()
            var buffer: Int
            cipherInputStream.use {
                buffer = cipherInputStream.read(buff)
                while (buffer != -1) {
                    byteArrayOutputStream.write(buff, 0, buffer)
                    buffer = cipherInputStream.read(buff)
                }
            }
            val data = byteArrayOutputStream.toByteArray()

            byteArrayOutputStream.close()

            return data
        } catch (exception: java.lang.Exception) {
            Timber.e(exception)
        } catch (error: OutOfMemoryError) {
            Timber.e(error)
        }
        return null
    }

    /**
     * Reads an unencrypted file named by a gallery Uri into memory on the IO dispatcher, returning
     * null on any failure.
     */
    override suspend fun readGalleryFile(
        fileUri: Uri?,
    ): ByteArray? =
        withContext(Dispatchers.IO) {
            try {
                // Removes the "document/raw:" marker so the rest is used as a plain file path; a
                // null Uri or path gives an empty path, the stream open throws and null is
                // returned.
                val f = fileUri?.path?.replace("document/raw:", "") ?: ""
                val file = File(f)
                val inputStream = FileInputStream(file)
                val buff = ByteArray(READ_WRITE_BUFFER)
                var outputStream = ByteArrayOutputStream()
                var buffer: Int
                inputStream.use {
                    buffer = inputStream.read(buff)
                    while (buffer != -1) {
                        outputStream.write(buff, 0, buffer)
                        buffer = inputStream.read(buff)
                    }
                }
                val data = outputStream.toByteArray()
                outputStream.close()

                return@withContext data
            } catch (exception: java.lang.Exception) {
                Timber.e(exception)
            }
            return@withContext null
        }

    override suspend fun writeColorScanFile(
        unencryptedPdfTempFile: Uri?,
        filename: String?,
        isAnonymousUser: Boolean
    ): Uri? {
        val rootFilesDir = cacheDirectoryHelper.getColorScanFolder(isAnonymousUser) ?: return null
        return writeScanFile(unencryptedPdfTempFile, filename, rootFilesDir)
    }

    override suspend fun writeOcrFile(unencryptedPdfTempFile: Uri?, fileName: String?, isAnonymousUser: Boolean): Uri? {
        val rootFilesDir = cacheDirectoryHelper.getOcrScanFolder(isAnonymousUser) ?: return null
        return writeScanFile(unencryptedPdfTempFile, fileName, rootFilesDir)
    }

    /**
     * Encrypts the temporary PDF into rootFilesDir under fileName and returns that file's Uri, or
     * null when crypto is unavailable or any step throws.
     */
    private fun writeScanFile(
        unencryptedPdfTempFile: Uri?,
        fileName: String?,
        rootFilesDir: File
    ): Uri? {
        var partialFile: File? = null
        try {
            val crypt = CryptoUtil.getCrypt(application)
            // Returning here before any file is opened leaves no empty target behind.
            if (!crypt.isAvailable) {
                Timber.e("Something went wrong with crypto, could not load so files probably")
                return null
            }
            val file = File(rootFilesDir, fileName as String)

            // Recorded before the output stream opens so the catch block can delete a partly
            // encrypted file.
            partialFile = file
            BufferedOutputStream(FileOutputStream(file)).use { encryptedOutputStream ->
                val unencryptedFile = File(unencryptedPdfTempFile?.path ?: "")
                FileInputStream(unencryptedFile).use { decryptedInputStream ->
                    val cipherOutputStream =
                        crypt.getCipherOutputStream(encryptedOutputStream, CryptoUtil.getEntity())

                    // The nested use blocks close the cipher stream first, then the plaintext
                    // input, then the file output.
                    cipherOutputStream.use { decryptedInputStream.copyTo(it, READ_WRITE_BUFFER) }
                }
            }
            return Uri.fromFile(file)
        } catch (exception: java.lang.Exception) {
            Timber.e(exception.localizedMessage)
            partialFile?.delete()
        }
        return null
    }

    /**
     * Scales the bitmap to THUMBNAIL_WIDTH dp wide, keeping its aspect ratio, and writes it as
     * unencrypted PNG into the non-anonymous thumbnail folder on the IO dispatcher; returns the
     * file Uri or null.
     */
    override suspend fun writeColorThumbnail(bitmap: Bitmap, cacheFileName: String?): Uri? =
        withContext(Dispatchers.IO) {
            try {
                val density = application.resources.displayMetrics.density

                val thumbnailWidth = THUMBNAIL_WIDTH * density // dp units
                // At density 2.0 the width is 144 px, so a 1440 x 2000 bitmap gives 1440 / 144 =
                // 10 and a height of 2000 / 10 = 200.
                val thumbnailHeight = bitmap.height / (bitmap.width / thumbnailWidth)

                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    thumbnailWidth.toInt(),
                    thumbnailHeight.toInt(),
                    false
                )

                val stream = ByteArrayOutputStream()
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
                // Only the scaled copy is recycled; the bitmap passed in stays with the caller.
                scaledBitmap.recycle()

                val file = File(cacheDirectoryHelper.getThumbnailFolder(false), cacheFileName)
                FileOutputStream(file).use { fOut ->
                    fOut.write(stream.toByteArray())

                    fOut.flush()
                }
                return@withContext Uri.fromFile(file)
            } catch (exception: Exception) {
                Timber.e(exception)
            }
            return@withContext null
        }

    /**
     * Renders the first page of the temporary PDF at scale 1 and passes it to the bitmap overload;
     * returns null for a null Uri, an unrenderable page or any exception.
     */
    override suspend fun writeColorThumbnail(unencryptedPdfTempFile: Uri?, cacheFileName: String?): Uri? {
        var pdfRenderer: PdfRenderer? = null
        var pdfPageBitmap: Bitmap? = null

        try {
            if (unencryptedPdfTempFile == null) {
                return null
            }

            pdfRenderer = PdfFileHelper.openPdfFile(application, unencryptedPdfTempFile)

            pdfPageBitmap = PdfFileHelper.renderPage(pdfRenderer, 0, 1f)
            if (pdfPageBitmap == null) return null
            return writeColorThumbnail(pdfPageBitmap, cacheFileName)
        } catch (exception: Exception) {
            Timber.tag("Encrypt").d(exception)
            Timber.e(exception)
        } finally {
            // Runs after the thumbnail is fully written, since the call above completes before
            // returning, then frees the page bitmap and closes the renderer.
            pdfPageBitmap?.recycle()
            pdfRenderer?.close()
        }

        return null
    }

    /**
     * Builds the Uri without checking that the file exists; a null filename gives the thumbnail
     * folder itself.
     */
    override suspend fun readColorThumbnailUri(filename: String?): Uri {
        val file = File(cacheDirectoryHelper.getThumbnailFolder(false), filename ?: "")
        return Uri.fromFile(file)
    }

    override fun deleteThumbnail(thumbnailPath: String) {
        try {
            val file = File(thumbnailPath)
            if (!file.exists() || !file.isFile) {
                return
            }
            if (!file.absolutePath.contains(cacheDirectoryHelper.getThumbnailFolder(false).toString())) {
                // only files inside the thumbnail folder are deleted
                return
            }
            file.delete()
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    /**
     * Removes the document's preview cache folder and its color and OCR scan files in the
     * non-anonymous folders; thumbnails are left alone.
     */
    override suspend fun deleteDocumentFiles(documentFilename: String?) {
        try {
            val colorScanFile = File(cacheDirectoryHelper.getColorScanFolder(false), documentFilename)
            val ocrScanFile = File(cacheDirectoryHelper.getOcrScanFolder(false), documentFilename)
            val dir = File(cacheDirectoryHelper.getDocumentContentCacheDir(documentFilename, false), "")

            // File.delete removes a folder only once it is empty, so the entries directly inside
            // go first.
            if (dir.exists() && dir.isDirectory()) {
                dir.list()?.filterNotNull()?.forEach {
                    File(dir, it).delete()
                }
                dir.delete()
            }

            deleteDocumentFile(colorScanFile)
            deleteDocumentFile(ocrScanFile)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    @Suppress("UNUSED_EXPRESSION")
    override suspend fun renameDocumentFiles(documentFilenameFrom: String?, documentFilenameTo: String?) {
        // Equal names are refused and only logged, since the copy-then-delete below would
        // otherwise act on the source file itself.
        if (documentFilenameFrom == documentFilenameTo) {
            logOpError("Cannot rename same file ($documentFilenameFrom and $documentFilenameTo)")
        } else {
            try {
                val file = File(cacheDirectoryHelper.getColorScanFolder(false), documentFilenameFrom)
                val newFile = File(cacheDirectoryHelper.getColorScanFolder(false), documentFilenameTo)
                if (file.exists()) {
                    // Copy with overwrite followed by delete works as a move; a file already under
                    // the new name is replaced.
                    file.copyTo(newFile, true)
                    file.delete()
                }
            } catch (exception: java.lang.Exception) {
                logOpInfo(exception)
            }
            // The OCR file is moved in its own try block, so a failure on the color file does not
            // stop it; thumbnails and preview caches keep their old names.
            try {
                val file = File(cacheDirectoryHelper.getOcrScanFolder(false), documentFilenameFrom)
                val newFile = File(cacheDirectoryHelper.getOcrScanFolder(false), documentFilenameTo)
                if (file.exists()) {
                    file.copyTo(newFile, true)
                    file.delete()
                }
            } catch (exception: java.lang.Exception) {
                logOpInfo(exception)
            }
        }
    }

    private fun deleteDocumentFile(fileToDeletePath: File) {
        try {
            fileToDeletePath.delete()
        } catch (e: Exception) {
            Timber.e("Deletion of file was not possible: ${fileToDeletePath.absoluteFile}. ${e.localizedMessage}")
        }
    }

    /**
     * Copies the anonymous files folder into the user's folder as a subfolder of the same name;
     * only IOException is caught.
     */
    override suspend fun copyAnonymousFilesToUserFiles() {
        val srcDir = cacheDirectoryHelper.getUserFilesFolder(true)
        val dstDir = cacheDirectoryHelper.getUserFolder(false)
        try {
            // A null folder throws NullPointerException here, which is not an IOException and so
            // leaves this method.
            srcDir!!
            dstDir!!
            copyFileOrDirectory(srcDir, dstDir)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override suspend fun deleteAnonymousDir() {
        cacheDirectoryHelper.getUserFolder(true)?.deleteRecursively()
    }

    /**
     * Recursively copies srcDir into dstDir under its own name, overwriting files; an error on one
     * entry is printed and that entry skipped while its siblings are still copied.
     */
    private fun copyFileOrDirectory(srcDir: File, dstDir: File): Any? {
        return try {
            // Copying "files" into "user" yields "user/files", and children are copied into that
            // new folder.
            val newDir = File(dstDir, srcDir.name)
            if (srcDir.isDirectory) {
                srcDir.list()?.filterNotNull()?.forEach {
                    copyFileOrDirectory(
                        File(srcDir, it),
                        newDir
                    )
                }
                0L
            } else {
                // copyTo creates missing parent folders, so target folders appear as files land in
                // them; an empty source folder produces no target folder.
                srcDir.copyTo(newDir, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri?) {
        generateEncryptedPdfPreviewImagesFromPdfUri(unencryptedPdfTempFile)
    }

    /**
     * Renders each page at scale 1, encodes it as PNG and writes it encrypted next to the PDF with
     * pages counted from 1, so a 3-page PDF gives "1_enc", "2_enc" and "3_enc".
     */
    private fun generateEncryptedPdfPreviewImagesFromPdfUri(unencryptedPdfTempFile: Uri?) {
        val crypt = CryptoUtil.getCrypt(application)
        if (!crypt.isAvailable) {
            Timber.e("Something went wrong with crypto, could not load so files probably")
            return
        }
        var pdfRenderer: PdfRenderer? = null
        try {
            pdfRenderer = PdfFileHelper.openPdfFile(application, unencryptedPdfTempFile ?: return)
            val pdfFile = File(unencryptedPdfTempFile?.path ?: return)
            val previewDir = pdfFile.parent
            val pageCount = pdfRenderer?.pageCount ?: 0

            for (i in 0 until pageCount) {
                val file = File(previewDir, "${i + 1}_enc")
                // Existing page files are kept, so a repeated call only renders missing pages.
                if (file.exists()) continue
                val bitmap = PdfFileHelper.renderPage(pdfRenderer, i, 1f) ?: continue
                val byteArrayStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument has no effect; the whole encoded page
                // stays in memory until encrypted.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayStream)

                // A write failure is not caught here: it reaches the outer catch and stops the
                // remaining pages, while finally still recycles this page's bitmap.
                try {
                    val outputStream = BufferedOutputStream(FileOutputStream(file))
                    outputStream.use {
                        val decryptedInputStream = ByteArrayInputStream(byteArrayStream.toByteArray())
                        val cipherOutputStream =
                            crypt.getCipherOutputStream(outputStream, CryptoUtil.getEntity())
                        decryptedInputStream.copyTo(cipherOutputStream, READ_WRITE_BUFFER)
                        cipherOutputStream.close()
                        decryptedInputStream.close()
                    }
                    try {
                        outputStream.flush()
                    } catch (e: Exception) {
                        // the stream is already closed here, so flushing may fail
                        Timber.e(e)
                    }
                } finally {
                    // cleanup
                    bitmap.recycle()
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        } finally {
            pdfRenderer?.close()
        }
        return
    }

    /**
     * Decrypts the color scan stored under documentId and writes the plaintext into the temporary
     * PDF folder as documentFileName, returning that file or null.
     */
    override suspend fun getDecryptedPdfUriToShare(documentId: String?, documentFileName: String?): File? {
        val rootDir = cacheDirectoryHelper.getColorScanFolder(false) ?: return null
        val directory = cacheDirectoryHelper.getPdfFilesTempDirectory(false) ?: return null

        val readScanFile = readScanFile(documentId, rootDir)
        if (readScanFile == null) {
            return null
        } else {
            return withContext(Dispatchers.IO) {
                val tempPdfFile = File(directory, documentFileName)
                // createNewFile keeps an existing file and writeBytes then replaces its content,
                // so sharing again overwrites the old copy.
                tempPdfFile.createNewFile()
                tempPdfFile.writeBytes(readScanFile)
                return@withContext tempPdfFile
            }
        }
    }
}
