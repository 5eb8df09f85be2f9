/*
 * Moves data left by an anonymous session over to the signed-in user, documents first and then the
 * data manager's data. The outcome comes back as a Resource holding a Boolean.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager

class AnonymousMigrationHelper constructor(
    private val documentManager: IDocumentManager,
    private val dataManager: IDataManager
) :
    IAnonymousMigrationHelper {

    override suspend fun migrateAnonymousBills(): Resource<Boolean> {

        try {
            // copy any existing data from the anonymous user to the user if available
            if (documentManager.transferAnonymousDocumentsToUser() <= 0) {
                // A count of zero or below returns this error and skips the data manager transfer
                // entirely.
                return Resource.error(false, ERROR_NO_MIGRATION_NECESSARY)
            }
            dataManager.transferAnonymousDataToUser()
        } catch (e: Exception) {
            return Resource.error(false, ERROR_FAILED_TO_MIGRATE)
        }
        return Resource.success(true)
    }
}
