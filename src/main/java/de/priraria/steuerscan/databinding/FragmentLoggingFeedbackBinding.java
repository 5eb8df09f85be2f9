/*
 * Abstract binding base for the logging feedback layout, exposing the message field, two
 * checkboxes and two buttons as final fields. The static factories come in pairs: each inflate or
 * bind without a component passes DataBindingUtil's default component to its deprecated twin. That
 * twin inflates or binds R.layout.fragment_logging_feedback with the given component, and the
 * result is cast to this type.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

/**
 * Data-binding base for sending the logs to support: the message, the two options and the buttons.
 */
public abstract class FragmentLoggingFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox endLoggingCheckbox;

  @NonNull
  public final EditText etUserMsg;

  @NonNull
  public final CheckBox sendViaMailCheckbox;

  @NonNull
  public final Button submitButton;

  /**
   * Views arrive in parameter order and are assigned once; the root LinearLayout is not among them
   * and stays with the subclass.
   */
  protected FragmentLoggingFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      CheckBox endLoggingCheckbox,
      EditText etUserMsg,
      CheckBox sendViaMailCheckbox,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.endLoggingCheckbox = endLoggingCheckbox;
    this.etUserMsg = etUserMsg;
    this.sendViaMailCheckbox = sendViaMailCheckbox;
    this.submitButton = submitButton;
  }

  @NonNull
  public static FragmentLoggingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoggingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through untouched; null is allowed.
    return ViewDataBinding.<FragmentLoggingFeedbackBinding>inflateInternal(inflater, R.layout.fragment_logging_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoggingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoggingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoggingFeedbackBinding>inflateInternal(inflater, R.layout.fragment_logging_feedback, null, false, component);
  }

  @NonNull
  public static FragmentLoggingFeedbackBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_logging_feedback layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoggingFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoggingFeedbackBinding)bind(component, view, R.layout.fragment_logging_feedback);
  }
}
