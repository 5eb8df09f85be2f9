/*
 * Gives typed access to the views of the list_item_queue layout so callers can reach them without
 * repeated lookups. Both inflate overloads create the layout and pass its root to bind, which
 * finds the sixteen child views by ID and hands them, with the root, to the private constructor.
 * bind can also be called directly on a view inflated elsewhere. Every field is set once at
 * construction, so a binding stays tied to one view tree.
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
 * View binding for the list_item_queue layout, used to reference its views
 * from code.
 */
public final class ListItemQueueBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the public fields below are all children found
   * beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardWrapper;

  @NonNull
  public final ConstraintLayout contentRight;

  @NonNull
  public final LinearLayout counterWrap;

  @NonNull
  public final TextView documentCounter;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconOffline;

  @NonNull
  public final ImageView iconWifi;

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

  /**
   * Reachable only from bind, so every instance holds views that were each found non-null; the
   * constructor itself only stores the arguments and checks nothing.
   */
  private ListItemQueueBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull LinearLayout cardWrapper, @NonNull ConstraintLayout contentRight,
      @NonNull LinearLayout counterWrap, @NonNull TextView documentCounter,
      @NonNull ImageView iconDelete, @NonNull ImageView iconOffline, @NonNull ImageView iconWifi,
      @NonNull RelativeLayout overlayItemSelected, @NonNull LinearLayout rightArea,
      @NonNull LinearLayout rightAreaBill, @NonNull ImageView statusIcon,
      @NonNull LinearLayout textWrap, @NonNull ImageView thumbnail, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.cardWrapper = cardWrapper;
    this.contentRight = contentRight;
    this.counterWrap = counterWrap;
    this.documentCounter = documentCounter;
    this.iconDelete = iconDelete;
    this.iconOffline = iconOffline;
    this.iconWifi = iconWifi;
    this.overlayItemSelected = overlayItemSelected;
    this.rightArea = rightArea;
    this.rightAreaBill = rightAreaBill;
    this.statusIcon = statusIcon;
    this.textWrap = textWrap;
    this.thumbnail = thumbnail;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout parameters for the root, so the caller must
   * attach it and set parameters itself.
   */
  @NonNull
  public static ListItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root even when it is not
   * attached. Asking to attach requires a parent, because addView is then called on it.
   */
  @NonNull
  public static ListItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; with true the inflater would return the parent instead of the
    // inflated root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.list_item_queue, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflating keeps root pointing at the item's own top view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQueueBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, reports its resource name.
    int id;
    // Each break leaves this block with id still holding the ID just tried, which lets the error
    // path name that exact view. The return inside is reached only after all sixteen lookups
    // succeed. For example, if iconWifi is absent, id is R.id.icon_wifi when the block exits.
    missingId: {
      id = R.id.card;
      // findChildViewById searches the descendants of rootView but not rootView itself, and
      // returns null when nothing has the ID.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardWrapper;
      LinearLayout cardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardWrapper == null) {
        break missingId;
      }

      id = R.id.contentRight;
      ConstraintLayout contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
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

      id = R.id.icon_delete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.icon_offline;
      ImageView iconOffline = ViewBindings.findChildViewById(rootView, id);
      if (iconOffline == null) {
        break missingId;
      }

      id = R.id.icon_wifi;
      ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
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

      // The cast runs only after every lookup has passed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ListItemQueueBinding((LinearLayout) rootView, card, cardWrapper, contentRight,
          counterWrap, documentCounter, iconDelete, iconOffline, iconWifi, overlayItemSelected,
          rightArea, rightAreaBill, statusIcon, textWrap, thumbnail, txtSubtitle, txtTitle);
    }
    // Turns the numeric ID into a readable resource name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a binding from ever existing with an unusable field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
