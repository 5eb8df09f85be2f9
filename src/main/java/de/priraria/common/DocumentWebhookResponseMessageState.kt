/*
 * Lists the outcome states of a document webhook response. Each constant carries a status string
 * spelled exactly like its name, so the text value stays the same even if a constant is renamed.
 */
package de.priraria.common

enum class DocumentWebhookResponseMessageState(val status: String) {
    Succeeded("Succeeded"),
    DocumentUploadSucceeded("DocumentUploadSucceeded"),
    CreateDocumentFailed("CreateDocumentFailed"),
    RealtimeAnalysisFailed("RealtimeAnalysisFailed"),
    DesUnknownError("DesUnknownError"),
    DesAnalyseError("DesAnalyseError"),
    DesAnalyseErrorInternal("DesAnalyseErrorInternal"),
    DesTimeout("DesTimeout"),
    Failed("Failed"),
    XmlMappingFailed("XmlMappingFailed"),
    FileMimeTypeNotSupported("FileMimeTypeNotSupported"),
    FileMimeTypeNotConsistent("FileMimeTypeNotConsistent"),
    DesImagesizeExeedsLimit("DesImagesizeExeedsLimit"),
    DesUnkownDocumentType("DesUnkownDocumentType"),
    DocumentInfected("DocumentInfected"),
    NotOcrReady("NotOcrReady"),
    ColoredDocumentAlreadyExist("ColoredDocumentAlreadyExist");
}
