package ca.ab.gov.goafirebansandroid.presenters;

import android.content.res.ColorStateList;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;

/**
 * Presenter for the reset map view "Reset to Alberta" floating action button.
 * <p>
 * When clicked, the map is reset to the default Alberta view and the button is
 * disabled and greyed out.
 */

public class ResetFabPresenter {

  private final ActivityMainBinding mBinding;
  private final MapPresenter mMapPresenter;

  /**
   * color is a resolved colour value, used directly for the disabled tint; the button stays
   * disabled until other code re-enables it.
   */
  public ResetFabPresenter(ActivityMainBinding binding, MapPresenter mapPresenter, int color) {
    mBinding = binding;
    mMapPresenter = mapPresenter;
    mBinding.setResetFabHandler((view) -> {
      mMapPresenter.resetMapToAlberta();
      mBinding.resetFab.setEnabled(false);
      mBinding.resetFab.setBackgroundTintList(ColorStateList.valueOf(color));
      mBinding.resetFab.setImageResource(R.drawable.fab_reset_grey);
    });
  }

  public void onDestroy() {
    // Removes the click handler so the binding no longer holds the map presenter.
    mBinding.setResetFabHandler(null);
  }
}
