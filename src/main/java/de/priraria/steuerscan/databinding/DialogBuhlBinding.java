/*
 * Binds the dialog_buhl layout, whose children include a title and a message, a scroll view, a
 * radio group, a checkbox, and cancel and submit buttons. inflate produces the view tree and
 * passes its root to bind, which looks up nine children by id and throws a NullPointerException
 * naming the first one not found. The root must be a LinearLayout; it is not itself one of the
 * bound children and is reachable only via getRoot().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class DialogBuhlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionswrap;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * A LinearLayout child distinct from the root, found by the id linearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Only the group is bound; no radio buttons inside it are fields of this class.
   */
  @NonNull
  public final RadioGroup radioList;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Button submitButton;

  /**
   * Called only from bind, once every child has been found; the fields never change afterwards.
   */
  private DialogBuhlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionswrap,
      @NonNull Button cancelButton, @NonNull CheckBox checkbox, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull LinearLayout linearLayout,
      @NonNull RadioGroup radioList, @NonNull ScrollView scrollview, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.actionswrap = actionswrap;
    this.cancelButton = cancelButton;
    this.checkbox = checkbox;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.linearLayout = linearLayout;
    this.radioList = radioList;
    this.scrollview = scrollview;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuhlBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuhlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is this layout's top view and not the
    // parent; adding it afterwards when attachToParent is true means the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_buhl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuhlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The nine lookups run in declaration order, and the first null breaks out with id still set
    // to that view, so a layout missing both checkbox and submitButton is reported as missing
    // checkbox.
    missingId: {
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

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radio_list;
      RadioGroup radioList = ViewBindings.findChildViewById(rootView, id);
      if (radioList == null) {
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

      // The root is cast, not looked up, so it must be a LinearLayout or this throws
      // ClassCastException.
      return new DialogBuhlBinding((LinearLayout) rootView, actionswrap, cancelButton, checkbox,
          dialogMessage, dialogTitle, linearLayout, radioList, scrollview, submitButton);
    }
    // The reported name has the form "package:type/entry", e.g. "de.priraria.steuerscan:id/radio_list"
    // when radio_list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
