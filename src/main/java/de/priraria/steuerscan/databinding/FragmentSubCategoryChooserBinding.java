/*
 * Holds the sub-category chooser's views: the toolbar and two LinearLayouts,
 * rootCategoriesContainer and subCategoriesContainer, that callers fill with rows. Each inflate
 * overload hands off to bind, which looks up the three children in a fixed order and throws on the
 * first one absent, so a binding exists only when all three are present.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for the sub-category chooser: its toolbar and the containers of the chosen path and
 * of the sub-categories.
 */
public final class FragmentSubCategoryChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootCategoriesContainer;

  @NonNull
  public final LinearLayout subCategoriesContainer;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSubCategoryChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootCategoriesContainer, @NonNull LinearLayout subCategoriesContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootCategoriesContainer = rootCategoriesContainer;
    this.subCategoriesContainer = subCategoriesContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubCategoryChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubCategoryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand so the returned root is the layout itself, not
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sub_category_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubCategoryChooserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run root container, then sub container, then toolbar; if the sub container is
    // absent, id still holds R.id.sub_categories_container, the message names it and the toolbar
    // is never checked.
    missingId: {
      id = R.id.root_categories_container;
      LinearLayout rootCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.sub_categories_container;
      LinearLayout subCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentSubCategoryChooserBinding((LinearLayout) rootView, rootCategoriesContainer,
          subCategoriesContainer, toolbar);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
