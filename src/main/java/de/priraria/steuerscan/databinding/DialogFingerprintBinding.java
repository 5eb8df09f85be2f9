/*
 * Binds the dialog_fingerprint layout: a title, a subtitle and an error text, a
 * FloatingActionButton named iconFAB, a buttons container and a cancel button. inflate creates the
 * tree and passes its root to bind, which resolves six children by id and throws a
 * NullPointerException naming the first one missing. The root must be a LinearLayout and is
 * available through getRoot().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.priraria.steuerscan.R;

public final class DialogFingerprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView errorTextView;

  /**
   * Declared as the Material FloatingActionButton, so the view with id iconFAB must be that type
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton iconFAB;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogFingerprintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttons,
      @NonNull Button cancelButton, @NonNull TextView errorTextView,
      @NonNull FloatingActionButton iconFAB, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.errorTextView = errorTextView;
    this.iconFAB = iconFAB;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding by hand afterwards keeps root as the layout's top
    // view; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Views are sought in declaration order; if errorTextView and titleTextView were both absent,
    // id would still be R.id.errorTextView at the break, so that one is named.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.iconFAB;
      FloatingActionButton iconFAB = ViewBindings.findChildViewById(rootView, id);
      if (iconFAB == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogFingerprintBinding((LinearLayout) rootView, buttons, cancelButton,
          errorTextView, iconFAB, subtitleTextView, titleTextView);
    }
    // The reported name reads like "de.priraria.steuerscan:id/iconFAB" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
