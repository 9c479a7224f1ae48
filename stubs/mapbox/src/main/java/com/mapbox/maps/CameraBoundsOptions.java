package com.mapbox.maps;

/** Stand-in for Mapbox's CameraBoundsOptions (Mapbox Maps is not served): zoom limits of the camera. */
public final class CameraBoundsOptions {
    /**
     * Only zoom limits here, while Mapbox's CameraBoundsOptions also limits the visible area and
     * the pitch.
     */
    private final Double minZoom;
    private final Double maxZoom;

    private CameraBoundsOptions(Double minZoom, Double maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public Double getMinZoom() {
        return minZoom;
    }

    public Double getMaxZoom() {
        return maxZoom;
    }

    public static final class Builder {
        private Double minZoom;
        private Double maxZoom;

        public Builder minZoom(Double minZoom) {
            this.minZoom = minZoom;
            return this;
        }

        public Builder maxZoom(Double maxZoom) {
            this.maxZoom = maxZoom;
            return this;
        }

        public CameraBoundsOptions build() {
            return new CameraBoundsOptions(minZoom, maxZoom);
        }
    }
}
