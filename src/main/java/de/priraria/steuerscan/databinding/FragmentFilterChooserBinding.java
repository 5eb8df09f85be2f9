/*
 * Binds the fragment_filter_chooser layout, a FrameLayout root with one RecyclerView below it, to
 * a typed field. inflate builds the tree and passes the root to bind. bind finds the RecyclerView
 * by ID and throws with that ID's resource name when it is absent.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class FragmentFilterChooserBinding implements ViewBinding {
  /**
   * Returned by getRoot. The RecyclerView is searched for below this view, so the root itself
   * never satisfies the lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rclFragmentOverviewFilterChooser;

  private FragmentFilterChooserBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rclFragmentOverviewFilterChooser) {
    this.rootView = rootView;
    this.rclFragmentOverviewFilterChooser = rclFragmentOverviewFilterChooser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only ever name rcl_fragment_overview_filter_chooser in the
      // error below.
      id = R.id.rcl_fragment_overview_filter_chooser;
      RecyclerView rclFragmentOverviewFilterChooser = ViewBindings.findChildViewById(rootView, id);
      if (rclFragmentOverviewFilterChooser == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a wrong root type surfaces as
      // ClassCastException only once the RecyclerView has been found.
      return new FragmentFilterChooserBinding((FrameLayout) rootView,
          rclFragmentOverviewFilterChooser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
