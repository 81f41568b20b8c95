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

/**
 * Binding for the notification_info_row layout: the explanatory text above or below the
 * notification lists, chosen by screen (sign-up or manage) and by whether the list is empty.
 */
public abstract class NotificationInfoRowBinding extends ViewDataBinding {
  /**
   * True when the list has no area rows.
   */
  @Bindable
  protected boolean mEmpty;

  /**
   * True on the sign-up screen, false on the manage screen.
   */
  @Bindable
  protected boolean mIsSignupScreen;

  protected NotificationInfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEmpty(boolean empty);

  public boolean getEmpty() {
    return mEmpty;
  }

  public abstract void setIsSignupScreen(boolean isSignupScreen);

  public boolean getIsSignupScreen() {
    return mIsSignupScreen;
  }

  @NonNull
  public static NotificationInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationInfoRowBinding>inflateInternal(inflater, R.layout.notification_info_row, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationInfoRowBinding>inflateInternal(inflater, R.layout.notification_info_row, null, false, component);
  }

  /**
   * The view must be the root of an inflated notification_info_row.
   */
  public static NotificationInfoRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationInfoRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationInfoRowBinding)bind(component, view, R.layout.notification_info_row);
  }
}
