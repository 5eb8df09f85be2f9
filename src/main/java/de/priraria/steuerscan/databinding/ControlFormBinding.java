/*
 * Wraps the views of the control_form layout in one object whose public final fields hold each
 * required child, so callers reach them without repeated lookups. Either inflate method builds the
 * view tree and hands its root to bind, which looks up each child by id and throws if any is
 * absent. bind can also be called directly on a tree inflated elsewhere. The root must be a
 * ConstraintLayout, and it serves both as getRoot() and as rowWrap.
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

public final class ControlFormBinding implements ViewBinding {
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
  public final ConstraintLayout rowWrap;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; no argument is
   * null.
   */
  private ControlFormBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout badge,
      @NonNull ImageView button, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout fieldLayout, @NonNull View focusStealer,
      @NonNull RelativeLayout linkArrow, @NonNull ImageView linkArrowImage,
      @NonNull ConstraintLayout rowWrap) {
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
  public static ControlFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the returned view is the layout's own root
    // rather than the parent, and attaching happens next by hand; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.control_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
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

      // rowWrap is the root itself, not a child, so no lookup is needed; the cast throws
      // ClassCastException if the root is another view type.
      ConstraintLayout rowWrap = (ConstraintLayout) rootView;

      return new ControlFormBinding((ConstraintLayout) rootView, badge, button, editText,
          fieldLayout, focusStealer, linkArrow, linkArrowImage, rowWrap);
    }
    // Resource names come out as "package:type/entry", e.g. "de.priraria.steuerscan:id/badge" when
    // badge is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
