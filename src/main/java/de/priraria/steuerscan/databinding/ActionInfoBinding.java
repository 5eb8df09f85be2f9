/*
 * Wraps the action_info layout, whose root is a FrameLayout holding one ImageView, and hands out
 * typed references to both. inflate builds the view tree and passes it to bind, which looks up the
 * image by id and either returns a binding or throws naming the missing id. bind can also be
 * called directly on a view inflated elsewhere.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class ActionInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivActionInfo;

  private ActionInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivActionInfo) {
    this.rootView = rootView;
    this.ivActionInfo = ivActionInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done separately below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.action_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_action_info;
      ImageView ivActionInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ActionInfoBinding((FrameLayout) rootView, ivActionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
