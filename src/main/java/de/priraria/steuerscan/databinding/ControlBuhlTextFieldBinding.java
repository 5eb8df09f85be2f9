/*
 * Binds the control_buhl_text_field layout, whose children are inflated straight into a
 * caller-supplied parent, so that parent becomes the binding's root. inflate attaches the content
 * and then binds the parent. bind finds the TextInputLayout and the TextInputEditText by id under
 * whatever view it is given.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.priraria.steuerscan.R;

public final class ControlBuhlTextFieldBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, which is the parent when called
   * from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout label;

  @NonNull
  public final TextInputEditText text;

  private ControlBuhlTextFieldBinding(@NonNull View rootView, @NonNull TextInputLayout label,
      @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBuhlTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless variant, since the content must be added to a parent; a null parent
    // is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because it is non-null. Its return value is
    // unused, since bind searches from parent.
    inflater.inflate(R.layout.control_buhl_text_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ControlBuhlTextFieldBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.label;
      TextInputLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ControlBuhlTextFieldBinding(rootView, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
