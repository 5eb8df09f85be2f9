/*
 * Turns the list_item_message layout into a holder of fifteen typed child views plus its
 * LinearLayout root. Both inflate overloads create the view tree and pass its root to bind. bind
 * looks up each child by resource ID and throws NullPointerException naming the first ID it cannot
 * find. Only after every lookup succeeds does it cast the root and call the private constructor.
 * Callers therefore get either a fully populated binding or an exception, never one with null
 * fields, and can read the public final fields directly instead of calling findViewById
 * themselves.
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
 * ListItemMessageBinding – binding automatico para list_item_message.xml.
 */
public final class ListItemMessageBinding implements ViewBinding {

    /** Raíz del layout (siempre retorna el LinearLayout root). */
    private final LinearLayout rootView;

    /**
     * Every view field here is assigned exactly once in the constructor from a value bind has
     * already null-checked, so none is null. They reference views inside the tree under rootView,
     * so changes made through them show in that tree.
     */
    public final CardView           card;
    public final ConstraintLayout   cardWrapper;
    public final LinearLayout       counterWrap;
    public final TextView           documentCounter;
    public final ImageView          iconDelete;
    public final RelativeLayout     imageArea;
    public final ImageView          ivWarning;
    public final ConstraintLayout   messageConstraintRight;
    public final RelativeLayout     overlayItemSelected;
    public final LinearLayout       rightArea;
    public final ImageView          statusIcon;
    public final LinearLayout       textWrap;
    public final ImageView          thumbnail;
    public final TextView           txtSubtitle;
    public final TextView           txtTitle;

    /**
     * Private, so bind is the only way to build an instance. Several parameters share a type, such
     * as the four ImageViews and three TextViews, so swapping two arguments in the call at the end
     * of bind would still compile and bind the wrong views.
     */
    private ListItemMessageBinding(LinearLayout rootView,
                                   CardView card,
                                   ConstraintLayout cardWrapper,
                                   LinearLayout counterWrap,
                                   TextView documentCounter,
                                   ImageView iconDelete,
                                   RelativeLayout imageArea,
                                   ImageView ivWarning,
                                   ConstraintLayout messageConstraintRight,
                                   RelativeLayout overlayItemSelected,
                                   LinearLayout rightArea,
                                   ImageView statusIcon,
                                   LinearLayout textWrap,
                                   ImageView thumbnail,
                                   TextView txtSubtitle,
                                   TextView txtTitle) {
        this.rootView               = rootView;
        this.card                   = card;
        this.cardWrapper            = cardWrapper;
        this.counterWrap            = counterWrap;
        this.documentCounter        = documentCounter;
        this.iconDelete             = iconDelete;
        this.imageArea              = imageArea;
        this.ivWarning              = ivWarning;
        this.messageConstraintRight = messageConstraintRight;
        this.overlayItemSelected    = overlayItemSelected;
        this.rightArea              = rightArea;
        this.statusIcon             = statusIcon;
        this.textWrap               = textWrap;
        this.thumbnail              = thumbnail;
        this.txtSubtitle            = txtSubtitle;
        this.txtTitle               = txtTitle;
    }

    /**
     * Returns the exact view given to bind. The LinearLayout return type narrows the ViewBinding
     * signature, which is possible because bind has already cast the root.
     */
    @Override
    public LinearLayout getRoot() { return rootView; }

    // ── inflate(inflater) — sin padre ────────────────────────────
    public static ListItemMessageBinding inflate(LayoutInflater inflater) {
        // For example, inflate(inflater) becomes inflate(inflater, null, false). With no parent,
        // the addView step is skipped and the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    // ── inflate(inflater, parent, attachToParent) ────────────────
    public static ListItemMessageBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // The third argument is always false, so the inflater returns the layout root itself
        // rather than parent. Attaching is done on the next line, and attachToParent set to true
        // with a null parent fails there with NullPointerException.
        View root = inflater.inflate(R.layout.list_item_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    // ── bind(root) — mapea cada ID a su campo final ──────────────
    public static ListItemMessageBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself, and returns the first match. Checks run in alphabetical order of
        // field names, so when both statusIcon and thumbnail are absent the message names only
        // statusIcon.
        CardView card = ViewBindings.findChildViewById(rootView, R.id.card);
        if (card == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.card));

        // The result is cast to the declared type at this assignment. A view under this ID that is
        // not a ConstraintLayout therefore raises ClassCastException instead of reaching the null
        // check.
        ConstraintLayout cardWrapper = ViewBindings.findChildViewById(rootView, R.id.cardWrapper);
        if (cardWrapper == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.cardWrapper));

        LinearLayout counterWrap = ViewBindings.findChildViewById(rootView, R.id.counterWrap);
        if (counterWrap == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.counterWrap));

        TextView documentCounter = ViewBindings.findChildViewById(rootView, R.id.documentCounter);
        if (documentCounter == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.documentCounter));

        // Resource IDs use mixed spellings such as icon_delete and iv_warning, while the fields
        // use camelCase. Renaming an ID in the layout means changing both R.id references in this
        // step; the message text comes from getResourceName and follows on its own.
        ImageView iconDelete = ViewBindings.findChildViewById(rootView, R.id.icon_delete);
        if (iconDelete == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.icon_delete));

        RelativeLayout imageArea = ViewBindings.findChildViewById(rootView, R.id.imageArea);
        if (imageArea == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.imageArea));

        ImageView ivWarning = ViewBindings.findChildViewById(rootView, R.id.iv_warning);
        if (ivWarning == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.iv_warning));

        ConstraintLayout messageConstraintRight =
                ViewBindings.findChildViewById(rootView, R.id.message_constraintRight);
        if (messageConstraintRight == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.message_constraintRight));

        RelativeLayout overlayItemSelected =
                ViewBindings.findChildViewById(rootView, R.id.overlay_item_selected);
        if (overlayItemSelected == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.overlay_item_selected));

        LinearLayout rightArea = ViewBindings.findChildViewById(rootView, R.id.rightArea);
        if (rightArea == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.rightArea));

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

        // The two text views are checked last, so an exception from here means every earlier
        // lookup succeeded.
        TextView txtSubtitle = ViewBindings.findChildViewById(rootView, R.id.txtSubtitle);
        if (txtSubtitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtSubtitle));

        TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
        if (txtTitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtTitle));

        // The root cast runs only after all fifteen lookups pass, so a missing child is reported
        // before a root of the wrong class, which would throw ClassCastException here. Arguments
        // follow the constructor's parameter order exactly.
        return new ListItemMessageBinding(
                (LinearLayout) rootView,
                card, cardWrapper, counterWrap, documentCounter, iconDelete,
                imageArea, ivWarning, messageConstraintRight, overlayItemSelected,
                rightArea, statusIcon, textWrap, thumbnail, txtSubtitle, txtTitle);
    }
}
