/*
 * Declares the notification_item binding type: the two bindable variables, subscription and
 * handler, their getters, and static inflate and bind entry points. The setters are abstract;
 * NotificationItemBindingImpl stores the values and schedules the rebind. The inflate and bind
 * overloads that take no component pass the default DataBindingComponent, and every path names
 * R.layout.notification_item.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscriptionViewModel;

/**
 * Binding for the notification_item layout: one subscription of the manage screen, its area name
 * and category, and the click handler of its Remove button.
 */
public abstract class NotificationItemBinding extends ViewDataBinding {
  /**
   * The subscription shown; its name and category are read at bind time.
   */
  @Bindable
  protected NotificationSubscriptionViewModel mSubscription;

  /**
   * Click listener of the Remove button.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The count is the number of observable fields the binding watches; the implementation passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must store the value in mSubscription, since getSubscription reads only that
   * field.
   */
  public abstract void setSubscription(@Nullable NotificationSubscriptionViewModel subscription);

  @Nullable
  public NotificationSubscriptionViewModel getSubscription() {
    return mSubscription;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; root may be null only when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.notification_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached and the caller must add it to
    // a parent.
    return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.notification_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated notification_item.
   */
  public static NotificationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the cast then
    // returns it as this type.
    return (NotificationItemBinding)bind(component, view, R.layout.notification_item);
  }
}
