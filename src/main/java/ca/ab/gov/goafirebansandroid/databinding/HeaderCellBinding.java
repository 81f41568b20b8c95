/*
 * Declares typed access to the header_cell layout. It holds three public views (an advisory number
 * text, a selector image and a label text) and seven bindable values for visibility, color, label,
 * tag, visible text, selection state and a click listener. inflate and bind obtain instances
 * through the data binding runtime. The abstract setters are implemented in HeaderCellBindingImpl,
 * which records one dirty bit per value and updates the views on its next pass. Each getter
 * returns only the stored field.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;

public abstract class HeaderCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView advisoryNumber;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TextView text;

  /**
   * Defaults to false. On a pass where it is still false, the implementation passes true as the
   * root's gone flag.
   */
  @Bindable
  protected boolean mShow;

  @Bindable
  protected int mColor;

  @Bindable
  protected String mLabelText;

  @Bindable
  protected String mTagText;

  @Bindable
  protected String mVisibleText;

  /**
   * Defaults to false. On a pass where it is still false, the selector gets true as its gone flag.
   */
  @Bindable
  protected boolean mSelected;

  @Bindable
  protected View.OnClickListener mSelectionHandler;

  /**
   * The subclass passes a local field count of 0. None of these values is observed, so they change
   * only through the setters.
   */
  protected HeaderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advisoryNumber, ImageView selector, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advisoryNumber = advisoryNumber;
    this.selector = selector;
    this.text = text;
  }

  /**
   * Abstract because setting a value must also mark its bit dirty and request a rebind.
   */
  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  public abstract void setLabelText(@Nullable String labelText);

  @Nullable
  public String getLabelText() {
    return mLabelText;
  }

  public abstract void setTagText(@Nullable String tagText);

  @Nullable
  public String getTagText() {
    return mTagText;
  }

  public abstract void setVisibleText(@Nullable String visibleText);

  @Nullable
  public String getVisibleText() {
    return mVisibleText;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setSelectionHandler(@Nullable View.OnClickListener selectionHandler);

  @Nullable
  public View.OnClickListener getSelectionHandler() {
    return mSelectionHandler;
  }

  /**
   * The non-deprecated overloads supply the default component. The deprecated ones let callers
   * pass their own.
   */
  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderCellBinding>inflateInternal(inflater, R.layout.header_cell, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderCellBinding>inflateInternal(inflater, R.layout.header_cell, null, false, component);
  }

  /**
   * Wraps a view already inflated from header_cell. The cast relies on the runtime returning a
   * binding for that layout.
   */
  public static HeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderCellBinding)bind(component, view, R.layout.header_cell);
  }
}
