/*
 * Gives typed access to the views of the list_item_upload_failed layout. The inflate overloads
 * build the layout and pass its root to bind, which finds twelve child views by ID in a fixed
 * order and passes them, with the root, to the private constructor. Each field is final, so one
 * binding always refers to one view tree, and getRoot returns the LinearLayout that was given to
 * bind.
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
 * View binding for the list_item_upload_failed layout, used to reference its
 * views from code.
 */
public final class ListItemUploadFailedBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot; every public field below was found under this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardUploadFailed;

  @NonNull
  public final LinearLayout cardWrapper;

  @NonNull
  public final ImageView iconRetry;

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
  public final ConstraintLayout uploadfailedConstraintRight;

  /**
   * Called only from bind after all twelve lookups have returned non-null views, so the
   * constructor stores its arguments without checks.
   */
  private ListItemUploadFailedBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardUploadFailed, @NonNull LinearLayout cardWrapper,
      @NonNull ImageView iconRetry, @NonNull RelativeLayout overlayItemSelected,
      @NonNull LinearLayout rightArea, @NonNull LinearLayout rightAreaBill,
      @NonNull ImageView statusIcon, @NonNull LinearLayout textWrap, @NonNull ImageView thumbnail,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle,
      @NonNull ConstraintLayout uploadfailedConstraintRight) {
    this.rootView = rootView;
    this.cardUploadFailed = cardUploadFailed;
    this.cardWrapper = cardWrapper;
    this.iconRetry = iconRetry;
    this.overlayItemSelected = overlayItemSelected;
    this.rightArea = rightArea;
    this.rightAreaBill = rightAreaBill;
    this.statusIcon = statusIcon;
    this.textWrap = textWrap;
    this.thumbnail = thumbnail;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.uploadfailedConstraintRight = uploadfailedConstraintRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUploadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUploadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the item's own root; attaching through the
    // inflater would return the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.list_item_upload_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUploadFailedBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, reports its resource name.
    int id;
    // A break skips straight to the error path with id left at the failing lookup. For example, if
    // thumbnail is absent, the eight earlier lookups succeed, id becomes R.id.thumbnail, and the
    // exception message ends in id/thumbnail.
    missingId: {
      id = R.id.card_upload_failed;
      // findChildViewById looks only at descendants of rootView, not the root itself, and returns
      // null when no descendant has the ID.
      CardView cardUploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (cardUploadFailed == null) {
        break missingId;
      }

      id = R.id.cardWrapper;
      LinearLayout cardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardWrapper == null) {
        break missingId;
      }

      id = R.id.icon_retry;
      ImageView iconRetry = ViewBindings.findChildViewById(rootView, id);
      if (iconRetry == null) {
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

      id = R.id.uploadfailed_constraint_right;
      ConstraintLayout uploadfailedConstraintRight = ViewBindings.findChildViewById(rootView, id);
      if (uploadfailedConstraintRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes; any other root type
      // throws ClassCastException here.
      return new ListItemUploadFailedBinding((LinearLayout) rootView, cardUploadFailed, cardWrapper,
          iconRetry, overlayItemSelected, rightArea, rightAreaBill, statusIcon, textWrap, thumbnail,
          txtSubtitle, txtTitle, uploadfailedConstraintRight);
    }
    // getResourceName yields a package:id/entry string, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends the bind call, so no binding with a missing view is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
