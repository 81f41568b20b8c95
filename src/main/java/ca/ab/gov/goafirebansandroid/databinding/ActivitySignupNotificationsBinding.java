/*
 * Declares the binding for the notification signup screen, with references to the app bar, the
 * toolbar, the query field and its layout, and the result list. It has two bindable variables: the
 * Subscribe button's click listener and a flag that sets whether the button is enabled. The
 * setters are abstract, so the subclass stores each value and schedules the pass that applies it
 * to the button, while the getters return the stored field. Static factories inflate
 * activity_signup_notifications or bind an existing view, and they fall back to DataBindingUtil's
 * default component.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_signup_notifications layout: app bar, toolbar, the search field, the
 * result list and the Subscribe button, whose click handler and enabled state are variables.
 */
public abstract class ActivitySignupNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView list;

  /**
   * This is the editable query field the user types into. queryTextLayout is the text input layout
   * paired with it.
   */
  @NonNull
  public final TextInputEditText queryText;

  @NonNull
  public final TextInputLayout queryTextLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Click listener of the Subscribe button.
   */
  @Bindable
  protected View.OnClickListener mSubscribeButtonHandler;

  /**
   * Enabled state of the Subscribe button; false until set.
   */
  @Bindable
  protected boolean mButtonEnabled;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivitySignupNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      RecyclerView list,
      TextInputEditText queryText,
      TextInputLayout queryTextLayout,
      Toolbar toolbar) {
    // The local field count comes from the subclass and tells the base class how many observable
    // fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.list = list;
    this.queryText = queryText;
    this.queryTextLayout = queryTextLayout;
    this.toolbar = toolbar;
  }

  /**
   * The button only receives the new listener on the next binding pass, not at the moment this is
   * called.
   */
  public abstract void setSubscribeButtonHandler(@Nullable View.OnClickListener subscribeButtonHandler);

  @Nullable
  public View.OnClickListener getSubscribeButtonHandler() {
    // This returns the last listener stored, or null if none has been set.
    return mSubscribeButtonHandler;
  }

  /**
   * The setter takes a primitive boolean, so the enabled state can never be null, unlike the
   * listener.
   */
  public abstract void setButtonEnabled(boolean buttonEnabled);

  public boolean getButtonEnabled() {
    // This returns false until the setter has been called, because false is the default of an
    // unset boolean field.
    return mButtonEnabled;
  }

  @NonNull
  public static ActivitySignupNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any app-wide DataBindingComponent in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignupNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, with the layout fixed to activity_signup_notifications.
    return ViewDataBinding.<ActivitySignupNotificationsBinding>inflateInternal(inflater, R.layout.activity_signup_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignupNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignupNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must place the root
    // view.
    return ViewDataBinding.<ActivitySignupNotificationsBinding>inflateInternal(inflater, R.layout.activity_signup_notifications, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_signup_notifications.
   */
  public static ActivitySignupNotificationsBinding bind(@NonNull View view) {
    // This wraps an existing view instead of inflating one, and the view must come from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignupNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this binding type relies on the view having been inflated from
    // activity_signup_notifications.
    return (ActivitySignupNotificationsBinding)bind(component, view, R.layout.activity_signup_notifications);
  }
}
