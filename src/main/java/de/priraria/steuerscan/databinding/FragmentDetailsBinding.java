/*
 * Gives typed access to the views of the details layout, whose root is a NestedScrollView. inflate
 * builds the layout and calls bind, which looks up thirteen child views by id in a fixed order and
 * passes them with the root to the private constructor. The first missing id aborts binding with
 * an exception naming that resource, so a binding exists only when every view is present. The root
 * is exposed twice, through getRoot and as rootWrap.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.main.details.ExtendedViewPager;

/**
 * Fields are final and assigned once; the binding never replaces a view after bind has built it.
 */
public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnDetailsFeedback;

  @NonNull
  public final ImageButton buttonLeft;

  @NonNull
  public final ImageButton buttonRight;

  @NonNull
  public final LinearLayout form;

  @NonNull
  public final LinearLayout inhaltePruefenBar;

  @NonNull
  public final LinearLayout mainWrap;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final RelativeLayout pdfBrokenWrap;

  @NonNull
  public final Button pdfErrorToolbarTryAgainButton;

  @NonNull
  public final RelativeLayout pdfErrorWrap;

  /**
   * Filled from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final NestedScrollView rootWrap;

  /**
   * Declared with the project's ExtendedViewPager type, so the view with the viewPager id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExtendedViewPager viewPager;

  @NonNull
  public final RelativeLayout viewPagerWrap;

  @NonNull
  public final RelativeLayout viewPagerWrapInner;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private FragmentDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnDetailsFeedback, @NonNull ImageButton buttonLeft,
      @NonNull ImageButton buttonRight, @NonNull LinearLayout form,
      @NonNull LinearLayout inhaltePruefenBar, @NonNull LinearLayout mainWrap,
      @NonNull TextView pageIndicator, @NonNull RelativeLayout pdfBrokenWrap,
      @NonNull Button pdfErrorToolbarTryAgainButton, @NonNull RelativeLayout pdfErrorWrap,
      @NonNull NestedScrollView rootWrap, @NonNull ExtendedViewPager viewPager,
      @NonNull RelativeLayout viewPagerWrap, @NonNull RelativeLayout viewPagerWrapInner) {
    this.rootView = rootView;
    this.btnDetailsFeedback = btnDetailsFeedback;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.form = form;
    this.inhaltePruefenBar = inhaltePruefenBar;
    this.mainWrap = mainWrap;
    this.pageIndicator = pageIndicator;
    this.pdfBrokenWrap = pdfBrokenWrap;
    this.pdfErrorToolbarTryAgainButton = pdfErrorToolbarTryAgainButton;
    this.pdfErrorWrap = pdfErrorWrap;
    this.rootWrap = rootWrap;
    this.viewPager = viewPager;
    this.viewPagerWrap = viewPagerWrap;
    this.viewPagerWrapInner = viewPagerWrapInner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; when attachToParent
    // is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Breaking out of this block at a missing view skips the return and falls through to the
    // throw.
    missingId: {
      id = R.id.btn_details_feedback;
      Button btnDetailsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailsFeedback == null) {
        break missingId;
      }

      // Each lookup searches below the root only and returns null when nothing under it carries
      // the id.
      id = R.id.buttonLeft;
      ImageButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      ImageButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.inhaltePruefenBar;
      LinearLayout inhaltePruefenBar = ViewBindings.findChildViewById(rootView, id);
      if (inhaltePruefenBar == null) {
        break missingId;
      }

      id = R.id.mainWrap;
      LinearLayout mainWrap = ViewBindings.findChildViewById(rootView, id);
      if (mainWrap == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pdfBrokenWrap;
      RelativeLayout pdfBrokenWrap = ViewBindings.findChildViewById(rootView, id);
      if (pdfBrokenWrap == null) {
        break missingId;
      }

      id = R.id.pdfErrorToolbarTryAgainButton;
      Button pdfErrorToolbarTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfErrorToolbarTryAgainButton == null) {
        break missingId;
      }

      id = R.id.pdfErrorWrap;
      RelativeLayout pdfErrorWrap = ViewBindings.findChildViewById(rootView, id);
      if (pdfErrorWrap == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child search does not include the root; id keeps
      // its last value since nothing here can fail.
      NestedScrollView rootWrap = (NestedScrollView) rootView;

      id = R.id.viewPager;
      ExtendedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerWrap;
      RelativeLayout viewPagerWrap = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrap == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all thirteen child views are non-null.
      id = R.id.viewPagerWrapInner;
      RelativeLayout viewPagerWrapInner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapInner == null) {
        break missingId;
      }

      // rootView is passed twice in effect, as the root and as rootWrap.
      return new FragmentDetailsBinding((NestedScrollView) rootView, btnDetailsFeedback, buttonLeft,
          buttonRight, form, inhaltePruefenBar, mainWrap, pageIndicator, pdfBrokenWrap,
          pdfErrorToolbarTryAgainButton, pdfErrorWrap, rootWrap, viewPager, viewPagerWrap,
          viewPagerWrapInner);
    }
    // Gives the full resource name, for example "de.priraria.steuerscan:id/viewPager", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view in lookup order; if both form and viewPager are absent,
    // the message names form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
