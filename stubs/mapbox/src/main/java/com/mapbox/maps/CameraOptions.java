package com.mapbox.maps;

import com.mapbox.geojson.Point;

/** Stand-in for Mapbox's CameraOptions (Mapbox Maps is not served): where the camera should look; null = keep. */
public final class CameraOptions {
    /**
     * Only centre and zoom here, while Mapbox's CameraOptions also carries bearing, pitch, padding
     * and anchor.
     */
    private final Point center;
    private final Double zoom;

    private CameraOptions(Point center, Double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() {
        return center;
    }

    public Double getZoom() {
        return zoom;
    }

    public static final class Builder {
        private Point center;
        private Double zoom;

        public Builder center(Point center) {
            this.center = center;
            return this;
        }

        public Builder zoom(Double zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(center, zoom);
        }
    }
}
