/*
 * Typed view binding for the alert_item layout, holding its two image views and two bindable
 * variables: a click handler and a FireAlert. The setters are abstract and a subclass fills them
 * in; the getters only return the last stored value. Callers get an instance from an inflate
 * overload or from bind on an existing view. Every path ends in ViewDataBinding, keyed by
 * R.layout.alert_item, and is cast to this type.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

public abstract class AlertItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView disclosureImage;

  @NonNull
  public final ImageView pinImage;

  /**
   * Read by getHandler; the subclass's setter is where it is stored and a rebind is scheduled.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected FireAlert mFireAlert;

  protected AlertItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView disclosureImage, ImageView pinImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclosureImage = disclosureImage;
    this.pinImage = pinImage;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setFireAlert(@Nullable FireAlert fireAlert);

  @Nullable
  public FireAlert getFireAlert() {
    return mFireAlert;
  }

  @NonNull
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the app-wide default binding component, so plain callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertItemBinding>inflateInternal(inflater, R.layout.alert_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached and its layout params are not taken from a
    // container; the caller must add it.
    return ViewDataBinding.<AlertItemBinding>inflateInternal(inflater, R.layout.alert_item, null, false, component);
  }

  public static AlertItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from alert_item, because the layout id
    // decides which binding class comes back.
    return (AlertItemBinding)bind(component, view, R.layout.alert_item);
  }
}
