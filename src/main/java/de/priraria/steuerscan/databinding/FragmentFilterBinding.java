/*
 * Binds the fragment_filter layout, a ScrollView root with seventeen views found by ID below it,
 * to typed fields. inflate builds the tree from the layout and hands the root to bind. bind looks
 * up the seventeen child IDs in alphabetical order of their names and constructs the binding only
 * when every one is found. A failed lookup stops the search at once and throws, so a caller never
 * receives a partly filled binding. getRoot returns the root, and every view field stays fixed
 * after construction.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import de.priraria.steuerscan.R;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * This is the inflated ScrollView returned by getRoot. It is not looked up by ID, so it is the
   * one view here with no missing-ID check.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFilterOverviewReset;

  /**
   * This is a ChipGroup from the Material Components library. bind fills it only if the view found
   * under this ID is a ChipGroup or a subclass of it.
   */
  @NonNull
  public final ChipGroup cpgFilterOverviewCategory;

  @NonNull
  public final ChipGroup cpgFilterOverviewDocumentState;

  @NonNull
  public final ChipGroup cpgFilterOverviewPeriod;

  /**
   * Typed as plain View, so any widget the layout puts under this ID is accepted. The more
   * specific fields instead fail in bind with ClassCastException when the view found has another
   * type.
   */
  @NonNull
  public final View dvdFilterOverviewCategory;

  @NonNull
  public final View dvdFilterOverviewPeriod;

  @NonNull
  public final TextInputEditText edxFilterOverviewFrom;

  @NonNull
  public final TextInputEditText edxFilterOverviewTo;

  @NonNull
  public final ImageButton imbFilterOverviewCategory;

  @NonNull
  public final LinearLayout lytFilterOverviewPeriod;

  @NonNull
  public final ConstraintLayout lytFilterOverviewReset;

  @NonNull
  public final HorizontalScrollView sclFilterOverviewCategory;

  @NonNull
  public final HorizontalScrollView sclFilterOverviewDocumentState;

  @NonNull
  public final HorizontalScrollView sclFilterOverviewPeriod;

  @NonNull
  public final TextView txvFilterOverviewCategory;

  @NonNull
  public final TextView txvFilterOverviewDocumentState;

  @NonNull
  public final TextView txvFilterOverviewPeriod;

  private FragmentFilterBinding(@NonNull ScrollView rootView,
      @NonNull Button btnFilterOverviewReset, @NonNull ChipGroup cpgFilterOverviewCategory,
      @NonNull ChipGroup cpgFilterOverviewDocumentState, @NonNull ChipGroup cpgFilterOverviewPeriod,
      @NonNull View dvdFilterOverviewCategory, @NonNull View dvdFilterOverviewPeriod,
      @NonNull TextInputEditText edxFilterOverviewFrom,
      @NonNull TextInputEditText edxFilterOverviewTo,
      @NonNull ImageButton imbFilterOverviewCategory,
      @NonNull LinearLayout lytFilterOverviewPeriod,
      @NonNull ConstraintLayout lytFilterOverviewReset,
      @NonNull HorizontalScrollView sclFilterOverviewCategory,
      @NonNull HorizontalScrollView sclFilterOverviewDocumentState,
      @NonNull HorizontalScrollView sclFilterOverviewPeriod,
      @NonNull TextView txvFilterOverviewCategory,
      @NonNull TextView txvFilterOverviewDocumentState, @NonNull TextView txvFilterOverviewPeriod) {
    this.rootView = rootView;
    this.btnFilterOverviewReset = btnFilterOverviewReset;
    this.cpgFilterOverviewCategory = cpgFilterOverviewCategory;
    this.cpgFilterOverviewDocumentState = cpgFilterOverviewDocumentState;
    this.cpgFilterOverviewPeriod = cpgFilterOverviewPeriod;
    this.dvdFilterOverviewCategory = dvdFilterOverviewCategory;
    this.dvdFilterOverviewPeriod = dvdFilterOverviewPeriod;
    this.edxFilterOverviewFrom = edxFilterOverviewFrom;
    this.edxFilterOverviewTo = edxFilterOverviewTo;
    this.imbFilterOverviewCategory = imbFilterOverviewCategory;
    this.lytFilterOverviewPeriod = lytFilterOverviewPeriod;
    this.lytFilterOverviewReset = lytFilterOverviewReset;
    this.sclFilterOverviewCategory = sclFilterOverviewCategory;
    this.sclFilterOverviewDocumentState = sclFilterOverviewDocumentState;
    this.sclFilterOverviewPeriod = sclFilterOverviewPeriod;
    this.txvFilterOverviewCategory = txvFilterOverviewCategory;
    this.txvFilterOverviewDocumentState = txvFilterOverviewDocumentState;
    this.txvFilterOverviewPeriod = txvFilterOverviewPeriod;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout cannot be resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. parent still supplies
    // layout parameters, and the root is added by addView afterwards. A true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. The code after the labelled block reads it to name
    // the view that was absent.
    int id;
    // Every break leaves this block for the throw below, so the constructor call at its end runs
    // only when all seventeen lookups have returned a view.
    missingId: {
      id = R.id.btn_filter_overview_reset;
      // findChildViewById returns the view typed to the declared local. The assignment checks that
      // type, so a view of another class under this ID raises ClassCastException rather than the
      // missing-ID error.
      Button btnFilterOverviewReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterOverviewReset == null) {
        break missingId;
      }

      id = R.id.cpg_filter_overview_category;
      ChipGroup cpgFilterOverviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (cpgFilterOverviewCategory == null) {
        break missingId;
      }

      id = R.id.cpg_filter_overview_document_state;
      ChipGroup cpgFilterOverviewDocumentState = ViewBindings.findChildViewById(rootView, id);
      if (cpgFilterOverviewDocumentState == null) {
        break missingId;
      }

      id = R.id.cpg_filter_overview_period;
      ChipGroup cpgFilterOverviewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cpgFilterOverviewPeriod == null) {
        break missingId;
      }

      id = R.id.dvd_filter_overview_category;
      View dvdFilterOverviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (dvdFilterOverviewCategory == null) {
        break missingId;
      }

      id = R.id.dvd_filter_overview_period;
      View dvdFilterOverviewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (dvdFilterOverviewPeriod == null) {
        break missingId;
      }

      // For example, if the layout lacks edx_filter_overview_from, the six checks above pass and
      // id is set here. The lookup then returns null, and the break leaves id equal to
      // R.id.edx_filter_overview_from for the message below. The ten later IDs are never checked.
      id = R.id.edx_filter_overview_from;
      TextInputEditText edxFilterOverviewFrom = ViewBindings.findChildViewById(rootView, id);
      if (edxFilterOverviewFrom == null) {
        break missingId;
      }

      id = R.id.edx_filter_overview_to;
      TextInputEditText edxFilterOverviewTo = ViewBindings.findChildViewById(rootView, id);
      if (edxFilterOverviewTo == null) {
        break missingId;
      }

      id = R.id.imb_filter_overview_category;
      ImageButton imbFilterOverviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (imbFilterOverviewCategory == null) {
        break missingId;
      }

      id = R.id.lyt_filter_overview_period;
      LinearLayout lytFilterOverviewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (lytFilterOverviewPeriod == null) {
        break missingId;
      }

      id = R.id.lyt_filter_overview_reset;
      ConstraintLayout lytFilterOverviewReset = ViewBindings.findChildViewById(rootView, id);
      if (lytFilterOverviewReset == null) {
        break missingId;
      }

      id = R.id.scl_filter_overview_category;
      HorizontalScrollView sclFilterOverviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (sclFilterOverviewCategory == null) {
        break missingId;
      }

      id = R.id.scl_filter_overview_document_state;
      HorizontalScrollView sclFilterOverviewDocumentState = ViewBindings.findChildViewById(rootView, id);
      if (sclFilterOverviewDocumentState == null) {
        break missingId;
      }

      id = R.id.scl_filter_overview_period;
      HorizontalScrollView sclFilterOverviewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (sclFilterOverviewPeriod == null) {
        break missingId;
      }

      id = R.id.txv_filter_overview_category;
      TextView txvFilterOverviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (txvFilterOverviewCategory == null) {
        break missingId;
      }

      id = R.id.txv_filter_overview_document_state;
      TextView txvFilterOverviewDocumentState = ViewBindings.findChildViewById(rootView, id);
      if (txvFilterOverviewDocumentState == null) {
        break missingId;
      }

      id = R.id.txv_filter_overview_period;
      TextView txvFilterOverviewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txvFilterOverviewPeriod == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A root that is not a ScrollView passes
      // every ID check and then fails with ClassCastException.
      return new FragmentFilterBinding((ScrollView) rootView, btnFilterOverviewReset,
          cpgFilterOverviewCategory, cpgFilterOverviewDocumentState, cpgFilterOverviewPeriod,
          dvdFilterOverviewCategory, dvdFilterOverviewPeriod, edxFilterOverviewFrom,
          edxFilterOverviewTo, imbFilterOverviewCategory, lytFilterOverviewPeriod,
          lytFilterOverviewReset, sclFilterOverviewCategory, sclFilterOverviewDocumentState,
          sclFilterOverviewPeriod, txvFilterOverviewCategory, txvFilterOverviewDocumentState,
          txvFilterOverviewPeriod);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the ID name used in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
