/*
 * Abstract data-binding holder for layout_agb, whose one variable is navController of type
 * BaseFragmentLogin. Writes go through setNavController, which the subclass implements, and
 * getNavController reads the protected field mNavController back. The static factories each
 * resolve to inflateInternal or bind with R.layout.layout_agb and, when no component is given, the
 * default component.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.login.BaseFragmentLogin;

/**
 * Data-binding base for the legal links under the login screens; navController receives their
 * clicks.
 */
public abstract class LayoutAgbBinding extends ViewDataBinding {
  @Bindable
  protected BaseFragmentLogin mNavController;

  protected LayoutAgbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing class stores the value in mNavController, marks the binding dirty and
   * requests a rebind, so the button listeners follow the new value.
   */
  public abstract void setNavController(@Nullable BaseFragmentLogin navController);

  @Nullable
  public BaseFragmentLogin getNavController() {
    return mNavController;
  }

  @NonNull
  public static LayoutAgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers only pass parent and attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAgbBinding>inflateInternal(inflater, R.layout.layout_agb, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root to a view tree.
    return ViewDataBinding.<LayoutAgbBinding>inflateInternal(inflater, R.layout.layout_agb, null, false, component);
  }

  @NonNull
  public static LayoutAgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAgbBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class by R.layout.layout_agb, which makes the cast hold
    // for views inflated from this layout.
    return (LayoutAgbBinding)bind(component, view, R.layout.layout_agb);
  }
}
