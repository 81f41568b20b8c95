/*
 * Declares typed access to the alert description layout. It holds public references to the contact
 * phone number, handle icon, links text, notify action frame and web view, plus two bindable
 * variables: a contact-number click listener and an alert view model. Callers get an instance
 * through inflate or bind, which resolve R.layout.fragment_alert_description through the data
 * binding runtime. They then push data in with the two setters, whose bodies are in
 * FragmentAlertDescriptionBindingImpl. The getters only return the last value stored; they never
 * read anything back from the views.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel;

public abstract class FragmentAlertDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactPhoneNumber;

  @NonNull
  public final LinearLayout handleIcon;

  @NonNull
  public final TextView links;

  @NonNull
  public final FrameLayout notifyAction;

  @NonNull
  public final WebView webview;

  @Bindable
  protected View.OnClickListener mContactNumberHandler;

  @Bindable
  protected AlertDescriptionViewModel mAlert;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * slots the runtime tracks, and the subclass passes 1 for the alert.
   */
  protected FragmentAlertDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactPhoneNumber, LinearLayout handleIcon, TextView links,
      FrameLayout notifyAction, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactPhoneNumber = contactPhoneNumber;
    this.handleIcon = handleIcon;
    this.links = links;
    this.notifyAction = notifyAction;
    this.webview = webview;
  }

  /**
   * Abstract so that the implementation can also mark the listener dirty and schedule a rebind.
   * Storing the field alone would not change any view.
   */
  public abstract void setContactNumberHandler(@Nullable View.OnClickListener contactNumberHandler);

  @Nullable
  public View.OnClickListener getContactNumberHandler() {
    return mContactNumberHandler;
  }

  public abstract void setAlert(@Nullable AlertDescriptionViewModel alert);

  @Nullable
  public AlertDescriptionViewModel getAlert() {
    return mAlert;
  }

  /**
   * Passes the default binding component. With attachToRoot false and a non-null root, the root
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertDescriptionBinding>inflateInternal(inflater, R.layout.fragment_alert_description, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertDescriptionBinding>inflateInternal(inflater, R.layout.fragment_alert_description, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast relies
   * on the runtime returning a binding for this layout id.
   */
  public static FragmentAlertDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAlertDescriptionBinding)bind(component, view, R.layout.fragment_alert_description);
  }
}
