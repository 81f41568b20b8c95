/*
 * Declares the binding for the main map screen. It holds public final references to the drawer,
 * the bottom sheet, the search box, the toolbar and the three floating buttons, and it holds the
 * included navigation layout as a child binding. The three click handlers are bindable fields with
 * plain getters. Their setters are abstract, so storing a handler and scheduling the rebind that
 * puts it on its button belong to the subclass. Static factories inflate activity_main or bind an
 * existing view, and they use the default DataBindingComponent when none is given.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quinny898.library.persistentsearch.SearchBox;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.ui.BottomSheetLayout;

/**
 * Binding for the activity_main layout: the drawer with the included navigation layout as a child
 * binding, the bottom-sheet layout holding the screen content (toolbar, search box, map, the three
 * buttons and the tutorial anchor), and the click handlers of the three buttons.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomSheetLayout bottomsheetLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * This is a binding for the included navigation layout, not a view, so the navigation views are
   * reached through its own fields.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final FloatingActionButton resetFab;

  /**
   * Despite its name, this is the RelativeLayout with id root. The binding's own root view is the
   * DrawerLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FloatingActionButton satelliteFab;

  @NonNull
  public final SearchBox searchbox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  /**
   * Click listener of the locate button.
   */
  @Bindable
  protected View.OnClickListener mFabHandler;

  /**
   * Click listener of the reset-map button.
   */
  @Bindable
  protected View.OnClickListener mResetFabHandler;

  /**
   * Click listener of the satellite button.
   */
  @Bindable
  protected View.OnClickListener mSatelliteFabHandler;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetLayout bottomsheetLayout,
      DrawerLayout drawerLayout,
      FloatingActionButton fab,
      NavigationBinding navigation,
      FloatingActionButton resetFab,
      RelativeLayout root,
      FloatingActionButton satelliteFab,
      SearchBox searchbox,
      Toolbar toolbar,
      View view1) {
    // The count is the number of observed fields. The subclass passes 1 for the navigation child
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments arrive in the alphabetical order of the field names, not in slot order, so the
    // subclass must pass them in this same order.
    this.bottomsheetLayout = bottomsheetLayout;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.navigation = navigation;
    this.resetFab = resetFab;
    this.root = root;
    this.satelliteFab = satelliteFab;
    this.searchbox = searchbox;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  /**
   * The implementation stores the listener and marks it for the next binding pass, so the button
   * only gets it after that pass.
   */
  public abstract void setFabHandler(@Nullable View.OnClickListener fabHandler);

  @Nullable
  public View.OnClickListener getFabHandler() {
    // This returns the last listener stored, or null if none has been set.
    return mFabHandler;
  }

  public abstract void setResetFabHandler(@Nullable View.OnClickListener resetFabHandler);

  @Nullable
  public View.OnClickListener getResetFabHandler() {
    return mResetFabHandler;
  }

  public abstract void setSatelliteFabHandler(@Nullable View.OnClickListener satelliteFabHandler);

  @Nullable
  public View.OnClickListener getSatelliteFabHandler() {
    return mSatelliteFabHandler;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps any app-wide DataBindingComponent in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and left unattached, and the caller places the root
    // view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_main.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    // The view's layout must match activity_main, because the result is cast to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
