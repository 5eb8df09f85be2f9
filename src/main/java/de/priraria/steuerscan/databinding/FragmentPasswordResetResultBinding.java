/*
 * Binds fragment_password_reset_result without data binding. bind looks up the one required
 * button, and inflate inflates detached and optionally adds the root to the parent. A missing
 * button makes bind throw a NullPointerException naming the id.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for fragment_password_reset_result: the button back to the login.
 */
public final class FragmentPasswordResetResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToLogin;

  private FragmentPasswordResetResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnToLogin) {
    this.rootView = rootView;
    this.btnToLogin = btnToLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordResetResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordResetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the return value. With true, LayoutInflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_password_reset_result, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordResetResultBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, control breaks out of this block to the throw below. Success returns
    // from inside the block.
    missingId: {
      id = R.id.btn_to_login;
      Button btnToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnToLogin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentPasswordResetResultBinding((LinearLayout) rootView, btnToLogin);
    }
    // Resolves the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
