/*
 * Declares the binding for the subscription management screen: public final references to the app
 * bar, the toolbar and the subscription list, plus static factories. Inflate overloads create
 * activity_manage_notifications, with or without a parent, and bind overloads wrap a view that is
 * already inflated. Every overload without a component uses DataBindingUtil's default component.
 * The layout has no variables, so the views are the only thing this binding exposes.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_manage_notifications layout: app bar, toolbar and the list of
 * subscriptions. It has no variables.
 */
public abstract class ActivityManageNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView list;

  /**
   * The screen's code can take this toolbar and use it as its action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityManageNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      RecyclerView list,
      Toolbar toolbar) {
    // The subclass passes 0 here because this layout has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    // Like the other bindings, this class receives its views in alphabetical field order, not in
    // slot order.
    this.appbar = appbar;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityManageNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps any component set app-wide in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManageNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root immediately. When it is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityManageNotificationsBinding>inflateInternal(inflater, R.layout.activity_manage_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManageNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must add the root view, for example by passing it to
    // setContentView.
    return ViewDataBinding.<ActivityManageNotificationsBinding>inflateInternal(inflater, R.layout.activity_manage_notifications, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_manage_notifications.
   */
  public static ActivityManageNotificationsBinding bind(@NonNull View view) {
    // The view must already have been inflated from activity_manage_notifications, because the
    // result is cast to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to build for the view.
    return (ActivityManageNotificationsBinding)bind(component, view, R.layout.activity_manage_notifications);
  }
}
