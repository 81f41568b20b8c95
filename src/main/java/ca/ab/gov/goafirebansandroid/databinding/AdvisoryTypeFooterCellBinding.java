/*
 * Abstract binding for the advisory_type_footer_cell layout, which holds three bindable values: an
 * icon drawable, a title and a body. Their setters are left to a subclass, which marks each value
 * dirty and requests a rebind. The static inflate overloads without a component pass
 * DataBindingUtil's default component on, and the overloads with one inflate
 * R.layout.advisory_type_footer_cell through ViewDataBinding. bind wraps an inflated root. The
 * layout exposes no view fields, so callers change its views only through the three values.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.graphics.drawable.Drawable;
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
 * Binding for the advisory_type_footer_cell layout: the explanation under the bottom sheet's list,
 * an alert-type icon with a title and a body text.
 */
public abstract class AdvisoryTypeFooterCellBinding extends ViewDataBinding {
  /**
   * Drawable of the icon.
   */
  @Bindable
  protected Drawable mIcon;

  /**
   * Title text.
   */
  @Bindable
  protected String mTitle;

  /**
   * Body text.
   */
  @Bindable
  protected String mBody;

  /**
   * The local field count is the number of observable objects the subclass watches; the shown
   * subclass passes zero.
   */
  protected AdvisoryTypeFooterCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can tie the value to its own dirty bit; the getters return only what
   * was last stored.
   */
  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    // Returns null until setIcon has been called.
    return mIcon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setBody(@Nullable String body);

  @Nullable
  public String getBody() {
    return mBody;
  }

  @NonNull
  public static AdvisoryTypeFooterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvisoryTypeFooterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent is used only for layout params, and the caller adds the
    // returned root to it.
    return ViewDataBinding.<AdvisoryTypeFooterCellBinding>inflateInternal(inflater, R.layout.advisory_type_footer_cell, root, attachToRoot, component);
  }

  @NonNull
  public static AdvisoryTypeFooterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvisoryTypeFooterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and so no parent layout params.
    return ViewDataBinding.<AdvisoryTypeFooterCellBinding>inflateInternal(inflater, R.layout.advisory_type_footer_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated advisory_type_footer_cell.
   */
  public static AdvisoryTypeFooterCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvisoryTypeFooterCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is advisory_type_footer_cell, as the method
    // comment requires.
    return (AdvisoryTypeFooterCellBinding)bind(component, view, R.layout.advisory_type_footer_cell);
  }
}
