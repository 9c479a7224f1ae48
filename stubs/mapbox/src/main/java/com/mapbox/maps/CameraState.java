package com.mapbox.maps;

import com.mapbox.geojson.Point;

/** Stand-in for Mapbox's CameraState (Mapbox Maps is not served): where the camera looks now. */
public final class CameraState {
    private final Point center;
    private final double zoom;

    public CameraState(Point center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }
}
