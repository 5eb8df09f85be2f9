/*
 * Marker type with no members, implemented by the deletion worker.
 */
package de.priraria.steuerscan.workservice.workmanager.delete

interface IDeleteDocumentWorker
