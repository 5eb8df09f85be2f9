/*
 * Holds one root-category row of the category chooser: a LinearLayout root with a single TextView.
 * The inflate overloads inflate layout_category_root_link and pass its root to bind, which finds
 * the text view among the root's children and throws NullPointerException naming its id when it is
 * absent.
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

/**
 * View binding for one root-category row of the category chooser.
 */
public final class LayoutCategoryRootLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private LayoutCategoryRootLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryRootLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a container, for instance a chooser's
    // LinearLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryRootLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate runs with attach false so root is the row itself; the manual addView then attaches
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_category_root_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryRootLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup lets the exception below name R.id.textView when the view is
      // missing.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast to succeed.
      return new LayoutCategoryRootLinkBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
