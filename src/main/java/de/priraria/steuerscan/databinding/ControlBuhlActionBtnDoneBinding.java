/*
 * Binds the control_buhl_action_btn_done layout, a FrameLayout wrapping a single Button, so
 * callers reach the button through a typed field instead of a manual search. inflate builds the
 * tree and hands it to bind, which either returns the binding or throws naming the missing button
 * id.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class ControlBuhlActionBtnDoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionMenuBtnDone;

  private ControlBuhlActionBtnDoneBinding(@NonNull FrameLayout rootView,
      @NonNull Button actionMenuBtnDone) {
    this.rootView = rootView;
    this.actionMenuBtnDone = actionMenuBtnDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBuhlActionBtnDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBuhlActionBtnDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout's own FrameLayout root. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.control_buhl_action_btn_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBuhlActionBtnDoneBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action_menu_btn_done;
      Button actionMenuBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuBtnDone == null) {
        break missingId;
      }

      // The root is cast, not searched, and a root that is not a FrameLayout throws
      // ClassCastException.
      return new ControlBuhlActionBtnDoneBinding((FrameLayout) rootView, actionMenuBtnDone);
    }
    // Reached only when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
