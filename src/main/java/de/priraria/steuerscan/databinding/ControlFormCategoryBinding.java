/*
 * Binds the control_form_category layout, which carries the same badge, button, text field and
 * link arrow children as the plain control form, plus a radio group and two radio buttons. inflate
 * builds the tree and passes its root to bind, which resolves the ten child ids in a fixed order
 * and throws on the first one absent. Every field is filled once in the private constructor and
 * never changes afterwards. The root must be a ConstraintLayout and is returned both by getRoot()
 * and as rowWrap.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.priraria.steuerscan.R;

public final class ControlFormCategoryBinding implements ViewBinding {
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

  @NonNull
  public final View focusStealer;

  @NonNull
  public final RelativeLayout linkArrow;

  @NonNull
  public final ImageView linkArrowImage;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  /**
   * Looked up by its own id like the radio buttons; bind does not check that radio1 and radio2 sit
   * inside it.
   */
  @NonNull
  public final RadioGroup radioWrap;

  /**
   * Same object as rootView, held under its layout name.
   */
  @NonNull
  public final ConstraintLayout rowWrap;

  private ControlFormCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout badge, @NonNull ImageView button, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout fieldLayout, @NonNull View focusStealer,
      @NonNull RelativeLayout linkArrow, @NonNull ImageView linkArrowImage,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioGroup radioWrap,
      @NonNull ConstraintLayout rowWrap) {
    this.rootView = rootView;
    this.badge = badge;
    this.button = button;
    this.editText = editText;
    this.fieldLayout = fieldLayout;
    this.focusStealer = focusStealer;
    this.linkArrow = linkArrow;
    this.linkArrowImage = linkArrowImage;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioWrap = radioWrap;
    this.rowWrap = rowWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself, so root is always the layout's
    // own top view; when attachToParent is true the view is added explicitly, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.control_form_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout; the returned binding keeps references to the
   * views found, not copies of them.
   */
  @NonNull
  public static ControlFormCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first miss, so with both radio buttons
    // absent the message names radio1, since id still holds R.id.radio1 when the break is taken.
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

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioWrap;
      RadioGroup radioWrap = ViewBindings.findChildViewById(rootView, id);
      if (radioWrap == null) {
        break missingId;
      }

      // The root doubles as rowWrap; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      ConstraintLayout rowWrap = (ConstraintLayout) rootView;

      return new ControlFormCategoryBinding((ConstraintLayout) rootView, badge, button, editText,
          fieldLayout, focusStealer, linkArrow, linkArrowImage, radio1, radio2, radioWrap, rowWrap);
    }
    // The message carries the full resource name, e.g. "de.priraria.steuerscan:id/radio2" if radio2 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
