/*
 * Binds the control_buhl_edit_text layout: a ConstraintLayout root holding a bordered
 * ConstraintLayout, the edit text, an icon button, and title and error labels. inflate creates the
 * tree unattached and passes it to bind. bind resolves the five children by id in a fixed order
 * and returns a binding with final references, or throws a NullPointerException naming the first
 * id not found. Callers then reach each part through the public fields rather than searching the
 * tree again.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class ControlBuhlEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from the root: found by its own id among the views beneath it.
   */
  @NonNull
  public final ConstraintLayout buhlEditTextBorder;

  @NonNull
  public final AppCompatEditText buhlEditTextEditText;

  @NonNull
  public final AppCompatTextView buhlEditTextErrorLabel;

  @NonNull
  public final AppCompatImageButton buhlEditTextIcon;

  @NonNull
  public final AppCompatTextView buhlEditTextTitleLabel;

  private ControlBuhlEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buhlEditTextBorder,
      @NonNull AppCompatEditText buhlEditTextEditText,
      @NonNull AppCompatTextView buhlEditTextErrorLabel,
      @NonNull AppCompatImageButton buhlEditTextIcon,
      @NonNull AppCompatTextView buhlEditTextTitleLabel) {
    this.rootView = rootView;
    this.buhlEditTextBorder = buhlEditTextBorder;
    this.buhlEditTextEditText = buhlEditTextEditText;
    this.buhlEditTextErrorLabel = buhlEditTextErrorLabel;
    this.buhlEditTextIcon = buhlEditTextIcon;
    this.buhlEditTextTitleLabel = buhlEditTextTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBuhlEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBuhlEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent resolves the root's layout params against it even when not attaching.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.control_buhl_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBuhlEditTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Lookups go border, edit text, error label, icon, title label. A layout missing both the icon
    // and the title label reports only buhl_edit_text_icon, because id still holds that value when
    // the block is left.
    missingId: {
      id = R.id.buhl_edit_text_border;
      ConstraintLayout buhlEditTextBorder = ViewBindings.findChildViewById(rootView, id);
      if (buhlEditTextBorder == null) {
        break missingId;
      }

      id = R.id.buhl_edit_text_edit_text;
      AppCompatEditText buhlEditTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (buhlEditTextEditText == null) {
        break missingId;
      }

      id = R.id.buhl_edit_text_error_label;
      AppCompatTextView buhlEditTextErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (buhlEditTextErrorLabel == null) {
        break missingId;
      }

      id = R.id.buhl_edit_text_icon;
      AppCompatImageButton buhlEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (buhlEditTextIcon == null) {
        break missingId;
      }

      id = R.id.buhl_edit_text_title_label;
      AppCompatTextView buhlEditTextTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (buhlEditTextTitleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ControlBuhlEditTextBinding((ConstraintLayout) rootView, buhlEditTextBorder,
          buhlEditTextEditText, buhlEditTextErrorLabel, buhlEditTextIcon, buhlEditTextTitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
