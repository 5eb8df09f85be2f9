/*
 * Declares the typed binding for fragment_register, holding the legal-links binding, the header
 * binding, the form binding in the field named login, and the root container as registerRoot. A
 * subclass fills all four through the protected constructor. The inflate and bind overloads
 * forward R.layout.fragment_register to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * The variants without a component supply DataBindingUtil.getDefaultComponent().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.databinding.LayoutAgbBinding;
import de.priraria.steuerscan.databinding.LayoutHeaderBinding;
import de.priraria.steuerscan.databinding.LayoutRegisterBinding;

/**
 * Data-binding base for the register screen: the header, the register form and the legal links.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAgbBinding agb;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LayoutRegisterBinding login;

  /**
   * Exposes the root LinearLayout directly, which the concrete class takes from slot 0.
   */
  @NonNull
  public final LinearLayout registerRoot;

  /**
   * The values are stored as given. The concrete class passes null for header or login when their
   * views are absent.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAgbBinding agb,
      LayoutHeaderBinding header,
      LayoutRegisterBinding login,
      LinearLayout registerRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agb = agb;
    this.header = header;
    this.login = login;
    this.registerRoot = registerRoot;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to resolve the root's layout attributes.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for
    // R.layout.fragment_register.
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
