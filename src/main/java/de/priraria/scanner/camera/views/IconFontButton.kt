/*
 * Shows an icon font on a button by replacing a known icon name in its text with one glyph string
 * of a bundled font. The init block sets the typeface and then sets the text again, and the
 * setText override sends every later text through the same mapping. Text that matches no name is
 * kept as it is.
 */
package de.priraria.scanner.camera.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import de.priraria.scanner.camera.R

/**
 * A [androidx.appcompat.widget.AppCompatButton] with an Icon Font
 */
class IconFontButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        typeface = ResourcesCompat.getFont(context, R.font.buhl_scanner)
        text?.let { text = parseIconFromString(it) }
    }

    /**
     * Gives back the glyph string for each known name and any other text as a String, so text that
     * is already mapped passes through unchanged.
     */
    private fun parseIconFromString(iconCode: CharSequence): String {
        return when (iconCode) {
            "icon-beleghinzufuegen_s" -> "\ue804"
            "icon-lichtaus_s" -> "\ue801"
            "icon-lichtan_s" -> "\ue802"
            "icon-drehen_s" -> "\ue803"
            "icon-check_s" -> "\ue80a"
            "icon-reihenfolge_links_s" -> "\ue80c"
            "icon-reihenfolge_rechts_s" -> "\ue80b"
            "icon-loeschen_s" -> "\ue800"
            "icon-zuschneiden_s" -> "\ue808"
            "icon-galerie_s" -> "\ue806"
            "icon-zurueck_s" -> "\ue805"
            "icon-schliessen_s" -> "\ue80d"
            else -> iconCode.toString()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null text goes to super as null, with no mapping.
        val newText = text?.let { parseIconFromString(text) } ?: text
        super.setText(newText, type)
    }
}
