/*
 * Form field view holder bound to a FormFieldAdapter, also implementing IEditField.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.view.View

class TextFieldViewHolder(itemView: View, parentAdapter: FormFieldAdapter) :
    FieldViewHolder(itemView, parentAdapter), IEditField
