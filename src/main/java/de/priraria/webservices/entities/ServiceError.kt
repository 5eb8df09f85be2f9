package de.priraria.webservices.entities

/**
 * Error body of a failed call. ErrorType's stringValue is what an error Resource carries as its
 * message.
 */
class ServiceError {
    companion object {
        enum class ErrorType(val stringValue: String) {
            UpdateNecessary("update_necessary")
        }
    }
}
