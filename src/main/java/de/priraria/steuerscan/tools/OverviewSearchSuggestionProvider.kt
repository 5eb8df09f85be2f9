/*
 * Keeps recent overview search queries for suggestions; setupSuggestions in the constructor sets
 * its authority and query-only recording mode.
 */
package de.priraria.steuerscan.tools

import android.content.SearchRecentSuggestionsProvider

class OverviewSearchSuggestionProvider : SearchRecentSuggestionsProvider() {
    companion object {
        const val AUTHORITY = "de.priraria.steuerscan.OverviewSearchSuggestionProvider"
        const val MODE = DATABASE_MODE_QUERIES
    }

    init {
        setupSuggestions(AUTHORITY, MODE)
    }
}
