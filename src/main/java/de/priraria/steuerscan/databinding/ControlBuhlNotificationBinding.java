/*
 * Binds the control_buhl_notification layout, a LinearLayout root with a message text and a state
 * text. inflate builds the tree unattached and hands it to bind, which finds both texts by id and
 * returns a binding, or throws naming the first missing id.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class ControlBuhlNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root; the layout gives its root this id.
   */
  @NonNull
  public final LinearLayout buhlNotification;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvState;

  private ControlBuhlNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buhlNotification, @NonNull TextView tvMessage,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.buhlNotification = buhlNotification;
    this.tvMessage = tvMessage;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBuhlNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBuhlNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.control_buhl_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBuhlNotificationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // Taken by cast rather than search because the root is the view with this id. It is set
      // before any lookup, so a root that is not a LinearLayout throws ClassCastException before a
      // missing child can be reported.
      LinearLayout buhlNotification = (LinearLayout) rootView;

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ControlBuhlNotificationBinding((LinearLayout) rootView, buhlNotification,
          tvMessage, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
