/*
 * Binds a click handler to the satellite button that flips the button's activated state, then
 * switches the map type and the button tint to match. The presenter keeps no field for the mode;
 * the button's activated flag records which map type is showing.
 */
package ca.ab.gov.goafirebansandroid.presenters;

import android.content.res.ColorStateList;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;

import com.google.android.gms.maps.GoogleMap;

/**
 * Toggles the map between the hybrid satellite view and the normal map type.
 */

public class SatelliteFabPresenter {

  private final ActivityMainBinding mBinding;

  public SatelliteFabPresenter(ActivityMainBinding binding, MapPresenter mapPresenter) {
    mBinding = binding;

    mBinding.setSatelliteFabHandler((view) -> {

      // Toggling first means the check below reads the new state. From the default inactive
      // button, the first click turns activation on and selects the hybrid map.
      mBinding.satelliteFab.setActivated(!mBinding.satelliteFab.isActivated());
      if (mBinding.satelliteFab.isActivated()) {
        mapPresenter.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mBinding.satelliteFab.setBackgroundTintList(ColorStateList
            .valueOf(mBinding.getRoot().getResources().getColor(R.color.colorAccent)));
      } else {
        mapPresenter.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mBinding.satelliteFab.setBackgroundTintList(ColorStateList
            .valueOf(mBinding.getRoot().getResources().getColor(android.R.color.white)));
      }
    });
  }

  public void onDestroy() {
    mBinding.setSatelliteFabHandler(null);
  }
}
