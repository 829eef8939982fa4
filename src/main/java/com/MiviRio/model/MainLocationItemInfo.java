/*
 * A single track point: raw coordinates, motion stats, lap and line-style markers, and a ready map
 * LatLng, all fixed at construction.
 */
package com.MiviRio.model;

import com.amap.api.maps.model.LatLng;

/**
 * One track point as MySQLCoordinate stores it.
 */
public class MainLocationItemInfo {
    private double latitude;
    private double longitude;
    /**
     * speed and distance are doubles; altitude, accuracy and duration are whole ints.
     */
    private double speed;
    private int altitude;
    private int accuracy;
    /**
     * nStatus and nLapPoint are int markers, and nLapTime is text.
     */
    private int nStatus;
    private int nLapPoint;
    private String nLapTime;
    /**
     * latLngDashedStatus is text that marks how the line through this point is drawn.
     */
    private String latLngDashedStatus;
    private int duration;
    private double distance;
    /**
     * The offsets are text, kept apart from the double coordinates.
     */
    private String latitudeOffset;
    private String longitudeOffset;
    /**
     * The map LatLng is stored beside latitude and longitude but has no getter here.
     */
    private LatLng latLng;

    /**
     * Fourteen positional arguments; the int and String parameters must be passed in this exact
     * order. latLng is not checked against latitude and longitude, so a caller keeps the two
     * consistent.
     */
    public MainLocationItemInfo(double latitude, double longitude, double speed, int altitude, int accuracy,
                                int nStatus, int nLapPoint, String nLapTime, String latLngDashedStatus,
                                int duration, double distance, String latitudeOffset, String longitudeOffset,
                                LatLng latLng) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.nStatus = nStatus;
        this.nLapPoint = nLapPoint;
        this.nLapTime = nLapTime;
        this.latLngDashedStatus = latLngDashedStatus;
        this.duration = duration;
        this.distance = distance;
        this.latitudeOffset = latitudeOffset;
        this.longitudeOffset = longitudeOffset;
        this.latLng = latLng;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    /**
     * Getter names keep the field's leading n, as in getnStatus.
     */
    public int getnStatus() {
        return nStatus;
    }

    public int getnLapPoint() {
        return nLapPoint;
    }

    public String getnLapTime() {
        return nLapTime;
    }

    public String getLatLngDashedStatus() {
        return latLngDashedStatus;
    }

    public int getDuration() {
        return duration;
    }

    public double getDistance() {
        return distance;
    }

    public String getLatitudeOffset() {
        return latitudeOffset;
    }

    public String getLongitudeOffset() {
        return longitudeOffset;
    }
}
