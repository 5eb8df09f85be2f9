/*
 * Gives typed access to the views of the list_item_uploading layout. The inflate overloads create
 * the layout and hand its root to bind, which looks up seventeen child views by ID in a fixed
 * order and passes them, with the root, to the private constructor. bind also works on a view
 * inflated elsewhere, as long as its tree has every ID. All fields are final, so a binding never
 * switches to another view tree.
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
 * View binding for the list_item_uploading layout, used to reference its views
 * from code.
 */
public final class ListItemUploadingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public fields are children found under this LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout animationThumb;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardWrapper;

  @NonNull
  public final LinearLayout counterWrap;

  @NonNull
  public final TextView documentCounter;

  @NonNull
  public final ImageView iconCancel;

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
  public final ImageView thumbnail;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ConstraintLayout uploadingConstraintRight;

  @NonNull
  public final ImageView wolkeBackground;

  /**
   * Only bind calls this, after each of the seventeen lookups has returned a view, so no argument
   * is null on that path and the constructor stores them unchecked.
   */
  private ListItemUploadingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout animationThumb, @NonNull CardView card,
      @NonNull LinearLayout cardWrapper, @NonNull LinearLayout counterWrap,
      @NonNull TextView documentCounter, @NonNull ImageView iconCancel,
      @NonNull ImageView iconOffline, @NonNull RelativeLayout overlayItemSelected,
      @NonNull LinearLayout rightArea, @NonNull LinearLayout rightAreaBill,
      @NonNull ImageView statusIcon, @NonNull LinearLayout textWrap, @NonNull ImageView thumbnail,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle,
      @NonNull ConstraintLayout uploadingConstraintRight, @NonNull ImageView wolkeBackground) {
    this.rootView = rootView;
    this.animationThumb = animationThumb;
    this.card = card;
    this.cardWrapper = cardWrapper;
    this.counterWrap = counterWrap;
    this.documentCounter = documentCounter;
    this.iconCancel = iconCancel;
    this.iconOffline = iconOffline;
    this.overlayItemSelected = overlayItemSelected;
    this.rightArea = rightArea;
    this.rightAreaBill = rightAreaBill;
    this.statusIcon = statusIcon;
    this.textWrap = textWrap;
    this.thumbnail = thumbnail;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.uploadingConstraintRight = uploadingConstraintRight;
    this.wolkeBackground = wolkeBackground;
  }

  /**
   * The return type is narrowed to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout parameters until the caller
   * attaches it.
   */
  @NonNull
  public static ListItemUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater create layout parameters for the root without attaching
   * it. attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ListItemUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false because inflating with attach true returns the parent, not the item
    // root, and bind would then look up and cast the wrong view.
    View root = inflater.inflate(R.layout.list_item_uploading, parent, false);
    if (attachToParent) {
      // The view is added by hand, so root still refers to the inflated item.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUploadingBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, reports its resource name.
    int id;
    // Breaking out leaves id set to the lookup that failed, and the code after the block turns
    // that into the message. For example, if wolkeBackground alone is absent, all sixteen earlier
    // lookups succeed, id becomes R.id.wolkeBackground, and that name is reported. If several
    // views are missing, only the earliest in this order is named.
    missingId: {
      id = R.id.animationThumb;
      // findChildViewById checks the descendants of rootView, skipping the root itself, and
      // returns null when no view has the ID.
      RelativeLayout animationThumb = ViewBindings.findChildViewById(rootView, id);
      if (animationThumb == null) {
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

      id = R.id.icon_cancel;
      ImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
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

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.uploading_constraint_right;
      ConstraintLayout uploadingConstraintRight = ViewBindings.findChildViewById(rootView, id);
      if (uploadingConstraintRight == null) {
        break missingId;
      }

      id = R.id.wolkeBackground;
      ImageView wolkeBackground = ViewBindings.findChildViewById(rootView, id);
      if (wolkeBackground == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once every lookup has succeeded; a root of another type
      // throws ClassCastException here.
      return new ListItemUploadingBinding((LinearLayout) rootView, animationThumb, card, cardWrapper,
          counterWrap, documentCounter, iconCancel, iconOffline, overlayItemSelected, rightArea,
          rightAreaBill, statusIcon, textWrap, thumbnail, txtSubtitle, txtTitle,
          uploadingConstraintRight, wolkeBackground);
    }
    // Converts the numeric ID into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding always has all seventeen views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
