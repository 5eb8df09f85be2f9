/*
 * Holds typed references to the views of the register layout: three text fields, five text views
 * and a button. Callers get an instance from inflate, which builds the view tree from
 * R.layout.layout_register, or from bind, which wraps a tree that already exists. Both paths end
 * in bind, which looks up every child by id and throws before constructing anything if one is
 * absent. A caller therefore has a binding only when every field refers to a real view.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.controls.BuhlTextField;

public final class LayoutRegisterBinding implements ViewBinding {
  /**
   * Root of the wrapped tree and returned by getRoot. It is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  /**
   * This is the same object as rootView, not a child found by id, because bind takes it from the
   * root by a cast.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BuhlTextField registerConfirmPassword;

  @NonNull
  public final BuhlTextField registerEmail;

  @NonNull
  public final TextView registerInfoView;

  @NonNull
  public final BuhlTextField registerPassword;

  @NonNull
  public final TextView registerPasswordLabelDigits;

  @NonNull
  public final TextView registerPasswordLabelLetters;

  @NonNull
  public final TextView registerPasswordLabelMinimumCharacters;

  @NonNull
  public final TextView registerPasswordLabelSpecialCharacters;

  /**
   * The constructor is private, so an instance comes only from bind, and only after every argument
   * has been checked against null there.
   */
  private LayoutRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister,
      @NonNull ConstraintLayout container, @NonNull BuhlTextField registerConfirmPassword,
      @NonNull BuhlTextField registerEmail, @NonNull TextView registerInfoView,
      @NonNull BuhlTextField registerPassword, @NonNull TextView registerPasswordLabelDigits,
      @NonNull TextView registerPasswordLabelLetters,
      @NonNull TextView registerPasswordLabelMinimumCharacters,
      @NonNull TextView registerPasswordLabelSpecialCharacters) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.container = container;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerInfoView = registerInfoView;
    this.registerPassword = registerPassword;
    this.registerPasswordLabelDigits = registerPasswordLabelDigits;
    this.registerPasswordLabelLetters = registerPasswordLabelLetters;
    this.registerPasswordLabelMinimumCharacters = registerPasswordLabelMinimumCharacters;
    this.registerPasswordLabelSpecialCharacters = registerPasswordLabelSpecialCharacters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater builds no layout params for the root from a
   * container and nothing is attached. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. The false flag
    // makes inflate return the new root rather than the parent, and attaching is then done
    // separately below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in the fixed order below. If both register_email and register_password are
    // absent, id still holds register_email when the break happens, so that is the name reported.
    missingId: {
      id = R.id.btn_register;
      // findChildViewById searches the views beneath rootView. The assignment casts its result to
      // Button, so a view of another type with this id throws ClassCastException instead of
      // reaching the null check.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, and only after the button lookup has passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.register_confirm_password;
      BuhlTextField registerConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPassword == null) {
        break missingId;
      }

      id = R.id.register_email;
      BuhlTextField registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_info_view;
      TextView registerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (registerInfoView == null) {
        break missingId;
      }

      id = R.id.register_password;
      BuhlTextField registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password_label_digits;
      TextView registerPasswordLabelDigits = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLabelDigits == null) {
        break missingId;
      }

      id = R.id.register_password_label_letters;
      TextView registerPasswordLabelLetters = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLabelLetters == null) {
        break missingId;
      }

      id = R.id.register_password_label_minimum_characters;
      TextView registerPasswordLabelMinimumCharacters = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLabelMinimumCharacters == null) {
        break missingId;
      }

      id = R.id.register_password_label_special_characters;
      TextView registerPasswordLabelSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLabelSpecialCharacters == null) {
        break missingId;
      }

      // The root is cast again for the constructor, so rootView and container end up holding the
      // same object.
      return new LayoutRegisterBinding((ConstraintLayout) rootView, btnRegister, container,
          registerConfirmPassword, registerEmail, registerInfoView, registerPassword,
          registerPasswordLabelDigits, registerPasswordLabelLetters,
          registerPasswordLabelMinimumCharacters, registerPasswordLabelSpecialCharacters);
    }
    // Reached only through a break. getResourceName turns the saved id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
