/*
 * Abstract binding for the link_item row, which holds the row's title text and click handler as
 * bindable fields. Their setters are left to a subclass that marks each value dirty. The static
 * inflate overloads without a component pass DataBindingUtil's default component on, and the
 * overloads with one inflate R.layout.link_item through ViewDataBinding. bind wraps a root view
 * that is already inflated.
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
 * Binding for the link_item layout: one row of the links list, its title and its click handler.
 */
public abstract class LinkItemBinding extends ViewDataBinding {
  /**
   * Text of the row.
   */
  @Bindable
  protected String mLinkTitle;

  /**
   * Click listener of the row's text.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * The local field count is the number of observable objects the subclass watches; the shown
   * subclass passes zero.
   */
  protected LinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can tie the value to its dirty bit; the getters return the last
   * stored value, null until a setter runs.
   */
  public abstract void setLinkTitle(@Nullable String linkTitle);

  @Nullable
  public String getLinkTitle() {
    return mLinkTitle;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent is used only for layout params, and the caller attaches
    // the returned root later.
    return ViewDataBinding.<LinkItemBinding>inflateInternal(inflater, R.layout.link_item, root, attachToRoot, component);
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, without parent layout params.
    return ViewDataBinding.<LinkItemBinding>inflateInternal(inflater, R.layout.link_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated link_item.
   */
  public static LinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is link_item, as the method comment requires.
    return (LinkItemBinding)bind(component, view, R.layout.link_item);
  }
}
