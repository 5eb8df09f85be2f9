/*
 * Maps layout resources to their data-binding classes for the data-binding library. A layout
 * resource id is first translated through a lookup table into a small local id, then the view's
 * tag is checked against the expected "layout/<name>_0" string before the matching binding class
 * is built from the component and view. Reverse lookups turn such tag strings back into resource
 * ids and turn variable ids back into names. Both inner lookup classes are static holders, so
 * their tables fill only when first used, and collectDependencies adds the base adapters mapper
 * alongside this one.
 */
package de.priraria.steuerscan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.databinding.FragmentConfirmLegalBindingImpl;
import de.priraria.steuerscan.databinding.FragmentCrashReportBindingImpl;
import de.priraria.steuerscan.databinding.FragmentHidddenSettingsBindingImpl;
import de.priraria.steuerscan.databinding.FragmentLegalBindingImpl;
import de.priraria.steuerscan.databinding.FragmentLicenseBindingImpl;
import de.priraria.steuerscan.databinding.FragmentLoggingFeedbackBindingImpl;
import de.priraria.steuerscan.databinding.FragmentLoginBindingImpl;
import de.priraria.steuerscan.databinding.FragmentOnboardingBindingImpl;
import de.priraria.steuerscan.databinding.FragmentOverviewSwipeBindingImpl;
import de.priraria.steuerscan.databinding.FragmentPasswordBindingImpl;
import de.priraria.steuerscan.databinding.FragmentRegisterBindingImpl;
import de.priraria.steuerscan.databinding.FragmentRegisterWebBindingImpl;
import de.priraria.steuerscan.databinding.FragmentTutorialBindingImpl;
import de.priraria.steuerscan.databinding.LayoutAgbBindingImpl;
import de.priraria.steuerscan.databinding.LayoutDrawerHeaderBindingImpl;
import de.priraria.steuerscan.databinding.LayoutEmptyListBindingImpl;
import de.priraria.steuerscan.databinding.LayoutLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a SparseIntArray lookup yields 0 for an absent key; 0 therefore
   * means "not one of this module's layouts".
   */
  private static final int LAYOUT_FRAGMENTCONFIRMLEGAL = 1;

  private static final int LAYOUT_FRAGMENTCRASHREPORT = 2;

  private static final int LAYOUT_FRAGMENTHIDDDENSETTINGS = 3;

  private static final int LAYOUT_FRAGMENTLEGAL = 4;

  private static final int LAYOUT_FRAGMENTLICENSE = 5;

  private static final int LAYOUT_FRAGMENTLOGGINGFEEDBACK = 6;

  private static final int LAYOUT_FRAGMENTLOGIN = 7;

  private static final int LAYOUT_FRAGMENTONBOARDING = 8;

  private static final int LAYOUT_FRAGMENTOVERVIEWSWIPE = 9;

  private static final int LAYOUT_FRAGMENTPASSWORD = 10;

  private static final int LAYOUT_FRAGMENTREGISTER = 11;

  private static final int LAYOUT_FRAGMENTREGISTERWEB = 12;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 13;

  private static final int LAYOUT_LAYOUTAGB = 14;

  private static final int LAYOUT_LAYOUTDRAWERHEADER = 15;

  private static final int LAYOUT_LAYOUTEMPTYLIST = 16;

  private static final int LAYOUT_LAYOUTLOGIN = 17;

  /**
   * Sized for exactly the seventeen layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Filled once at class initialisation; every entry pairs a resource id with the local id used
    // as a switch case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_confirm_legal, LAYOUT_FRAGMENTCONFIRMLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_crash_report, LAYOUT_FRAGMENTCRASHREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_hiddden_settings, LAYOUT_FRAGMENTHIDDDENSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_legal, LAYOUT_FRAGMENTLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_license, LAYOUT_FRAGMENTLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_logging_feedback, LAYOUT_FRAGMENTLOGGINGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_overview_swipe, LAYOUT_FRAGMENTOVERVIEWSWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_register_web, LAYOUT_FRAGMENTREGISTERWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.layout_agb, LAYOUT_LAYOUTAGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.layout_drawer_header, LAYOUT_LAYOUTDRAWERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.layout_empty_list, LAYOUT_LAYOUTEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.priraria.steuerscan.R.layout.layout_login, LAYOUT_LAYOUTLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0, so layouts from other modules fall through to the null
    // return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout variant was inflated; without it the binding class cannot be
      // chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCONFIRMLEGAL: {
          // Each layout has only the "_0" variant, so any other tag value means the view was not
          // inflated from this layout.
          if ("layout/fragment_confirm_legal_0".equals(tag)) {
            return new FragmentConfirmLegalBindingImpl(component, view);
          }
          // A wrong tag fails loudly rather than returning null, because the resource id already
          // matched this module.
          throw new IllegalArgumentException("The tag for fragment_confirm_legal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCRASHREPORT: {
          if ("layout/fragment_crash_report_0".equals(tag)) {
            return new FragmentCrashReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crash_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIDDDENSETTINGS: {
          if ("layout/fragment_hiddden_settings_0".equals(tag)) {
            return new FragmentHidddenSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hiddden_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGAL: {
          if ("layout/fragment_legal_0".equals(tag)) {
            return new FragmentLegalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLICENSE: {
          if ("layout/fragment_license_0".equals(tag)) {
            return new FragmentLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_license is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGGINGFEEDBACK: {
          if ("layout/fragment_logging_feedback_0".equals(tag)) {
            return new FragmentLoggingFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logging_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOVERVIEWSWIPE: {
          if ("layout/fragment_overview_swipe_0".equals(tag)) {
            return new FragmentOverviewSwipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_overview_swipe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if ("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERWEB: {
          if ("layout/fragment_register_web_0".equals(tag)) {
            return new FragmentRegisterWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAGB: {
          if ("layout/layout_agb_0".equals(tag)) {
            return new LayoutAgbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_agb is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAWERHEADER: {
          if ("layout/layout_drawer_header_0".equals(tag)) {
            return new LayoutDrawerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawer_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYLIST: {
          if ("layout/layout_empty_list_0".equals(tag)) {
            return new LayoutEmptyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGIN: {
          if ("layout/layout_login_0".equals(tag)) {
            return new LayoutLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside this mapper; a null result lets another mapper handle the
    // request.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array cannot carry a tag, so no binding is attempted.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, using the same shared table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the others are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels exist, so a known layout with a tagged first view still ends with a null
      // result.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag would make the HashMap lookup pointless, so 0 is returned directly to mean "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // Looks the tag up in the lazily filled table; for example "layout/fragment_login_0" gives the
    // fragment_login resource id, while an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for an id not registered below, so callers get null for unknown
    // variable ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance on each call; the list always has exactly one element.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the constants in BR: id 0 is "_all" and id 1 is "navController".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "navController");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: tag strings to resource ids, sized for the same
     * seventeen layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Every key uses the same "layout/<name>_0" form that getDataBinder checks, so the two
      // tables must stay in step when a layout is added.
      sKeys.put("layout/fragment_confirm_legal_0", de.priraria.steuerscan.R.layout.fragment_confirm_legal);
      sKeys.put("layout/fragment_crash_report_0", de.priraria.steuerscan.R.layout.fragment_crash_report);
      sKeys.put("layout/fragment_hiddden_settings_0", de.priraria.steuerscan.R.layout.fragment_hiddden_settings);
      sKeys.put("layout/fragment_legal_0", de.priraria.steuerscan.R.layout.fragment_legal);
      sKeys.put("layout/fragment_license_0", de.priraria.steuerscan.R.layout.fragment_license);
      sKeys.put("layout/fragment_logging_feedback_0", de.priraria.steuerscan.R.layout.fragment_logging_feedback);
      sKeys.put("layout/fragment_login_0", de.priraria.steuerscan.R.layout.fragment_login);
      sKeys.put("layout/fragment_onboarding_0", de.priraria.steuerscan.R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_overview_swipe_0", de.priraria.steuerscan.R.layout.fragment_overview_swipe);
      sKeys.put("layout/fragment_password_0", de.priraria.steuerscan.R.layout.fragment_password);
      sKeys.put("layout/fragment_register_0", de.priraria.steuerscan.R.layout.fragment_register);
      sKeys.put("layout/fragment_register_web_0", de.priraria.steuerscan.R.layout.fragment_register_web);
      sKeys.put("layout/fragment_tutorial_0", de.priraria.steuerscan.R.layout.fragment_tutorial);
      sKeys.put("layout/layout_agb_0", de.priraria.steuerscan.R.layout.layout_agb);
      sKeys.put("layout/layout_drawer_header_0", de.priraria.steuerscan.R.layout.layout_drawer_header);
      sKeys.put("layout/layout_empty_list_0", de.priraria.steuerscan.R.layout.layout_empty_list);
      sKeys.put("layout/layout_login_0", de.priraria.steuerscan.R.layout.layout_login);
    }
  }
}
