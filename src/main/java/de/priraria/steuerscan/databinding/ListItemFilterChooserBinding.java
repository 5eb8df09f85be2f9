/*
 * Wraps a view tree built from R.layout.list_item_filter_chooser, whose root is cast to
 * RelativeLayout. It exposes a CheckBox, a ConstraintLayout, a plain View and three TextViews.
 * inflate builds the tree and passes it to bind, which looks the six children up by id in field
 * order. The binding is built only if each child is found; otherwise the first id that yielded
 * null is named in a NullPointerException.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * <p>
 *   The list item for the filter chooser.
 * </p>
 */
public final class ListItemFilterChooserBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, not a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbFilterChooser;

  @NonNull
  public final ConstraintLayout clyFilterChooserContent;

  /**
   * Held as a plain View, so a view of any type with this id passes bind without a cast failure.
   * Only its presence is checked.
   */
  @NonNull
  public final View flyFilterChooserSeparator;

  @NonNull
  public final TextView lblFilterChooserLeftText;

  @NonNull
  public final TextView lblFilterChooserSubtitleText;

  @NonNull
  public final TextView lblFilterChooserTitleText;

  /**
   * Private, so bind is the only place that creates an instance, and it does so only after every
   * lookup succeeded.
   */
  private ListItemFilterChooserBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbFilterChooser, @NonNull ConstraintLayout clyFilterChooserContent,
      @NonNull View flyFilterChooserSeparator, @NonNull TextView lblFilterChooserLeftText,
      @NonNull TextView lblFilterChooserSubtitleText, @NonNull TextView lblFilterChooserTitleText) {
    this.rootView = rootView;
    this.cbFilterChooser = cbFilterChooser;
    this.clyFilterChooserContent = clyFilterChooserContent;
    this.flyFilterChooserSeparator = flyFilterChooserSeparator;
    this.lblFilterChooserLeftText = lblFilterChooserLeftText;
    this.lblFilterChooserSubtitleText = lblFilterChooserSubtitleText;
    this.lblFilterChooserTitleText = lblFilterChooserTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The false flag makes inflate return the new
    // root, which is then added to parent when attachToParent is true, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_filter_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterChooserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if cb_filter_chooser is missing, id stays at R.id.cb_filter_chooser, the break
    // fires at once, and none of the later five lookups runs.
    missingId: {
      id = R.id.cb_filter_chooser;
      // The assignment casts the result to CheckBox, so a view of another type with this id throws
      // ClassCastException instead of being reported as missing.
      CheckBox cbFilterChooser = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterChooser == null) {
        break missingId;
      }

      id = R.id.cly_filter_chooser_content;
      ConstraintLayout clyFilterChooserContent = ViewBindings.findChildViewById(rootView, id);
      if (clyFilterChooserContent == null) {
        break missingId;
      }

      id = R.id.fly_filter_chooser_separator;
      View flyFilterChooserSeparator = ViewBindings.findChildViewById(rootView, id);
      if (flyFilterChooserSeparator == null) {
        break missingId;
      }

      id = R.id.lbl_filter_chooser_left_text;
      TextView lblFilterChooserLeftText = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterChooserLeftText == null) {
        break missingId;
      }

      id = R.id.lbl_filter_chooser_subtitle_text;
      TextView lblFilterChooserSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterChooserSubtitleText == null) {
        break missingId;
      }

      id = R.id.lbl_filter_chooser_title_text;
      TextView lblFilterChooserTitleText = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterChooserTitleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after all six children were found. A root of
      // another type throws ClassCastException at this point.
      return new ListItemFilterChooserBinding((RelativeLayout) rootView, cbFilterChooser,
          clyFilterChooserContent, flyFilterChooserSeparator, lblFilterChooserLeftText,
          lblFilterChooserSubtitleText, lblFilterChooserTitleText);
    }
    // Reached only by a break. getResourceName gives the full name of the id saved by the failing
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
