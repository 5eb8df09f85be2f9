/*
 * Holds a special row of the category chooser: a LinearLayout root with subtitle and
 * suggestedTitle texts and the radio button suggestedRadio. The inflate overloads inflate
 * layout_category_special and pass its root to bind, which looks up subtitle, radio and title in
 * that order and throws on the first one absent. The same radio and title ids also appear in the
 * suggestion row layout, so code can handle both rows through matching fields.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for a special category row (no category, not for my tax return) of the category
 * chooser.
 */
public final class LayoutCategorySpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RadioButton suggestedRadio;

  @NonNull
  public final TextView suggestedTitle;

  private LayoutCategorySpecialBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle,
      @NonNull RadioButton suggestedRadio, @NonNull TextView suggestedTitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.suggestedRadio = suggestedRadio;
    this.suggestedTitle = suggestedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategorySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a row with no parent; callers attach getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategorySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the row; addView then attaches it, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_category_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategorySpecialBinding bind(@NonNull View rootView) {
    int id;
    // If subtitle is present but suggestedRadio is not, id holds R.id.suggestedRadio at the break,
    // so the message names the radio button and suggestedTitle is never looked up.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.suggestedRadio;
      RadioButton suggestedRadio = ViewBindings.findChildViewById(rootView, id);
      if (suggestedRadio == null) {
        break missingId;
      }

      id = R.id.suggestedTitle;
      TextView suggestedTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTitle == null) {
        break missingId;
      }

      // Requires the row's root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new LayoutCategorySpecialBinding((LinearLayout) rootView, subtitle, suggestedRadio,
          suggestedTitle);
    }
    // getResourceName gives the package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
