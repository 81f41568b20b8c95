/*
 * Gives typed access to the link_header layout, which exposes no view fields and no bindable
 * variables, so an instance holds only the root view. inflate creates the layout with or without a
 * parent, and bind wraps a view already inflated. The non-deprecated overloads supply the default
 * binding component.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;

public abstract class LinkHeaderBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged. This class declares nothing to observe.
   */
  protected LinkHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LinkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LinkHeaderBinding>inflateInternal(inflater, R.layout.link_header, root, attachToRoot, component);
  }

  @NonNull
  public static LinkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LinkHeaderBinding>inflateInternal(inflater, R.layout.link_header, null, false, component);
  }

  /**
   * Requires a view inflated from link_header. The cast relies on the runtime returning a binding
   * for that layout.
   */
  public static LinkHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LinkHeaderBinding)bind(component, view, R.layout.link_header);
  }
}
