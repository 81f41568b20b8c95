/*
 * Declares the binding for the activity_firealerts layout: five of its views as final fields, set
 * once by the subclass constructor, and static factories that either inflate the layout or bind a
 * view already inflated from it. Each factory without a component argument passes the default one
 * from DataBindingUtil, and all of them end in ViewDataBinding with the layout id.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_firealerts layout: app bar, toolbar, tabs, the pager they drive and
 * the text shown instead when there are no alerts. It has no variables.
 */
public abstract class ActivityFirealertsBinding extends ViewDataBinding {
  /**
   * Non-null because each of these views has an id in the layout and is mapped to its own slot.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityFirealertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      ViewPager container,
      TextView emptyView,
      TabLayout tabLayout,
      Toolbar toolbar) {
    // The base class receives the root and the count of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.container = container;
    this.emptyView = emptyView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFirealertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirealertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_firealerts under root and returns its binding; attachToRoot says whether
    // the new tree is added to root.
    return ViewDataBinding.<ActivityFirealertsBinding>inflateInternal(inflater, R.layout.activity_firealerts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirealertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirealertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the layout is inflated on its own and is not attached anywhere.
    return ViewDataBinding.<ActivityFirealertsBinding>inflateInternal(inflater, R.layout.activity_firealerts, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_firealerts.
   */
  public static ActivityFirealertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirealertsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it, so the view must come from
    // activity_firealerts.
    return (ActivityFirealertsBinding)bind(component, view, R.layout.activity_firealerts);
  }
}
