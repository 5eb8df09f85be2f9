/*
 * Wraps a view tree built from R.layout.layout_taxyear_suggestion and exposes its radio button and
 * two text views as final fields. inflate creates the tree and hands it to bind. bind finds the
 * three children by id in the order radio, subtitle, title, then either builds the binding or
 * throws with the first id it could not find.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * <p>
 *   A radio button and two text views to show a taxyear suggestion
 * </p>
 */
public final class LayoutTaxyearSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutTaxyearSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radio, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.radio = radio;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaxyearSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaxyearSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent so the root gets layout params, but not attached, so inflate
    // returns the new root. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_taxyear_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaxyearSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, with title absent and the other two present, the lookups for radio and subtitle
    // succeed. id is left at R.id.title, and that name ends up in the exception message.
    missingId: {
      id = R.id.radio;
      // The assignment casts the result to RadioButton, so a view of another type with this id
      // throws ClassCastException rather than counting as missing.
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups. A root of the
      // wrong type therefore fails only once every child has been found.
      return new LayoutTaxyearSuggestionBinding((ConstraintLayout) rootView, radio, subtitle, title);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
