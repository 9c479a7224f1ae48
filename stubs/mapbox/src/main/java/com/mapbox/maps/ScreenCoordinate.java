package com.mapbox.maps;

/** Stand-in for Mapbox's ScreenCoordinate (Mapbox Maps is not served): a point on the map view in pixels. */
public final class ScreenCoordinate {
    private final double x;
    private final double y;

    public ScreenCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
