/*
 * Typed access to the notification_search_item row layout, used either by inflating that layout or
 * by wrapping a view that already holds it. The row's two image views are public fields fixed at
 * construction, and the title text and click handler are bindable properties. The concrete
 * subclass implements the two setters and writes the mTitle and mHandler fields that the getters
 * return.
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

public abstract class NotificationSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView disclosureImage;

  @NonNull
  public final ImageView pinImage;

  @Bindable
  protected String mTitle;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Both image views arrive already found in the inflated hierarchy. _localFieldCount tells the
   * base class how many observable fields it must track.
   */
  protected NotificationSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView disclosureImage, ImageView pinImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclosureImage = disclosureImage;
    this.pinImage = pinImage;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static NotificationSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new row to root, while false only uses
    // root to build the row's layout params.
    return ViewDataBinding.<NotificationSearchItemBinding>inflateInternal(inflater, R.layout.notification_search_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is neither attached nor given parent-derived layout params.
    return ViewDataBinding.<NotificationSearchItemBinding>inflateInternal(inflater, R.layout.notification_search_item, null, false, component);
  }

  public static NotificationSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view and layout id, and the result is cast to
    // this row type.
    return (NotificationSearchItemBinding)bind(component, view, R.layout.notification_search_item);
  }
}
