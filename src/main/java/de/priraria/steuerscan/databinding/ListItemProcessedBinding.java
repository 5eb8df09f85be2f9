/*
 * Builds a holder for the list_item_processed layout that exposes nineteen typed child views and
 * the LinearLayout root. The inflate overloads create the tree and route its root into bind. bind
 * resolves every child by resource ID in alphabetical order of field names and throws
 * NullPointerException naming the first ID it cannot find. Only after all succeed does it cast the
 * root and call the private constructor. Callers thus receive either a binding whose public final
 * fields are all non-null references into one tree, or an exception, never a partly filled result.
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
 * ListItemProcessedBinding – binding automatico para list_item_processed.xml.
 */
public final class ListItemProcessedBinding implements ViewBinding {

    /** Raíz del layout (siempre retorna el LinearLayout root). */
    private final LinearLayout rootView;

    /**
     * The card field is named cardProcessed and is bound from R.id.card_processed, not from
     * R.id.card as in the other list-item bindings. A layout using R.id.card would therefore fail
     * the first check in bind.
     */
    public final CardView       cardProcessed;
    public final ConstraintLayout contentRight;
    public final LinearLayout   counterWrap;
    public final TextView       documentCounter;
    public final ImageView      iconOffline;
    public final ImageView      iconOpenDetail;
    public final TextView       monthTitle;
    public final RelativeLayout overlayItemSelected;
    public final LinearLayout   processedClickarea;
    public final LinearLayout   rightArea;
    public final LinearLayout   rightAreaBill;
    public final ImageView      statusIcon;
    public final LinearLayout   textWrap;
    public final ImageView      thumbnail;
    /**
     * Together with documentCounter and monthTitle, these make seven TextView fields. bind
     * requires all of them, so the layout must define each one.
     */
    public final TextView       txtAmount;
    public final TextView       txtCategory;
    public final TextView       txtCreationDate;
    public final TextView       txtDescription;
    public final TextView       txtTitle;

    /**
     * Private; bind is its only caller. With seven TextView, five LinearLayout and four ImageView
     * parameters, most positional mistakes still type-check, so the argument list in bind must be
     * edited together with this one.
     */
    private ListItemProcessedBinding(LinearLayout rootView,
                                     CardView cardProcessed,
                                     ConstraintLayout contentRight,
                                     LinearLayout counterWrap,
                                     TextView documentCounter,
                                     ImageView iconOffline,
                                     ImageView iconOpenDetail,
                                     TextView monthTitle,
                                     RelativeLayout overlayItemSelected,
                                     LinearLayout processedClickarea,
                                     LinearLayout rightArea,
                                     LinearLayout rightAreaBill,
                                     ImageView statusIcon,
                                     LinearLayout textWrap,
                                     ImageView thumbnail,
                                     TextView txtAmount,
                                     TextView txtCategory,
                                     TextView txtCreationDate,
                                     TextView txtDescription,
                                     TextView txtTitle) {
        this.rootView              = rootView;
        this.cardProcessed         = cardProcessed;
        this.contentRight          = contentRight;
        this.counterWrap           = counterWrap;
        this.documentCounter       = documentCounter;
        this.iconOffline           = iconOffline;
        this.iconOpenDetail        = iconOpenDetail;
        this.monthTitle            = monthTitle;
        this.overlayItemSelected   = overlayItemSelected;
        this.processedClickarea    = processedClickarea;
        this.rightArea             = rightArea;
        this.rightAreaBill         = rightAreaBill;
        this.statusIcon            = statusIcon;
        this.textWrap              = textWrap;
        this.thumbnail             = thumbnail;
        this.txtAmount             = txtAmount;
        this.txtCategory           = txtCategory;
        this.txtCreationDate       = txtCreationDate;
        this.txtDescription        = txtDescription;
        this.txtTitle              = txtTitle;
    }

    /**
     * Returns the view bind was given, typed as LinearLayout to match the cast bind performed.
     */
    @Override
    public LinearLayout getRoot() { return rootView; }

