/*
 * Turns the list_item_loading layout into a typed holder. inflate builds the view tree, and bind
 * looks up the single required CardView under R.id.card, then stores it with the root through the
 * private constructor. Both inflate overloads end in bind, so every instance has a non-null card
 * and a LinearLayout root.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * ListItemLoadingBinding – binding automatico para list_item_loading.xml.
 */
public final class ListItemLoadingBinding implements ViewBinding {

    /** Raíz del layout (siempre retorna el LinearLayout root). */
    private final LinearLayout rootView;

    /** CardView del ítem de carga. */
    public final CardView card;

    private ListItemLoadingBinding(LinearLayout rootView, CardView card) {
        this.rootView = rootView;
        this.card     = card;
    }

    @Override
    public LinearLayout getRoot() { return rootView; }

    // ── inflate(inflater) — sin padre ────────────────────────────
    public static ListItemLoadingBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the addView step is skipped and the caller gets back a
        // detached root.
        return inflate(inflater, null, false);
    }

    // ── inflate(inflater, parent, attachToParent) ────────────────
    public static ListItemLoadingBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater never attaches here, so it returns the item root rather than parent, and
        // bind searches that root. Setting attachToParent to true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.list_item_loading, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    // ── bind(root) — mapea cada ID a su campo final ──────────────
    public static ListItemLoadingBinding bind(View rootView) {
        CardView card = ViewBindings.findChildViewById(rootView, R.id.card);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.card));
        }
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new ListItemLoadingBinding((LinearLayout) rootView, card);
    }
}
