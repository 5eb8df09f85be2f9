/*
 * Gives typed access to the two child views of the list_item_toolbar layout. The inflate overloads
 * create the layout and pass its root to bind, which finds the filter button and the counter text
 * by ID and stores them with the root. Nothing is reassigned after construction.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for the list_item_toolbar layout, used to reference its views
 * from code.
 */
public final class ListItemToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOverviewToolbarFilter;

  @NonNull
  public final TextView tvOverviewToolbarCounter;

  private ListItemToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOverviewToolbarFilter, @NonNull TextView tvOverviewToolbarCounter) {
    this.rootView = rootView;
    this.btnOverviewToolbarFilter = btnOverviewToolbarFilter;
    this.tvOverviewToolbarCounter = tvOverviewToolbarCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that root stays the inflated view and not the parent; with
    // attachToParent true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, reports its resource name.
    int id;
    // The filter button is looked up first, so if both views are missing the message names
    // btn_overviewToolbarFilter.
    missingId: {
      id = R.id.btn_overviewToolbarFilter;
      Button btnOverviewToolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOverviewToolbarFilter == null) {
        break missingId;
      }

      id = R.id.tv_overviewToolbarCounter;
      TextView tvOverviewToolbarCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewToolbarCounter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after both
      // lookups succeed.
      return new ListItemToolbarBinding((ConstraintLayout) rootView, btnOverviewToolbarFilter,
          tvOverviewToolbarCounter);
    }
    // The message carries the resource name, of the form package:id/entry, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
