/*
 * Checks, under Robolectric, that JSON answers read with GSON become the expected objects. One
 * test maps a nested category tree into a flat list whose entries keep their parent ids. The other
 * checks that a document's modifiedAt number becomes a Date. Robolectric supplies the Application
 * context that the mapper is given.
 */
package de.priraria.webservices

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.webservices.entities.CategoryListResponse
import de.priraria.webservices.mapper.CategoryMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebServiceParsingTest {
    @Test
    fun categoryTreeAnswerBecomesDomainCategoriesWithTheirParents() {
        val answer = GSON.fromJson(
            """{"mainCategories":[{"id":1,"name":"Arbeit","children":[{"id":2,"name":"Fahrtkosten",
               "children":[{"id":4,"name":"Bahn"}]}]},{"id":55555,"name":"x"}]}""",
            CategoryListResponse::class.java)
        val categories = CategoryMapper.mapListOfCategoryResponseToCategoryEntities(
            ApplicationProvider.getApplicationContext<Application>(), answer)
        // The expected order puts each parent before its children: 1, then 2 under 1, then 4 under
        // 2, then the second top-level entry 55555 with no parent.
        assertEquals(listOf(1 to null, 2 to 1, 4 to 2, 55555 to null), categories.map { it.id to it.parentId })
        // Index 2 is the category nested two levels down.
        assertEquals("Bahn", categories[2].name)
    }

    @Test
    fun documentAnswerDatesAreEpochMilliseconds() {
        val entry = GSON.fromJson("""{"id":"d1","modifiedAt":1718000000000}""", DocumentListMetadataWrap::class.java)
        // The number is read as milliseconds since the epoch, so the Date's time equals it
        // unchanged.
        assertEquals(1718000000000L, entry.modifiedAt.time)
    }
}
