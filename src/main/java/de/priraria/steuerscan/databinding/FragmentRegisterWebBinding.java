/*
 * Abstract data-binding holder for the register-web layout; it declares no view fields, so the
 * subclass carries all binding state. Every static factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_register_web, and
 * the overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

/**
 * Data-binding base for fragment_register_web; the layout has no views with ids.
 */
public abstract class FragmentRegisterWebBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells the base how many observable fields the binding watches; the concrete
   * subclass passes 0.
   */
  protected FragmentRegisterWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRegisterWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterWebBinding>inflateInternal(inflater, R.layout.fragment_register_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must place the returned root into a view tree.
    return ViewDataBinding.<FragmentRegisterWebBinding>inflateInternal(inflater, R.layout.fragment_register_web, null, false, component);
  }

  @NonNull
  public static FragmentRegisterWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class by the layout id passed here, which is what lets
    // this cast hold for a view inflated from this layout.
    return (FragmentRegisterWebBinding)bind(component, view, R.layout.fragment_register_web);
  }
}
