// Stand-in for the AMap maps SDK (com.amap.api.maps): an in-memory map holding its markers.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Marker> markers = new ArrayList<>();

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    // the markers currently on the map
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker wherever it is placed; AMap returns only those on screen.
        return new ArrayList<>(markers);
    }
}
