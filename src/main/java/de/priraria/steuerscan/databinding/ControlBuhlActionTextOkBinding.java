/*
 * Binds the control_buhl_action_text_ok layout, whose root is itself a TextView with no child
 * views, so the binding exposes only that root and bind needs no id lookups.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.priraria.steuerscan.R;

public final class ControlBuhlActionTextOkBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ControlBuhlActionTextOkBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBuhlActionTextOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBuhlActionTextOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_buhl_action_text_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBuhlActionTextOkBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored as the root, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException here.
    return new ControlBuhlActionTextOkBinding((TextView) rootView);
  }
}
