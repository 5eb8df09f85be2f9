/*
 * Gives typed access to the single edit-text control of the preference_edit_text layout. The
 * inflate overloads create the layout and pass its root to bind, which finds the control by ID and
 * stores it with the RelativeLayout root.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.controls.BuhlEditText;

/**
 * View binding for the preference_edit_text layout, used to reference its
 * views from code.
 */
public final class PreferenceEditTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuhlEditText preferenceEditTextBuhlEditText;

  private PreferenceEditTextBinding(@NonNull RelativeLayout rootView,
      @NonNull BuhlEditText preferenceEditTextBuhlEditText) {
    this.rootView = rootView;
    this.preferenceEditTextBuhlEditText = preferenceEditTextBuhlEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns this layout's root rather than the parent; a
    // parent is still needed if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.preference_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceEditTextBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, reports its resource name.
    int id;
    // A failed lookup breaks out with id still set to preference_edit_text_buhl_edit_text, and the
    // exception after the block reports that name.
    missingId: {
      id = R.id.preference_edit_text_buhl_edit_text;
      BuhlEditText preferenceEditTextBuhlEditText = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEditTextBuhlEditText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException after the
      // lookup succeeds.
      return new PreferenceEditTextBinding((RelativeLayout) rootView, preferenceEditTextBuhlEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
