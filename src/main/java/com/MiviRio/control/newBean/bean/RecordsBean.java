/*
 * Carries one sport record between the server, local storage and the detail screens; it is
 * Serializable so RecordDetailActivity can receive it as an intent extra. Most values live in the
 * parent RecordCalenderParserBean and are set through its setters. This class adds the venue name,
 * like count, merge data and current track. Figures such as distance and duration are strings, so
 * readers must parse them, as RecordDetailActivity does with Double.valueOf and Long.valueOf.
 */
package com.MiviRio.control.newBean.bean;

import java.io.Serializable;

/**
 * One record as the server lists it (api/record/getUserRecords, getUseAllRecords) and as MyNewSQL
 * keeps it. Two beans are equal when their record_id is.
 */
public class RecordsBean extends RecordCalenderParserBean implements Serializable {

    private String pos_name;
    private int likeCount;
    private String mergeDatas;
    private String currentTrack;

    public RecordsBean() {
    }

    /**
     * Each argument is copied in order to the matching setter or field. Most are Strings, so two
     * swapped arguments still compile and land in the wrong fields, and callers must keep this
     * exact order. The parent's setters run before the four local fields are set.
     */
    public RecordsBean(int record_id, int user_id, int position_id, String date_time, String distanceTraveled,
                       String duration, String verticalDistance, String topSpeed, String dropTraveled,
                       String nSteps, String matchSpeed, String maxMatchSpeed, String maxSlope,
                       String maxAltitude, String currentAltitude, String averageMatchSpeed,
                       String averageSpeed, String freezeDuration, String maxHoverDuration,
                       String totalHoverDuration, String lapCount, String wrestlingCount,
                       String cableCarQueuingDuration, String address, String minAltidue, String calorie,
                       String sportsType, String latitudeOffset, String longitudeOffset,
                       String upHillDistance, String downHillDistance, String runStartTime,
                       String minMatchSpeed, String extendedField3, int status, String maxAirSpin,
                       String totalFlatSpin, String hopCount, String localRecordID, String pos_name,
                       int likeCount, String start_time, String create_time, int isMergeData,
                       String mergeDatas, String currentTrack) {
        setRecord_id(record_id);
        setUser_id(user_id);
        setPosition_id(position_id);
        setDate_time(date_time);
        setDistanceTraveled(distanceTraveled);
        setDuration(duration);
        setVerticalDistance(verticalDistance);
        setTopSpeed(topSpeed);
        setDropTraveled(dropTraveled);
        setNSteps(nSteps);
        setMatchSpeed(matchSpeed);
        setMaxMatchSpeed(maxMatchSpeed);
        setMaxSlope(maxSlope);
        setMaxAltitude(maxAltitude);
        setCurrentAltitude(currentAltitude);
        setAverageMatchSpeed(averageMatchSpeed);
        setAverageSpeed(averageSpeed);
        setFreezeDuration(freezeDuration);
        setMaxHoverDuration(maxHoverDuration);
        setTotalHoverDuration(totalHoverDuration);
        setLapCount(lapCount);
        setWrestlingCount(wrestlingCount);
        setCableCarQueuingDuration(cableCarQueuingDuration);
        setAddress(address);
        setMinAltidue(minAltidue);
        setCalorie(calorie);
        setSportsType(sportsType);
        setLatitudeOffset(latitudeOffset);
        setLongitudeOffset(longitudeOffset);
        setUpHillDistance(upHillDistance);
        setDownHillDistance(downHillDistance);
        setRunStartTime(runStartTime);
        setMinMatchSpeed(minMatchSpeed);
        setExtendedField3(extendedField3);
        setStatus(status);
        setMaxAirSpin(maxAirSpin);
        setTotalFlatSpin(totalFlatSpin);
        setHopCount(hopCount);
        setLocalRecordID(localRecordID);
        this.pos_name = pos_name;
        this.likeCount = likeCount;
        setStart_time(start_time);
        setCreate_time(create_time);
        setIsMergeData(isMergeData);
        this.mergeDatas = mergeDatas;
        this.currentTrack = currentTrack;
    }

    public String getPos_name() {
        return pos_name;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMergeDatas() {
        return mergeDatas;
    }

    public String getCurrentTrack() {
        return currentTrack;
    }

    @Override
    public boolean equals(Object o) {
        // Only record_id is compared, so two beans with different figures but the same id are
        // equal. List contains, indexOf and remove match by id, and a later copy of a record
        // counts as a duplicate of the earlier one.
        return o instanceof RecordsBean && ((RecordsBean) o).getRecord_id() == getRecord_id();
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which matches equals, so hash sets and maps key records by
        // id; a bean whose id changes while it is stored in one can no longer be found.
        return getRecord_id();
    }
}
