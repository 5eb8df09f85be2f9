/*
 * Forwards document file operations to an IDocumentFilePersistor, narrowing nullable parameters to
 * non-null ones, and adds an export of decrypted PDFs. Export has the persistor decrypt each
 * document into a temporary file, copies its bytes into the app's external documents folder and
 * asks the media scanner to index the written files. Moving anonymous files calls the persistor's
 * copy and then its folder delete, in that order.
 */
package de.priraria.steuerscan.datamanager.files

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * Subfolder under the Documents folder of the app's external files directory that receives
 * exported PDFs.
 */
const val DOCUMENT_FOLDER = "steuerScan"
class DocumentFileReaderWriter (
    private val documentFilePersistor: IDocumentFilePersistor
): IDocumentFileReaderWriter {

    override suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri) =
        documentFilePersistor.createPreviewImagesForDocument(unencryptedPdfTempFile)

    override suspend fun getDecryptedPdfUriToShare(documentId: String, documentFileName: String): File? = documentFilePersistor.getDecryptedPdfUriToShare(documentId, documentFileName)
    /**
     * Each pair is a stored document id and the name to export it under; documents whose decrypted
     * file cannot be made are skipped, and true is returned whenever nothing throws, e.g. three
     * pairs with one missing give two files and true.
     */
    override suspend fun writeDecryptedPdfToLocation(documents: List<Pair<String, String>>,application: Application): Boolean {
        try {
            // Collects the paths of the exported files for the media scan below.
            val spreadsheet = java.util.ArrayList<String>()


            documents.forEach {

                //Ermitteln des zu speichernden Pfads:
                val path =
                    Environment.DIRECTORY_DOCUMENTS + File.separator + DOCUMENT_FOLDER

                // Target file in the app's external documents directory.
                val file =
                    File(application.getExternalFilesDir(path), it.second)
                // The plaintext is first written to the persistor's temporary PDF folder and then
                // read back whole into memory.
                val pdfFile = getDecryptedPdfUriToShare(it.first, it.second)

                if (pdfFile != null) {
                    val byteArray: ByteArray = pdfFile.readBytes()

                    //Speichern als PDF
                    FileOutputStream(file).use { output ->
                        output.write(byteArray)
                    }
                    spreadsheet.add(file.toString())
                }

            }
            // scanFile works asynchronously, so true is returned before scanning ends; the
            // callback only logs each path and Uri.
            MediaScannerConnection.scanFile(
                application,
                spreadsheet.toTypedArray(),
                null
            ) { path, uri ->
                Timber.tag("ExportFunction").i("ExternalStorage Scanned $path:")
                Timber.tag("ExportFunction").i("ExternalStorage -> uri=$uri")
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }



    override suspend fun writeUriAsColorImageFile(unencryptedPdfTempFile: Uri,  fileName: String, isAnonymous: Boolean) = documentFilePersistor.writeColorScanFile(unencryptedPdfTempFile, fileName, isAnonymous)

    override suspend fun generateThumbnail(fileUri: Uri, cacheFileName: String): Uri? = documentFilePersistor.writeColorThumbnail(fileUri, cacheFileName)

    override suspend fun getThumbnailUriById(filename: String): Uri = documentFilePersistor.readColorThumbnailUri(filename)

    override suspend fun writeUriAsOcrImageFile(unencryptedPdfTempFile: Uri, fileName: String, isAnonymous: Boolean) = documentFilePersistor.writeOcrFile(unencryptedPdfTempFile, fileName, isAnonymous)

    override suspend fun readByteArrayFromColorImageFile(fileName: String, isAnonymous: Boolean) = documentFilePersistor.readColorScanFile(fileName, isAnonymous)

    override suspend fun readByteArrayFromOcrImageFile(fileName: String, isAnonymous: Boolean) = documentFilePersistor.readOcrScanFile(fileName, isAnonymous)

    override suspend fun readByteArrayFromGalleryUri(galleryItemUri: Uri) = documentFilePersistor.readGalleryFile(galleryItemUri)

    override suspend fun getDocumentPreviewImageUris(id: String): List<Uri> {
        return documentFilePersistor.getDocumentPreviewImagesUris(id)
    }

    override suspend fun deleteThumbnail(thumbnailPath: String) = documentFilePersistor.deleteThumbnail(thumbnailPath)

    override suspend fun deleteDocumentFiles(documentFileName: String) {
        documentFilePersistor.deleteDocumentFiles(documentFileName)
    }

    override suspend fun renameDocumentFiles(documentFileNameFrom: String, documentFileNameTo: String) = documentFilePersistor.renameDocumentFiles(documentFileNameFrom, documentFileNameTo)

    /**
     * The anonymous folder is deleted even when single files failed to copy, because the copy logs
     * those errors instead of throwing.
     */
    override suspend fun copyAnonymousFilesToUserFilesThenDeleteAnonFolder() {
        documentFilePersistor.copyAnonymousFilesToUserFiles()
        documentFilePersistor.deleteAnonymousDir()
    }
}
