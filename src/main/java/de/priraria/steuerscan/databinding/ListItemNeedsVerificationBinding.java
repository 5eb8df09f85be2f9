/*
 * Builds a holder for the list_item_needs_verification layout. Either inflate overload creates the
 * tree and passes its root to bind. bind resolves fifteen required child views by resource ID and
 * fails fast with NullPointerException on the first absent one. It then casts the root to
 * LinearLayout for the private constructor. A successful call yields public final fields that are
 * all non-null and point into that one tree.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * ListItemNeedsVerificationBinding – binding automatico para
 * list_item_needs_verification.xml.
 */
public final class ListItemNeedsVerificationBinding implements ViewBinding {

    /** Raíz del layout (siempre retorna el LinearLayout root). */
    private final LinearLayout rootView;

    /**
     * Fifteen view fields, each set once in the constructor and never null after bind succeeds.
     * cardWrapper is typed LinearLayout here, unlike the ConstraintLayout bound to the same ID in
     * ListItemMessageBinding, so each binding fits only its own layout.
     */
    public final CardView       card;
    public final LinearLayout   cardWrapper;
    public final ConstraintLayout contentRight;
    public final LinearLayout   counterWrap;
    public final TextView       documentCounter;
    public final ImageView      iconOffline;
    public final ImageView      iconOpenDetail;
    public final RelativeLayout overlayItemSelected;
    public final LinearLayout   rightArea;
    public final LinearLayout   rightAreaBill;
    public final ImageView      statusIcon;
    public final LinearLayout   textWrap;
    public final ImageView      thumbnail;
    public final TextView       txtSubtitle;
    public final TextView       txtTitle;

    /**
     * Private constructor, reached only from bind. Its five LinearLayout parameters (cardWrapper,
     * counterWrap, rightArea, rightAreaBill, textWrap) are interchangeable to the compiler, so
     * their order must be kept in step with the call in bind by hand.
     */
    private ListItemNeedsVerificationBinding(LinearLayout rootView,
                                             CardView card,
                                             LinearLayout cardWrapper,
                                             ConstraintLayout contentRight,
                                             LinearLayout counterWrap,
                                             TextView documentCounter,
                                             ImageView iconOffline,
                                             ImageView iconOpenDetail,
                                             RelativeLayout overlayItemSelected,
                                             LinearLayout rightArea,
                                             LinearLayout rightAreaBill,
                                             ImageView statusIcon,
                                             LinearLayout textWrap,
                                             ImageView thumbnail,
                                             TextView txtSubtitle,
                                             TextView txtTitle) {
        this.rootView              = rootView;
        this.card                  = card;
        this.cardWrapper           = cardWrapper;
        this.contentRight          = contentRight;
        this.counterWrap           = counterWrap;
        this.documentCounter       = documentCounter;
        this.iconOffline           = iconOffline;
        this.iconOpenDetail        = iconOpenDetail;
        this.overlayItemSelected   = overlayItemSelected;
        this.rightArea             = rightArea;
        this.rightAreaBill         = rightAreaBill;
        this.statusIcon            = statusIcon;
        this.textWrap              = textWrap;
        this.thumbnail             = thumbnail;
        this.txtSubtitle           = txtSubtitle;
        this.txtTitle              = txtTitle;
    }

    /**
     * Gives back the root bind received, already cast. The LinearLayout return type spares callers
     * a cast.
     */
    @Override
    public LinearLayout getRoot() { return rootView; }

    // ── inflate(inflater) — sin padre ────────────────────────────
    public static ListItemNeedsVerificationBinding inflate(LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the view is created without a
        // parent and nothing is added. A caller that later wants it attached must add getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    // ── inflate(inflater, parent, attachToParent) ────────────────
    public static ListItemNeedsVerificationBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating with false keeps the return value as the item's own root even when a parent is
        // given. With true, the inflater would return parent, and bind would receive parent
        // instead of the item root.
        View root = inflater.inflate(R.layout.list_item_needs_verification, parent, false);
        // A true flag requires a non-null parent. The view is added after parent's existing
        // children.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    // ── bind(root) — mapea cada ID a su campo final ──────────────
    public static ListItemNeedsVerificationBinding bind(View rootView) {
        // Each lookup walks the children of rootView, skipping rootView itself, and takes the
        // first view carrying the ID. If several required IDs are absent, only the alphabetically
        // first field name is reported, for example contentRight before counterWrap.
        CardView card = ViewBindings.findChildViewById(rootView, R.id.card);
        if (card == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.card));

        // The generic result is cast at this assignment. A view under cardWrapper that is not a
        // LinearLayout throws ClassCastException rather than the NullPointerException below.
        LinearLayout cardWrapper = ViewBindings.findChildViewById(rootView, R.id.cardWrapper);
        if (cardWrapper == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.cardWrapper));

        ConstraintLayout contentRight = ViewBindings.findChildViewById(rootView, R.id.contentRight);
        if (contentRight == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.contentRight));

        LinearLayout counterWrap = ViewBindings.findChildViewById(rootView, R.id.counterWrap);
        if (counterWrap == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.counterWrap));

        TextView documentCounter = ViewBindings.findChildViewById(rootView, R.id.documentCounter);
        if (documentCounter == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.documentCounter));

        // The R.id name is icon_offline while the field is iconOffline. The message comes from
        // getResourceName at run time, so it shows the layout's spelling in package:id/name form.
        ImageView iconOffline = ViewBindings.findChildViewById(rootView, R.id.icon_offline);
        if (iconOffline == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.icon_offline));

        ImageView iconOpenDetail = ViewBindings.findChildViewById(rootView, R.id.iconOpenDetail);
        if (iconOpenDetail == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.iconOpenDetail));

        RelativeLayout overlayItemSelected =
                ViewBindings.findChildViewById(rootView, R.id.overlay_item_selected);
        if (overlayItemSelected == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.overlay_item_selected));

        LinearLayout rightArea = ViewBindings.findChildViewById(rootView, R.id.rightArea);
        if (rightArea == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.rightArea));

        // rightArea and rightAreaBill are separate IDs and both required, so a layout carrying
        // only one of them fails here or just above.
        LinearLayout rightAreaBill = ViewBindings.findChildViewById(rootView, R.id.rightAreaBill);
        if (rightAreaBill == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.rightAreaBill));

        ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.statusIcon);
        if (statusIcon == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.statusIcon));

        LinearLayout textWrap = ViewBindings.findChildViewById(rootView, R.id.textWrap);
        if (textWrap == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.textWrap));

        ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
        if (thumbnail == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.thumbnail));

        TextView txtSubtitle = ViewBindings.findChildViewById(rootView, R.id.txtSubtitle);
        if (txtSubtitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtSubtitle));

        TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
        if (txtTitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtTitle));

        // Runs only once all fifteen lookups have succeeded, so the LinearLayout cast on the root
        // is the last thing that can throw. A root of another class raises ClassCastException
        // here.
        return new ListItemNeedsVerificationBinding(
                (LinearLayout) rootView,
                card, cardWrapper, contentRight, counterWrap, documentCounter,
                iconOffline, iconOpenDetail, overlayItemSelected, rightArea,
                rightAreaBill, statusIcon, textWrap, thumbnail, txtSubtitle, txtTitle);
    }
}
