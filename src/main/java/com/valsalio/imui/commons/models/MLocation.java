/*
 * Serializable bean for a shared place. Coordinates, name, address and zoom are all plain strings
 * that are stored and returned unchanged, with no parsing or range checks.
 */
package com.valsalio.imui.commons.models;

import java.io.Serializable;

/**
 * A shared place as it travels in a location message's JSON body: coordinates and the map zoom are
 * kept as strings.
 */
public class MLocation implements Serializable {

    private String latitude;
    private String longitude;
    private String name;
    private String address;
    private String zoom;

    /**
     * No-argument constructor leaves every field null, so a reader can create the object first and
     * fill it through the setters.
     */
    public MLocation() {
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }
}
