/*
 * Binds the control_form_amount layout: a ConstraintLayout root holding a text input with its
 * layout, an image button, a badge, a link arrow with its image, and a plain focusStealer view.
 * inflate builds the tree unattached and hands it to bind. bind resolves seven children by id in a
 * fixed order, takes the root itself as rowWrap, and returns a binding with final references. If a
 * lookup fails, it throws a NullPointerException naming the first id that was not found.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.priraria.steuerscan.R;

public final class ControlFormAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout badge;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout fieldLayout;

  /**
   * Declared as plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View focusStealer;

  @NonNull
  public final RelativeLayout linkArrow;

  @NonNull
  public final ImageView linkArrowImage;

  /**
   * The same object as the root view, which carries this id.
   */
  @NonNull
  public final ConstraintLayout rowWrap;

  private ControlFormAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout badge, @NonNull ImageView button,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout fieldLayout,
      @NonNull View focusStealer, @NonNull RelativeLayout linkArrow,
      @NonNull ImageView linkArrowImage, @NonNull ConstraintLayout rowWrap) {
    this.rootView = rootView;
    this.badge = badge;
    this.button = button;
    this.editText = editText;
    this.fieldLayout = fieldLayout;
    this.focusStealer = focusStealer;
    this.linkArrow = linkArrow;
    this.linkArrowImage = linkArrowImage;
    this.rowWrap = rowWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFormAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFormAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.control_form_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFormAmountBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Order is badge, button, editText, fieldLayout, focusStealer, linkArrow, linkArrowImage. A
    // layout lacking both fieldLayout and linkArrow reports only fieldLayout, the first one
    // reached.
    missingId: {
      id = R.id.badge;
      RelativeLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fieldLayout;
      TextInputLayout fieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldLayout == null) {
        break missingId;
      }

      id = R.id.focusStealer;
      View focusStealer = ViewBindings.findChildViewById(rootView, id);
      if (focusStealer == null) {
        break missingId;
      }

      id = R.id.linkArrow;
      RelativeLayout linkArrow = ViewBindings.findChildViewById(rootView, id);
      if (linkArrow == null) {
        break missingId;
      }

      id = R.id.linkArrowImage;
      ImageView linkArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (linkArrowImage == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root that
      // is not a ConstraintLayout would throw ClassCastException.
      ConstraintLayout rowWrap = (ConstraintLayout) rootView;

      return new ControlFormAmountBinding((ConstraintLayout) rootView, badge, button, editText,
          fieldLayout, focusStealer, linkArrow, linkArrowImage, rowWrap);
    }
    // Converts the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