    // ── inflate(inflater) — sin padre ────────────────────────────
    public static ListItemProcessedBinding inflate(LayoutInflater inflater) {
        // Example: inflate(inflater) runs inflate(inflater, null, false). The inflater has no
        // parent to build layout params from, and addView is not called, which leaves a detached
        // root.
        return inflate(inflater, null, false);
    }

    // ── inflate(inflater, parent, attachToParent) ────────────────
    public static ListItemProcessedBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false here means the inflater returns the item root even when a parent is
        // supplied, which is the tree bind must search. The optional attach is done separately
        // below.
        View root = inflater.inflate(R.layout.list_item_processed, parent, false);
        // Requires parent to be non-null when attachToParent is true. The root is appended after
        // parent's existing children.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    // ── bind(root) — mapea cada ID a su campo final ──────────────
    public static ListItemProcessedBinding bind(View rootView) {
        // findChildViewById checks the children of rootView and their subtrees, not rootView
        // itself, and returns the first view with the ID. A later duplicate of the ID is never
        // bound.
        CardView cardProcessed = ViewBindings.findChildViewById(rootView, R.id.card_processed);
        if (cardProcessed == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.card_processed));

        // The generic result is cast at this assignment. An ID attached to a view of another class
        // throws ClassCastException before the null check is reached.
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

        ImageView iconOffline = ViewBindings.findChildViewById(rootView, R.id.icon_offline);
        if (iconOffline == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.icon_offline));

        ImageView iconOpenDetail = ViewBindings.findChildViewById(rootView, R.id.iconOpenDetail);
        if (iconOpenDetail == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.iconOpenDetail));

        // monthTitle is required like the rest. A layout without it makes bind throw, with the
        // message naming the full ID in package:id/name form.
        TextView monthTitle = ViewBindings.findChildViewById(rootView, R.id.monthTitle);
        if (monthTitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.monthTitle));

        RelativeLayout overlayItemSelected =
                ViewBindings.findChildViewById(rootView, R.id.overlay_item_selected);
        if (overlayItemSelected == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.overlay_item_selected));

        // The ID uses snake_case while the field is camelCase. Each step references the ID twice,
        // once in the lookup and once in the error message, so a rename must change both.
        LinearLayout processedClickarea =
                ViewBindings.findChildViewById(rootView, R.id.processed_clickarea);
        if (processedClickarea == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.processed_clickarea));

        LinearLayout rightArea = ViewBindings.findChildViewById(rootView, R.id.rightArea);
        if (rightArea == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.rightArea));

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

        // From here the checks run through the txt fields in alphabetical order: txtAmount,
        // txtCategory, txtCreationDate, txtDescription, txtTitle. If txtCategory and txtTitle were
        // both missing, only txtCategory would be reported.
        TextView txtAmount = ViewBindings.findChildViewById(rootView, R.id.txtAmount);
        if (txtAmount == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtAmount));

        TextView txtCategory = ViewBindings.findChildViewById(rootView, R.id.txtCategory);
        if (txtCategory == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtCategory));

        TextView txtCreationDate =
                ViewBindings.findChildViewById(rootView, R.id.txtCreationDate);
        if (txtCreationDate == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtCreationDate));

        TextView txtDescription =
                ViewBindings.findChildViewById(rootView, R.id.txtDescription);
        if (txtDescription == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtDescription));

        TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
        if (txtTitle == null) throw new NullPointerException(
                "Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.txtTitle));

        // Reached only if all nineteen lookups succeeded, so a missing child is always reported
        // before a wrong root type. The LinearLayout cast is the last step that can throw.
        // Argument order follows the constructor's parameter list.
        return new ListItemProcessedBinding(
                (LinearLayout) rootView,
                cardProcessed, contentRight, counterWrap, documentCounter,
                iconOffline, iconOpenDetail, monthTitle, overlayItemSelected,
                processedClickarea, rightArea, rightAreaBill, statusIcon,
                textWrap, thumbnail, txtAmount, txtCategory, txtCreationDate,
                txtDescription, txtTitle);
    }
}
