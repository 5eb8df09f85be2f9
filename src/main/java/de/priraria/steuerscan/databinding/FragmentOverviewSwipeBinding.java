/*
 * Declares the typed binding for fragment_overview_swipe, holding the pull-to-refresh container
 * and the document RecyclerView that a subclass passes to the protected constructor. The inflate
 * and bind overloads funnel into ViewDataBinding.inflateInternal and ViewDataBinding.bind with
 * R.layout.fragment_overview_swipe. The variants without a component supply
 * DataBindingUtil.getDefaultComponent(). FragmentOverviewBinding.bind reaches this type through
 * the bind(View) overload when it wraps its overview include.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.priraria.steuerscan.R;

/**
 * Data-binding base for the document list and its pull-to-refresh.
 */
public abstract class FragmentOverviewSwipeBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerViewDocuments;

  /**
   * Both views are stored as given. In the concrete class, pullToRefresh is the root and
   * recyclerViewDocuments a child located by id.
   */
  protected FragmentOverviewSwipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout pullToRefresh,
      RecyclerView recyclerViewDocuments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullToRefresh = pullToRefresh;
    this.recyclerViewDocuments = recyclerViewDocuments;
  }

  @NonNull
  public static FragmentOverviewSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOverviewSwipeBinding>inflateInternal(inflater, R.layout.fragment_overview_swipe, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOverviewSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to resolve the root's layout attributes.
    return ViewDataBinding.<FragmentOverviewSwipeBinding>inflateInternal(inflater, R.layout.fragment_overview_swipe, null, false, component);
  }

  @NonNull
  public static FragmentOverviewSwipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewSwipeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for
    // R.layout.fragment_overview_swipe.
    return (FragmentOverviewSwipeBinding)bind(component, view, R.layout.fragment_overview_swipe);
  }
}
