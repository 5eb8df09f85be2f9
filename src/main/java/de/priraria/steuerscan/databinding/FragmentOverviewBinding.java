/*
 * Binds fragment_overview without data binding. bind looks up each required child by id and wraps
 * the three included layouts with their own bind methods, and it builds the instance only after
 * every lookup succeeds. inflate always inflates with attachToRoot false and then adds the root to
 * the parent itself when asked. A missing id makes bind throw a NullPointerException naming that
 * resource, so the layout and this class must agree on ids and view types.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for the overview: the hint card, the document list, the empty list and the search
 * overlay.
 */
public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * Holds the layout root, cast to LinearLayout in bind. A different root type in the layout would
   * fail with a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCardCancel;

  @NonNull
  public final Button btnCardSubmit;

  @NonNull
  public final CardView cardOverview;

  /**
   * Holds a binding over the included layout, not the raw view. Its own bind has already resolved
   * the include's children.
   */
  @NonNull
  public final LayoutEmptyListBinding emptyList;

  @NonNull
  public final ImageView iconCardOverview;

  @NonNull
  public final FragmentOverviewSwipeBinding overview;

  @NonNull
  public final LayoutOverviewSearchOverlayBinding searchLayout;

  @NonNull
  public final TextView textCardOverview;

  @NonNull
  public final TextView titleCardOverview;

  /**
   * The constructor is private, so instances come only from bind after all nine lookups have
   * succeeded.
   */
  private FragmentOverviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCardCancel,
      @NonNull Button btnCardSubmit, @NonNull CardView cardOverview,
      @NonNull LayoutEmptyListBinding emptyList, @NonNull ImageView iconCardOverview,
      @NonNull FragmentOverviewSwipeBinding overview,
      @NonNull LayoutOverviewSearchOverlayBinding searchLayout, @NonNull TextView textCardOverview,
      @NonNull TextView titleCardOverview) {
    this.rootView = rootView;
    this.btnCardCancel = btnCardCancel;
    this.btnCardSubmit = btnCardSubmit;
    this.cardOverview = cardOverview;
    this.emptyList = emptyList;
    this.iconCardOverview = iconCardOverview;
    this.overview = overview;
    this.searchLayout = searchLayout;
    this.textCardOverview = textCardOverview;
    this.titleCardOverview = titleCardOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root's layout attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated LinearLayout. With true, LayoutInflater
    // would return the parent instead. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error path after the block can name the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. The success path
    // returns from inside the block.
    missingId: {
      id = R.id.btn_card_cancel;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      Button btnCardCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCardCancel == null) {
        break missingId;
      }

      id = R.id.btn_card_submit;
      Button btnCardSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnCardSubmit == null) {
        break missingId;
      }

      id = R.id.card_overview;
      CardView cardOverview = ViewBindings.findChildViewById(rootView, id);
      if (cardOverview == null) {
        break missingId;
      }

      id = R.id.empty_list;
      View emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }
      // The include's own bind can throw in turn if one of its required children is missing.
      LayoutEmptyListBinding bindingEmptyList = LayoutEmptyListBinding.bind(emptyList);

      id = R.id.icon_card_overview;
      ImageView iconCardOverview = ViewBindings.findChildViewById(rootView, id);
      if (iconCardOverview == null) {
        break missingId;
      }

      id = R.id.overview;
      View overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }
      // The overview slot is a data-binding layout, so this goes through
      // FragmentOverviewSwipeBinding.bind and the default component.
      FragmentOverviewSwipeBinding bindingOverview = FragmentOverviewSwipeBinding.bind(overview);

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      LayoutOverviewSearchOverlayBinding bindingSearchLayout = LayoutOverviewSearchOverlayBinding.bind(searchLayout);

      id = R.id.text_card_overview;
      TextView textCardOverview = ViewBindings.findChildViewById(rootView, id);
      if (textCardOverview == null) {
        break missingId;
      }

      id = R.id.title_card_overview;
      TextView titleCardOverview = ViewBindings.findChildViewById(rootView, id);
      if (titleCardOverview == null) {
        break missingId;
      }

      // The lookups run in a fixed order, and the first missing one decides which id the error
      // reports.
      return new FragmentOverviewBinding((LinearLayout) rootView, btnCardCancel, btnCardSubmit,
          cardOverview, bindingEmptyList, iconCardOverview, bindingOverview, bindingSearchLayout,
          textCardOverview, titleCardOverview);
    }
    // getResourceName returns the package:id/entry form for the id that failed. It throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
