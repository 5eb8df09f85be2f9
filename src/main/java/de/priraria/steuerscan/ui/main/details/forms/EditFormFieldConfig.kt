/*
 * Holds the settings for one field of a document edit form, built through a chained builder whose
 * build() copies the collected values into an immutable-keyed config.
 */
package de.priraria.steuerscan.ui.main.details.forms

/**
 * Value, isRequired and isEditable stay mutable after construction, and because this is a data
 * class they also take part in equals and hashCode.
 */
data class EditFormFieldConfig(
    val key: String,
    val type: EditFieldType,
    val fieldToEdit: DocumentEditField,
    val title: String,
    var value: String?,
    val placeholder: String,
    var isRequired: Boolean,
    var isEditable: Boolean
) {
    /**
     * Each setter returns this same instance, so calls chain, and a reused builder keeps every
     * earlier setting.
     */
    class Builder {
        private var key: String = ""
        /**
         * Type and fieldToEdit have no default: build() throws
         * UninitializedPropertyAccessException unless both setters ran first.
         */
        private lateinit var type: EditFieldType
        private lateinit var fieldToEdit: DocumentEditField
        private var title: String = ""
        private var value: String? = null
        private var placeholder: String = ""
        private var isRequired: Boolean = false
        /**
         * Without explicit calls, a field starts optional, editable, valueless, with empty key,
         * title and placeholder.
         */
        private var isEditable: Boolean = true

        fun key(key: String): Builder {
            this.key = key
            return this
        }
        fun type(type: EditFieldType): Builder {
            this.type = type
            return this
        }
        fun fieldToEdit(fieldToEdit: DocumentEditField): Builder {
            this.fieldToEdit = fieldToEdit
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun value(value: String?): Builder {
            this.value = value
            return this
        }

        fun placeholder(placeholder: String): Builder {
            this.placeholder = placeholder
            return this
        }

        fun isRequired(isRequired: Boolean): Builder {
            this.isRequired = isRequired
            return this
        }

        fun isEditable(isEditable: Boolean): Builder {
            this.isEditable = isEditable
            return this
        }

        /**
         * Nothing is validated here, so an empty key or title passes through unchanged.
         */
        fun build(): EditFormFieldConfig {
            return EditFormFieldConfig(
                key = key,
                type = type,
                fieldToEdit = fieldToEdit,
                title = title,
                value = value,
                placeholder = placeholder,
                isRequired = isRequired,
                isEditable = isEditable
            )
        }
    }
}
