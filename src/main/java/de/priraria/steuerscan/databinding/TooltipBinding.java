/*
 * Binds the tooltip layout's root LinearLayout and its five child views into final fields. Both
 * inflate overloads end in bind. bind looks up each required child by id and fails at the first
 * one it cannot find, naming that view's resource in the exception.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for the tooltip: its text and the four arrows, one of which is shown.
 */
public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tooltipArrowDown;

  @NonNull
  public final ImageView tooltipArrowLeft;

  @NonNull
  public final ImageView tooltipArrowRight;

  @NonNull
  public final ImageView tooltipArrowUp;

  @NonNull
  public final TextView tooltipText;

  private TooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageView tooltipArrowDown,
      @NonNull ImageView tooltipArrowLeft, @NonNull ImageView tooltipArrowRight,
      @NonNull ImageView tooltipArrowUp, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipArrowDown = tooltipArrowDown;
    this.tooltipArrowLeft = tooltipArrowLeft;
    this.tooltipArrowRight = tooltipArrowRight;
    this.tooltipArrowUp = tooltipArrowUp;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and the caller must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView still returns the layout's own
    // root rather than the parent. attachToParent true needs a non-null parent, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break the exception names the first
    // missing view in lookup order: down, left, right, up, text.
    missingId: {
      id = R.id.tooltip_arrow_down;
      ImageView tooltipArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowDown == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_left;
      ImageView tooltipArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowLeft == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_right;
      ImageView tooltipArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowRight == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_up;
      ImageView tooltipArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowUp == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new TooltipBinding((LinearLayout) rootView, tooltipArrowDown, tooltipArrowLeft,
          tooltipArrowRight, tooltipArrowUp, tooltipText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
