/*
 * Holds one polygon's outer and inner boundary rings, each ring a list of LatLng points; each list
 * is created empty on its first get when unset, so rings can be added straight to it.
 */
package ca.ab.gov.goafirebansandroid.kml;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AreaPolygon {
    private List<List<LatLng>> innerBoundaries;
    private List<List<LatLng>> outerBoundaries;

    /**
     * Returns the stored list itself, so adding a ring here changes this polygon.
     */
    public List<List<LatLng>> getOuterBoundaries() {
        if (outerBoundaries == null) {
            outerBoundaries = new ArrayList<>();
        }
        return outerBoundaries;
    }

    public void setOuterBoundaries(List<List<LatLng>> outerBoundaries) {
        this.outerBoundaries = outerBoundaries;
    }

    public List<List<LatLng>> getInnerBoundaries() {
        if (innerBoundaries == null) {
            innerBoundaries = new ArrayList<>();
        }
        return innerBoundaries;
    }

    public void setInnerBoundaries(List<List<LatLng>> innerBoundaries) {
        this.innerBoundaries = innerBoundaries;
    }
}
