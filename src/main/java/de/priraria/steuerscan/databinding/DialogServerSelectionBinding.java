/*
 * Binds the dialog_server_selection layout's two RadioGroups, its ScrollView, an action row and
 * the cancel and submit buttons to final fields under a LinearLayout root. inflate creates the
 * view tree without attaching it, adds the tree to parent only when asked, and then calls bind.
 * bind checks the six ids in a fixed order and returns an instance only if every one is found
 * under the root. Otherwise it throws a NullPointerException that names the first missing id.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class DialogServerSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionswrap;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RadioGroup rgSdMembership;

  @NonNull
  public final RadioGroup rgSdServer;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, after each view has been found, so none of the final fields is ever
   * null.
   */
  private DialogServerSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionswrap, @NonNull Button cancelButton,
      @NonNull RadioGroup rgSdMembership, @NonNull RadioGroup rgSdServer,
      @NonNull ScrollView scrollview, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.actionswrap = actionswrap;
    this.cancelButton = cancelButton;
    this.rgSdMembership = rgSdMembership;
    this.rgSdServer = rgSdServer;
    this.scrollview = scrollview;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below does that only when attachToParent is true, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_server_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerSelectionBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked; after a break it identifies the missing view for the
    // message below.
    int id;
    missingId: {
      // The checks run actionswrap, cancelButton, rg_sd_membership, rg_sd_server, scrollview,
      // submitButton. When several views are missing, only the first of these is reported.
      id = R.id.actionswrap;
      LinearLayout actionswrap = ViewBindings.findChildViewById(rootView, id);
      if (actionswrap == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.rg_sd_membership;
      RadioGroup rgSdMembership = ViewBindings.findChildViewById(rootView, id);
      if (rgSdMembership == null) {
        break missingId;
      }

      id = R.id.rg_sd_server;
      RadioGroup rgSdServer = ViewBindings.findChildViewById(rootView, id);
      if (rgSdServer == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new DialogServerSelectionBinding((LinearLayout) rootView, actionswrap, cancelButton,
          rgSdMembership, rgSdServer, scrollview, submitButton);
    }
    // Runs only after a break, so id is always a real id from one of the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
