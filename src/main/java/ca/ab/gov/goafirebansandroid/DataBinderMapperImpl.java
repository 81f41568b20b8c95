/*
 * Turns this app's layout resource ids into generated data-binding objects, and maps binding tags
 * and variable ids back to resource ids and names. A call to getDataBinder passes the layout id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. The switch uses that number to pick
 * the binding class, but only after the view's tag matches the one tag string expected for that
 * layout. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. All
 * tables are filled once in static initializers and are only read after that.
 */
package ca.ab.gov.goafirebansandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.databinding.ActivityContactBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivityFirealertsBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivityHelpBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivityLinksBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivityManageNotificationsBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.ActivitySignupNotificationsBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.AdvisoryItemBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.AdvisoryTypeFooterCellBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.AlertItemBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.BottomSheetBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.BottomSheetHintbarBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.FragmentAlertDescriptionBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.HeaderCellBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.LinkHeaderBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.LinkItemBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.NavigationBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.NotificationInfoRowBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.NotificationItemBindingImpl;
import ca.ab.gov.goafirebansandroid.databinding.NotificationSearchItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 21 and are all distinct and positive. This matters because
   * SparseIntArray.get returns 0 for a missing key, so 0 is kept to mean "not a layout of this
   * mapper".
   */
  private static final int LAYOUT_ACTIVITYCONTACT = 1;

  private static final int LAYOUT_ACTIVITYFIREALERTS = 2;

  private static final int LAYOUT_ACTIVITYHELP = 3;

  private static final int LAYOUT_ACTIVITYLINKS = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMANAGENOTIFICATIONS = 6;

  private static final int LAYOUT_ACTIVITYSIGNUPNOTIFICATIONS = 7;

  private static final int LAYOUT_ADVISORYITEM = 8;

  private static final int LAYOUT_ADVISORYTYPEFOOTERCELL = 9;

  private static final int LAYOUT_ALERTITEM = 10;

  private static final int LAYOUT_BOTTOMSHEET = 11;

  private static final int LAYOUT_BOTTOMSHEETHEADER = 12;

  private static final int LAYOUT_BOTTOMSHEETHINTBAR = 13;

  private static final int LAYOUT_FRAGMENTALERTDESCRIPTION = 14;

  private static final int LAYOUT_HEADERCELL = 15;

  private static final int LAYOUT_LINKHEADER = 16;

  private static final int LAYOUT_LINKITEM = 17;

  private static final int LAYOUT_NAVIGATION = 18;

  private static final int LAYOUT_NOTIFICATIONINFOROW = 19;

  private static final int LAYOUT_NOTIFICATIONITEM = 20;

  private static final int LAYOUT_NOTIFICATIONSEARCHITEM = 21;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The capacity of 21
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Every layout appears in four places that must agree: a LAYOUT_ constant, a put here, a case
    // in getDataBinder, and a tag entry in InnerLayoutIdLookup. If the put here is left out,
    // getDataBinder returns null for that layout even when the other three exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firealerts, LAYOUT_ACTIVITYFIREALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_links, LAYOUT_ACTIVITYLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_notifications, LAYOUT_ACTIVITYMANAGENOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup_notifications, LAYOUT_ACTIVITYSIGNUPNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advisory_item, LAYOUT_ADVISORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advisory_type_footer_cell, LAYOUT_ADVISORYTYPEFOOTERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_item, LAYOUT_ALERTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_header, LAYOUT_BOTTOMSHEETHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_hintbar, LAYOUT_BOTTOMSHEETHINTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_description, LAYOUT_FRAGMENTALERTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_cell, LAYOUT_HEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_header, LAYOUT_LINKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_item, LAYOUT_LINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation, LAYOUT_NAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_info_row, LAYOUT_NOTIFICATIONINFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item, LAYOUT_NOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_search_item, LAYOUT_NOTIFICATIONSEARCHITEM);
  }

  /**
   * Builds the binding for a layout with a single root view, checking the tag before constructing
   * anything.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table, such as one from another module, gives 0, so the method
    // skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A missing tag raises a RuntimeException before any
      // case is tried, so an untagged view never reaches a constructor.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. With layoutId = R.layout.alert_item, the local
      // number is 10, and only the tag "layout/alert_item_0" builds an AlertItemBindingImpl. Any
      // other tag object throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTACT: {
          // The string literal is the receiver of equals, so the comparison works even for a
          // non-String tag. A tag that is not a String simply fails the match and leads to the
          // throw below.
          if ("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIREALERTS: {
          if ("layout/activity_firealerts_0".equals(tag)) {
            return new ActivityFirealertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firealerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKS: {
          if ("layout/activity_links_0".equals(tag)) {
            return new ActivityLinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_links is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGENOTIFICATIONS: {
          if ("layout/activity_manage_notifications_0".equals(tag)) {
            return new ActivityManageNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPNOTIFICATIONS: {
          if ("layout/activity_signup_notifications_0".equals(tag)) {
            return new ActivitySignupNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVISORYITEM: {
          if ("layout/advisory_item_0".equals(tag)) {
            return new AdvisoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advisory_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVISORYTYPEFOOTERCELL: {
          if ("layout/advisory_type_footer_cell_0".equals(tag)) {
            return new AdvisoryTypeFooterCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advisory_type_footer_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTITEM: {
          if ("layout/alert_item_0".equals(tag)) {
            return new AlertItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEET: {
          if ("layout/bottom_sheet_0".equals(tag)) {
            return new BottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETHEADER: {
          if ("layout/bottom_sheet_header_0".equals(tag)) {
            return new BottomSheetHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_header is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETHINTBAR: {
          if ("layout/bottom_sheet_hintbar_0".equals(tag)) {
            return new BottomSheetHintbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_hintbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTDESCRIPTION: {
          if ("layout/fragment_alert_description_0".equals(tag)) {
            return new FragmentAlertDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_description is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCELL: {
          if ("layout/header_cell_0".equals(tag)) {
            return new HeaderCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKHEADER: {
          if ("layout/link_header_0".equals(tag)) {
            return new LinkHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKITEM: {
          if ("layout/link_item_0".equals(tag)) {
            return new LinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATION: {
          if ("layout/navigation_0".equals(tag)) {
            return new NavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONINFOROW: {
          if ("layout/notification_info_row_0".equals(tag)) {
            return new NotificationInfoRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_info_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONITEM: {
          if ("layout/notification_item_0".equals(tag)) {
            return new NotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSEARCHITEM: {
          if ("layout/notification_search_item_0".equals(tag)) {
            return new NotificationSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_search_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper has no binding for layoutId. It is reached only when the lookup
    // gave 0.
    return null;
  }

  /**
   * Handles the case where the caller passes several root views. The switch below has no cases, so
   * for a known layout with a tagged first view the result is still null. The only outcomes are a
   * null return or the RuntimeException thrown for a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard returns before views[0] is read, so a null or empty array gives null instead of
    // an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of later views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Does the reverse of the tag checks in getDataBinder: it maps a tag string to its R.layout id,
   * or to 0 when there is none.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers need only one "not
    // found" test.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/link_item_0" yields R.layout.link_item. A string that differs in any
    // way, even only in the suffix, finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before unboxing. Returning tmpVal directly would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call rather than cached in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the 58 variable names keyed by consecutive ids 0 to 57, with 0 as "_all". Because it is
   * a nested class, its static block runs on first access from convertBrIdToString, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 58 equals the number of puts. When a variable is added, its id must stay
     * unique or put will overwrite an existing name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(58);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutHandler");
      sKeys.put(2, "advisoryCount");
      sKeys.put(3, "advisoryText");
      sKeys.put(4, "albertaParksInformationEmailHandler");
      sKeys.put(5, "albertaParksInformationTelHandler");
      sKeys.put(6, "alert");
      sKeys.put(7, "arrowDrawable");
      sKeys.put(8, "backgroundDrawable");
      sKeys.put(9, "banCount");
      sKeys.put(10, "banText");
      sKeys.put(11, "bansAndRestrictionsHandler");
      sKeys.put(12, "body");
      sKeys.put(13, "bottomSheetMargin");
      sKeys.put(14, "buttonEnabled");
      sKeys.put(15, "closureCount");
      sKeys.put(16, "closureText");
      sKeys.put(17, "color");
      sKeys.put(18, "contactNumberHandler");
      sKeys.put(19, "descriptionText");
      sKeys.put(20, "displayInfo");
      sKeys.put(21, "empty");
      sKeys.put(22, "emptyDatabase");
      sKeys.put(23, "expanded");
      sKeys.put(24, "fabHandler");
      sKeys.put(25, "faqHandler");
      sKeys.put(26, "fireAlert");
      sKeys.put(27, "firebanInformationEmailHandler");
      sKeys.put(28, "firebanInformationTelHandler");
      sKeys.put(29, "fullScreen");
      sKeys.put(30, "gestureHandler");
      sKeys.put(31, "handler");
      sKeys.put(32, "hasAdvisory");
      sKeys.put(33, "hasBan");
      sKeys.put(34, "hasForestClosure");
      sKeys.put(35, "hasRestriction");
      sKeys.put(36, "icon");
      sKeys.put(37, "isSignupScreen");
      sKeys.put(38, "labelText");
      sKeys.put(39, "legendHandler");
      sKeys.put(40, "levelsHandler");
      sKeys.put(41, "linkTitle");
      sKeys.put(42, "municipalOfficialDirectoryHandler");
      sKeys.put(43, "resetFabHandler");
      sKeys.put(44, "restrictionCount");
      sKeys.put(45, "restrictionText");
      sKeys.put(46, "satelliteFabHandler");
      sKeys.put(47, "selected");
      sKeys.put(48, "selectionHandler");
      sKeys.put(49, "show");
      sKeys.put(50, "subscribeButtonHandler");
      sKeys.put(51, "subscribed");
      sKeys.put(52, "subscription");
      sKeys.put(53, "tagText");
      sKeys.put(54, "title");
      sKeys.put(55, "tutorialHandler");
      sKeys.put(56, "visibleText");
      sKeys.put(57, "weightSum");
    }
  }

  /**
   * Maps each tag string to its resource id and is the inverse of the tag checks in getDataBinder.
   * Every string here must match the case literal for the same layout exactly. Otherwise
   * getLayoutId and getDataBinder disagree about which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 21 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Lookups are by exact string
     * equality through HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_contact_0", ca.ab.gov.goafirebansandroid.R.layout.activity_contact);
      sKeys.put("layout/activity_firealerts_0", ca.ab.gov.goafirebansandroid.R.layout.activity_firealerts);
      sKeys.put("layout/activity_help_0", ca.ab.gov.goafirebansandroid.R.layout.activity_help);
      sKeys.put("layout/activity_links_0", ca.ab.gov.goafirebansandroid.R.layout.activity_links);
      sKeys.put("layout/activity_main_0", ca.ab.gov.goafirebansandroid.R.layout.activity_main);
      sKeys.put("layout/activity_manage_notifications_0", ca.ab.gov.goafirebansandroid.R.layout.activity_manage_notifications);
      sKeys.put("layout/activity_signup_notifications_0", ca.ab.gov.goafirebansandroid.R.layout.activity_signup_notifications);
      sKeys.put("layout/advisory_item_0", ca.ab.gov.goafirebansandroid.R.layout.advisory_item);
      sKeys.put("layout/advisory_type_footer_cell_0", ca.ab.gov.goafirebansandroid.R.layout.advisory_type_footer_cell);
      sKeys.put("layout/alert_item_0", ca.ab.gov.goafirebansandroid.R.layout.alert_item);
      sKeys.put("layout/bottom_sheet_0", ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet);
      sKeys.put("layout/bottom_sheet_header_0", ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet_header);
      sKeys.put("layout/bottom_sheet_hintbar_0", ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet_hintbar);
      sKeys.put("layout/fragment_alert_description_0", ca.ab.gov.goafirebansandroid.R.layout.fragment_alert_description);
      sKeys.put("layout/header_cell_0", ca.ab.gov.goafirebansandroid.R.layout.header_cell);
      sKeys.put("layout/link_header_0", ca.ab.gov.goafirebansandroid.R.layout.link_header);
      sKeys.put("layout/link_item_0", ca.ab.gov.goafirebansandroid.R.layout.link_item);
      sKeys.put("layout/navigation_0", ca.ab.gov.goafirebansandroid.R.layout.navigation);
      sKeys.put("layout/notification_info_row_0", ca.ab.gov.goafirebansandroid.R.layout.notification_info_row);
      sKeys.put("layout/notification_item_0", ca.ab.gov.goafirebansandroid.R.layout.notification_item);
      sKeys.put("layout/notification_search_item_0", ca.ab.gov.goafirebansandroid.R.layout.notification_search_item);
    }
  }
}
