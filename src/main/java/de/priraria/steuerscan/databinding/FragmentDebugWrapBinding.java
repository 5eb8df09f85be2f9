/*
 * Wraps a layout whose root is a FrameLayout and exposes only that root, with no child lookups;
 * inflate builds it, optionally attaches it, and passes it to bind.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.priraria.steuerscan.R;

public final class FragmentDebugWrapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentDebugWrapBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout itself comes back; attaching, if asked, is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugWrapBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard, and it names the argument in
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new FragmentDebugWrapBinding((FrameLayout) rootView);
  }
}
