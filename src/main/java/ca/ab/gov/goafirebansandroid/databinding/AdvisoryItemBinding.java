/*
 * Abstract binding for the advisory_item row: it holds the row's click handler and title as
 * bindable fields and leaves their setters to a subclass that tracks changes. The inflate
 * overloads without a component pass DataBindingUtil's default component on to the overloads that
 * take one, which inflate R.layout.advisory_item through ViewDataBinding. bind wraps a row that is
 * already inflated in the same way.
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

/**
 * Binding for the advisory_item layout: one alert row of the bottom sheet, its title and the
 * click handler of the whole row.
 */
public abstract class AdvisoryItemBinding extends ViewDataBinding {
  /**
   * Click listener of the whole row.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Text of the row.
   */
  @Bindable
  protected String mTitle;

  /**
   * The local field count is the number of observable objects the subclass watches; the shown
   * subclass passes zero.
   */
  protected AdvisoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Setters are abstract so the subclass can mark the matching dirty bit and request a rebind; the
   * getters only return the last stored value, null until one is set.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static AdvisoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvisoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent supplies only layout params, and the caller adds the
    // returned root to it later.
    return ViewDataBinding.<AdvisoryItemBinding>inflateInternal(inflater, R.layout.advisory_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdvisoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvisoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is inflated detached and without layout params from a container.
    return ViewDataBinding.<AdvisoryItemBinding>inflateInternal(inflater, R.layout.advisory_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated advisory_item.
   */
  public static AdvisoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvisoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is advisory_item, as the method comment above
    // requires.
    return (AdvisoryItemBinding)bind(component, view, R.layout.advisory_item);
  }
}
