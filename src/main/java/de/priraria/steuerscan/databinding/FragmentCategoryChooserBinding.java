/*
 * Gives the fragment_category_chooser layout typed, final access to nine views: seven
 * LinearLayouts, a NestedScrollView and an appcompat Toolbar, all under a LinearLayout root.
 * inflate creates the tree detached, attaches it to parent only on request, and then calls bind.
 * bind looks up each view by id and creates the binding only when all nine are found. A missing
 * view ends the lookup at once with a NullPointerException that names its id. Callers use the
 * public fields after bind has returned, so they never need null checks.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class FragmentCategoryChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catChooserNoTaxCat;

  @NonNull
  public final LinearLayout catChooserWithoutCat;

  @NonNull
  public final LinearLayout categoryHeader;

  @NonNull
  public final LinearLayout categoryHolder;

  @NonNull
  public final LinearLayout mainWrap;

  @NonNull
  public final LinearLayout suggestionHeader;

  @NonNull
  public final LinearLayout suggestionHolder;

  @NonNull
  public final NestedScrollView suggestionScrollview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null.
   */
  private FragmentCategoryChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout catChooserNoTaxCat, @NonNull LinearLayout catChooserWithoutCat,
      @NonNull LinearLayout categoryHeader, @NonNull LinearLayout categoryHolder,
      @NonNull LinearLayout mainWrap, @NonNull LinearLayout suggestionHeader,
      @NonNull LinearLayout suggestionHolder, @NonNull NestedScrollView suggestionScrollview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.catChooserNoTaxCat = catChooserNoTaxCat;
    this.catChooserWithoutCat = catChooserWithoutCat;
    this.categoryHeader = categoryHeader;
    this.categoryHolder = categoryHolder;
    this.mainWrap = mainWrap;
    this.suggestionHeader = suggestionHeader;
    this.suggestionHolder = suggestionHolder;
    this.suggestionScrollview = suggestionScrollview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true attachToParent leads to the explicit addView,
    // which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_category_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryChooserBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the failure path after the block can report it.
    int id;
    // The checks follow the fields' alphabetical order: cat_chooser_no_tax_cat first and toolbar
    // last. When several views are missing, this order decides which id is reported.
    missingId: {
      id = R.id.cat_chooser_no_tax_cat;
      LinearLayout catChooserNoTaxCat = ViewBindings.findChildViewById(rootView, id);
      if (catChooserNoTaxCat == null) {
        break missingId;
      }

      id = R.id.cat_chooser_without_cat;
      LinearLayout catChooserWithoutCat = ViewBindings.findChildViewById(rootView, id);
      if (catChooserWithoutCat == null) {
        break missingId;
      }

      id = R.id.category_header;
      LinearLayout categoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeader == null) {
        break missingId;
      }

      id = R.id.categoryHolder;
      LinearLayout categoryHolder = ViewBindings.findChildViewById(rootView, id);
      if (categoryHolder == null) {
        break missingId;
      }

      id = R.id.mainWrap;
      LinearLayout mainWrap = ViewBindings.findChildViewById(rootView, id);
      if (mainWrap == null) {
        break missingId;
      }

      id = R.id.suggestion_header;
      LinearLayout suggestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeader == null) {
        break missingId;
      }

      id = R.id.suggestionHolder;
      LinearLayout suggestionHolder = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHolder == null) {
        break missingId;
      }

      id = R.id.suggestion_scrollview;
      NestedScrollView suggestionScrollview = ViewBindings.findChildViewById(rootView, id);
      if (suggestionScrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup casts to the declared type. If the view under this id is a different
      // Toolbar class, the assignment throws ClassCastException instead of the view being treated
      // as missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast assumes the layout's root element is
      // a LinearLayout.
      return new FragmentCategoryChooserBinding((LinearLayout) rootView, catChooserNoTaxCat,
          catChooserWithoutCat, categoryHeader, categoryHolder, mainWrap, suggestionHeader,
          suggestionHolder, suggestionScrollview, toolbar);
    }
    // Reached only through a break, so id names the first view in the check order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
