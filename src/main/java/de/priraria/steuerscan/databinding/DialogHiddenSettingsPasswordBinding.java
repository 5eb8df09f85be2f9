/*
 * Gives the dialog_hidden_settings_password layout typed, final references to its action row,
 * title, password field and two buttons, so callers need no view lookups of their own. Both
 * inflate overloads end in bind. bind looks up each required child by id in a fixed order and
 * builds the instance only when all five are present. The first absent child stops the lookup with
 * a NullPointerException that names its resource. The root is cast to LinearLayout, so the
 * layout's top element must be one.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.controls.BuhlTextField;

public final class DialogHiddenSettingsPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionswrap;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final BuhlTextField hiddenSettingsPassword;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private DialogHiddenSettingsPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionswrap, @NonNull Button cancelButton,
      @NonNull TextView dialogTitle, @NonNull BuhlTextField hiddenSettingsPassword,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.actionswrap = actionswrap;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.hiddenSettingsPassword = hiddenSettingsPassword;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, which is the same as calling the three-argument
   * form with null and false.
   */
  @NonNull
  public static DialogHiddenSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHiddenSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is left to the explicit addView. Passing
    // parent still lets the inflater build the root's layout params from it. When attachToParent
    // is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_hidden_settings_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHiddenSettingsPasswordBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after an early break it still holds the id that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return. For example, if
    // cancelButton is absent, id stays R.id.cancelButton and the message ends with that resource
    // name.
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

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.hidden_settings_password;
      BuhlTextField hiddenSettingsPassword = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSettingsPassword == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new DialogHiddenSettingsPasswordBinding((LinearLayout) rootView, actionswrap,
          cancelButton, dialogTitle, hiddenSettingsPassword, submitButton);
    }
    // Turns the numeric id into its readable package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
