/*
 * Gives typed references to the empty-list layout's message text, frame and pull-to-refresh
 * container. Static factories either inflate layout_empty_list or wrap an existing view, and every
 * path runs through ViewDataBinding, which creates the concrete subclass. The constructor stores
 * the views that subclass resolved and does nothing else, so all three arrive already looked up.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.priraria.steuerscan.R;

public abstract class LayoutEmptyListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshEmptyList;

  protected LayoutEmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyListMessage, FrameLayout emptyView, SwipeRefreshLayout pullToRefreshEmptyList) {
    // _localFieldCount goes unchanged to ViewDataBinding, which uses it for the binding's observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListMessage = emptyListMessage;
    this.emptyView = emptyView;
    this.pullToRefreshEmptyList = pullToRefreshEmptyList;
  }

  @NonNull
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers without a custom one need not pass
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_empty_list under root, attaches it only if attachToRoot is
    // true, and returns the binding for that layout.
    return ViewDataBinding.<LayoutEmptyListBinding>inflateInternal(inflater, R.layout.layout_empty_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated view has no parent layout parameters until
    // the caller adds getRoot() to a container.
    return ViewDataBinding.<LayoutEmptyListBinding>inflateInternal(inflater, R.layout.layout_empty_list, null, false, component);
  }

  public static LayoutEmptyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the binding for layout_empty_list to the given view, which must be the root of that
    // layout.
    return (LayoutEmptyListBinding)bind(component, view, R.layout.layout_empty_list);
  }
}
