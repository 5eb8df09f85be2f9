/*
 * Wraps the fragment_details_edit layout, whose root is a single RecyclerView, in typed fields.
 * Either inflate overload builds the view tree and hands its root to bind, which casts it; getRoot
 * and recyclerEditFormDetails then return the same object.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.priraria.steuerscan.R;

public final class FragmentDetailsEditBinding implements ViewBinding {
  /**
   * Same object as recyclerEditFormDetails, because bind passes the one root view for both.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerEditFormDetails;

  private FragmentDetailsEditBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerEditFormDetails) {
    this.rootView = rootView;
    this.recyclerEditFormDetails = recyclerEditFormDetails;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_details_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsEditBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the recycler view
    RecyclerView recyclerEditFormDetails = (RecyclerView) rootView;

    return new FragmentDetailsEditBinding((RecyclerView) rootView, recyclerEditFormDetails);
  }
}
