/*
 * Marker interface with no members, implemented by the background verification worker.
 */
package de.priraria.steuerscan.workservice.workmanager.verify

interface IVerifyDocumentWorker
