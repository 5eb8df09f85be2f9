/*
 * Runs DocumentManager on the in-memory data layer: one test follows the allDocuments LiveData
 * while documents are created and deleted, the other merges server metadata into the local rows.
 * Both set the anonymous login state before creating documents. Each test builds its own
 * DataLayer, which starts Koin, and startKoin fails while Koin is already running, so tearDown
 * must stop it.
 */
package de.priraria.steuerscan.db

import android.app.Application
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.testing.DataLayer
import de.priraria.steuerscan.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentManagerTest {
    private val data = DataLayer()

    @After
    fun tearDown() {
        data.db.close()
        stopKoin()
    }

    @Test
    fun insertedDocumentIsListedForTheOverviewAndADeletedOneIsNot() {
        data.credentials.setLoginStateAnonymous()
        var overview: List<IDocumentWithFields> = emptyList()
        // observeForever needs no lifecycle owner; the LiveData delivers its values on the main
        // looper, which waitFor drives, so overview only changes while waitFor runs.
        data.documentManager.allDocuments.observeForever { overview = it }

        // Each call gets its own runBlocking because this test body, unlike the second test's, is
        // not a coroutine.
        val kept = runBlocking { data.documentManager.createNewDocumentForUpload("Rechnung Baumarkt", false, null) }
        val deleted = runBlocking { data.documentManager.createNewDocumentForUpload("Quittung Tankstelle", false, null) }
        // containsAll rather than equality, because an emission may arrive before both inserts are
        // visible.
        waitFor { overview.map { it.id }.containsAll(listOf(kept.id, deleted.id)) }

        runBlocking { data.documentManager.deleteDocuments(listOf(deleted)) }
        // Exact list equality checks both that the deleted document is gone and that the kept one
        // is the only entry.
        waitFor { overview.map { it.id } == listOf(kept.id) }
    }

    @Test
    fun metadataFromTheServerKeepsADocumentWithLocalChangesAndRemovesOneTheServerNoLongerHas() = runBlocking {
        data.credentials.setLoginStateAnonymous()
        val manager = data.documentManager
        // The lookups below use the id passed to the transform, so each document is found by its
        // server id.
        manager.transformUploadingDocumentToReadingContents(manager.createNewDocumentForUpload("Taxi", false, null), "server-1")
        manager.transformUploadingDocumentToReadingContents(manager.createNewDocumentForUpload("Alt", false, null), "server-2")
        val edited = manager.getDocumentById("server-1") as DocumentBill
        // The assertion reads ownerName from a fresh lookup, so the altered value has to reach it
        // through applyChanges and updateDocument.
        edited.fields!!.alteredOwnerName = "Erika Muster"
        edited.applyChanges()
        manager.updateDocument(edited)

        // The server returns metadata for the edited document only.
        manager.updateMetaDataFromApi(listOf(DocumentListMetadataWrap().apply { id = "server-1" }), listOf("server-1", "server-2"))

        // The safe calls turn a missing document into a failed comparison with null instead of an
        // exception.
        assertEquals("Erika Muster", (manager.getDocumentById("server-1") as DocumentBill?)?.fields?.ownerName)
        // The second id is in the list of known ids but gets no metadata, so the merge is expected
        // to remove its row.
        assertNull(manager.getDocumentById("server-2"))
    }
}
