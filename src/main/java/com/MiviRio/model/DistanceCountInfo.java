/*
 * One total-distance entry as text in metres; it is Serializable, so it can travel in an Intent or
 * Bundle.
 */
package com.MiviRio.model;

import java.io.Serializable;

/**
 * Total distance of the user's records, in metres (text, e.g. "12500").
 */
public class DistanceCountInfo implements Serializable {
    /**
     * Text, so a caller parses it, for example "12500" to 12500 metres, before any arithmetic.
     */
    private String distance;

    public String getDistance() {
        return distance;
    }
}
