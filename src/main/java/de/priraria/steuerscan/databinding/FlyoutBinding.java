/*
 * Combines three included layouts, login, password and register, into one binding over a
 * ConstraintLayout root. bind finds the root view of each include by id and passes it to the
 * matching nested binding's bind method. It stores the nested bindings rather than the raw views.
 * The includes are checked in the order login, password, register. The first include id that is
 * not found is named in the thrown NullPointerException.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class FlyoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLoginBinding login;

  @NonNull
  public final LayoutPasswordBinding password;

  @NonNull
  public final LayoutRegisterBinding register;

  private FlyoutBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutLoginBinding login,
      @NonNull LayoutPasswordBinding password, @NonNull LayoutRegisterBinding register) {
    this.rootView = rootView;
    this.login = login;
    this.password = password;
    this.register = register;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached; the root joins parent only through the addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flyout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login;
      // The lookup is typed as a plain View because only the include's root is needed here; its
      // inner views are resolved by the nested binding.
      View login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }
      // The nested binding is built as soon as login is found, before password and register are
      // checked.
      LayoutLoginBinding bindingLogin = LayoutLoginBinding.bind(login);

      id = R.id.password;
      View password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }
      LayoutPasswordBinding bindingPassword = LayoutPasswordBinding.bind(password);

      id = R.id.register;
      View register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }
      LayoutRegisterBinding bindingRegister = LayoutRegisterBinding.bind(register);

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FlyoutBinding((ConstraintLayout) rootView, bindingLogin, bindingPassword,
          bindingRegister);
    }
    // id still holds the include id whose lookup returned null, so the message names that include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
