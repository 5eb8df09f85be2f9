/*
 * Declares the data-binding base for the fragment_legal layout, exposing its single WebView as a
 * final field. The static inflate and bind methods all pass the fragment_legal layout ID to
 * ViewDataBinding, with either the default component or one the caller gives. The library returns
 * the concrete binding for that layout, and FragmentLegalBindingImpl extends this class.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public abstract class FragmentLegalBinding extends ViewDataBinding {
  @NonNull
  public final WebView legalWebview;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observer slots, and
   * FragmentLegalBindingImpl passes 0.
   */
  protected FragmentLegalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView legalWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.legalWebview = legalWebview;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, null, false, component);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLegalBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class, so the binding mapped to fragment_legal must extend it.
    return (FragmentLegalBinding)bind(component, view, R.layout.fragment_legal);
  }
}
