/*
 * Wraps a view tree built from R.layout.list_item_being_processed and exposes sixteen of its
 * descendants as final typed fields: layouts, a card, image views and text views, all below a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each of the
 * sixteen ids in a fixed order and stops at the first that yields null, so a binding exists only
 * when every view was found. All fields are set once in the private constructor and are never
 * reassigned.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * <p>
 * This layout defines the item for the being processed list
 * </p>
 */
public final class ListItemBeingProcessedBinding implements ViewBinding {
  /**
   * The only field not found by id. It is the view passed to bind, cast to LinearLayout, and it is
   * returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * animationThumb and overlayItemSelected are the two fields held as RelativeLayout. A view of
   * another type under either id fails the cast in bind.
   */
  @NonNull
  public final RelativeLayout animationThumb;

  /**
   * The only child held as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout beingprocessedConstraintRight;

  @NonNull
  public final CardView card;

  /**
   * This field, counterWrap, rightArea, rightAreaBill and textWrap are all LinearLayouts found
   * below the root. The lookups never return the root itself, so none of them is the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout cardWrapper;

  @NonNull
  public final LinearLayout counterWrap;

  @NonNull
  public final TextView documentCounter;

  /**
   * Four fields are ImageViews: iconEdit, iconOffline, statusIcon and thumbnailBeingProcessed.
   * Each is checked separately, so every one of them must exist for the binding to be built.
   */
  @NonNull
  public final ImageView iconEdit;

  @NonNull
  public final ImageView iconOffline;

  @NonNull
  public final RelativeLayout overlayItemSelected;

  @NonNull
  public final LinearLayout rightArea;

  @NonNull
  public final LinearLayout rightAreaBill;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout textWrap;

  @NonNull
  public final ImageView thumbnailBeingProcessed;

  @NonNull
  public final TextView txtActivityTitle;

  @NonNull
  public final TextView txtSubtitle;

  /**
   * Takes the root plus the sixteen children in field order. bind passes them only after all
   * sixteen lookups have succeeded.
   */
  private ListItemBeingProcessedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout animationThumb,
      @NonNull ConstraintLayout beingprocessedConstraintRight, @NonNull CardView card,
      @NonNull LinearLayout cardWrapper, @NonNull LinearLayout counterWrap,
      @NonNull TextView documentCounter, @NonNull ImageView iconEdit,
      @NonNull ImageView iconOffline, @NonNull RelativeLayout overlayItemSelected,
      @NonNull LinearLayout rightArea, @NonNull LinearLayout rightAreaBill,
      @NonNull ImageView statusIcon, @NonNull LinearLayout textWrap,
      @NonNull ImageView thumbnailBeingProcessed, @NonNull TextView txtActivityTitle,
      @NonNull TextView txtSubtitle) {
    this.rootView = rootView;
    this.animationThumb = animationThumb;
    this.beingprocessedConstraintRight = beingprocessedConstraintRight;
    this.card = card;
    this.cardWrapper = cardWrapper;
    this.counterWrap = counterWrap;
    this.documentCounter = documentCounter;
    this.iconEdit = iconEdit;
    this.iconOffline = iconOffline;
    this.overlayItemSelected = overlayItemSelected;
    this.rightArea = rightArea;
    this.rightAreaBill = rightAreaBill;
    this.statusIcon = statusIcon;
    this.textWrap = textWrap;
    this.thumbnailBeingProcessed = thumbnailBeingProcessed;
    this.txtActivityTitle = txtActivityTitle;
    this.txtSubtitle = txtSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBeingProcessedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBeingProcessedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The false flag makes inflate return the new
    // root, and addView attaches it afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_being_processed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBeingProcessedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The sixteen lookups run in field order. With both icon_edit and txtSubtitle missing, the
    // break happens at icon_edit, the seventh lookup, and only that id is reported.
    missingId: {
      id = R.id.animationThumb;
      RelativeLayout animationThumb = ViewBindings.findChildViewById(rootView, id);
      if (animationThumb == null) {
        break missingId;
      }

      id = R.id.beingprocessed_constraint_right;
      // The assignment casts the result to ConstraintLayout, so a view of another type with this
      // id throws ClassCastException rather than being treated as missing.
      ConstraintLayout beingprocessedConstraintRight = ViewBindings.findChildViewById(rootView, id);
      if (beingprocessedConstraintRight == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardWrapper;
      LinearLayout cardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardWrapper == null) {
        break missingId;
      }

      id = R.id.counterWrap;
      LinearLayout counterWrap = ViewBindings.findChildViewById(rootView, id);
      if (counterWrap == null) {
        break missingId;
      }

      id = R.id.documentCounter;
      TextView documentCounter = ViewBindings.findChildViewById(rootView, id);
      if (documentCounter == null) {
        break missingId;
      }

      id = R.id.icon_edit;
      ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.icon_offline;
      ImageView iconOffline = ViewBindings.findChildViewById(rootView, id);
      if (iconOffline == null) {
        break missingId;
      }

      id = R.id.overlay_item_selected;
      RelativeLayout overlayItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (overlayItemSelected == null) {
        break missingId;
      }

      id = R.id.rightArea;
      LinearLayout rightArea = ViewBindings.findChildViewById(rootView, id);
      if (rightArea == null) {
        break missingId;
      }

      id = R.id.rightAreaBill;
      LinearLayout rightAreaBill = ViewBindings.findChildViewById(rootView, id);
      if (rightAreaBill == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textWrap;
      LinearLayout textWrap = ViewBindings.findChildViewById(rootView, id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.thumbnailBeingProcessed;
      ImageView thumbnailBeingProcessed = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBeingProcessed == null) {
        break missingId;
      }

      id = R.id.txtActivityTitle;
      TextView txtActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityTitle == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all sixteen children were found.
      return new ListItemBeingProcessedBinding((LinearLayout) rootView, animationThumb,
          beingprocessedConstraintRight, card, cardWrapper, counterWrap, documentCounter, iconEdit,
          iconOffline, overlayItemSelected, rightArea, rightAreaBill, statusIcon, textWrap,
          thumbnailBeingProcessed, txtActivityTitle, txtSubtitle);
    }
    // Reached only through a break. id names the first lookup that returned null, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
