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

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_contact layout: the toolbar and six click handlers, one for each
 * button of the two information lines and the two web pages.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Click listener of the fire ban line's Call button.
   */
  @Bindable
  protected View.OnClickListener mFirebanInformationTelHandler;

  /**
   * Click listener of the fire ban line's Email button.
   */
  @Bindable
  protected View.OnClickListener mFirebanInformationEmailHandler;

  /**
   * Click listener of the parks line's Call button.
   */
  @Bindable
  protected View.OnClickListener mAlbertaParksInformationTelHandler;

  /**
   * Click listener of the parks line's Email button.
   */
  @Bindable
  protected View.OnClickListener mAlbertaParksInformationEmailHandler;

  /**
   * Click listener of the fire bans and restrictions page button.
   */
  @Bindable
  protected View.OnClickListener mBansAndRestrictionsHandler;

  /**
   * Click listener of the municipal officials directory button.
   */
  @Bindable
  protected View.OnClickListener mMunicipalOfficialDirectoryHandler;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setFirebanInformationTelHandler(@Nullable View.OnClickListener firebanInformationTelHandler);

  @Nullable
  public View.OnClickListener getFirebanInformationTelHandler() {
    return mFirebanInformationTelHandler;
  }

  public abstract void setFirebanInformationEmailHandler(@Nullable View.OnClickListener firebanInformationEmailHandler);

  @Nullable
  public View.OnClickListener getFirebanInformationEmailHandler() {
    return mFirebanInformationEmailHandler;
  }

  public abstract void setAlbertaParksInformationTelHandler(@Nullable View.OnClickListener albertaParksInformationTelHandler);

  @Nullable
  public View.OnClickListener getAlbertaParksInformationTelHandler() {
    return mAlbertaParksInformationTelHandler;
  }

  public abstract void setAlbertaParksInformationEmailHandler(@Nullable View.OnClickListener albertaParksInformationEmailHandler);

  @Nullable
  public View.OnClickListener getAlbertaParksInformationEmailHandler() {
    return mAlbertaParksInformationEmailHandler;
  }

  public abstract void setBansAndRestrictionsHandler(@Nullable View.OnClickListener bansAndRestrictionsHandler);

  @Nullable
  public View.OnClickListener getBansAndRestrictionsHandler() {
    return mBansAndRestrictionsHandler;
  }

  public abstract void setMunicipalOfficialDirectoryHandler(@Nullable View.OnClickListener municipalOfficialDirectoryHandler);

  @Nullable
  public View.OnClickListener getMunicipalOfficialDirectoryHandler() {
    return mMunicipalOfficialDirectoryHandler;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_contact.
   */
  public static ActivityContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityContactBinding)bind(component, view, R.layout.activity_contact);
  }
}
