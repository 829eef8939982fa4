/*
 * Holds one activity record as a plain serializable value object: a flat set of private fields,
 * each reachable only through a matching getter and setter, plus a toString that prints every
 * field. Most measurements, times and identifiers are kept as String, while isMergeData,
 * position_id, record_id, status and user_id are int. Nothing here parses, validates or converts a
 * value, so whatever text a caller sets comes back unchanged. No constructor is declared, so an
 * instance starts from the implicit no-argument one, with String fields null and int fields 0, and
 * is then filled through the setters.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Implements java.io.Serializable without declaring a serialVersionUID, so the runtime derives one
 * from the class's members; adding, removing or retyping a field changes that value, and instances
 * serialized before such a change can no longer be read back.
 */
public class RecordCalenderParserBean implements java.io.Serializable {

    /**
     * String fields have no default text: until a setter runs, each getter returns null and
     * toString prints the word null inside the quotes, for example address='null'.
     */
    private String address;
    private String averageMatchSpeed;
    private String averageSpeed;
    private String cableCarQueuingDuration;
    private String calorie;
    /**
     * create_time, date_time and start_time use underscores while runStartTime is camel case; the
     * accessor names follow each field exactly (getCreate_time, getRunStartTime), so code that
     * looks a property up by name must use the spelling given here.
     */
    private String create_time;
    private String currentAltitude;
    private String date_time;
    private String distanceTraveled;
    private String downHillDistance;
    private String dropTraveled;
    private String duration;
    private String extendedField3;
    private String freezeDuration;
    private String hopCount;
    /**
     * isMergeData is an int, not a boolean, so its getter is getIsMergeData and any value may be
     * stored; nothing here limits it to 0 or 1.
     */
    private int isMergeData;
    private String lapCount;
    private String latitudeOffset;
    private String localRecordID;
    private String longitudeOffset;
    private String matchSpeed;
    private String maxAirSpin;
    private String maxAltitude;
    private String maxHoverDuration;
    private String maxMatchSpeed;
    private String maxSlope;
    /**
     * minAltidue keeps this exact spelling in its field, getter, setter and toString label, so
     * renaming it changes the key that any name-based mapping relies on.
     */
    private String minAltidue;
    private String minMatchSpeed;
    /**
     * nSteps has accessors getNSteps and setNSteps; under JavaBeans introspection rules a name
     * whose first two letters are capitals is not decapitalized, so the derived property name is
     * NSteps, which differs from the field name nSteps.
     */
    private String nSteps;
    /**
     * The int fields (position_id, record_id, status, user_id, and isMergeData above) default to
     * 0, so a getter returning 0 cannot tell an unset value from an explicit zero.
     */
    private int position_id;
    private int record_id;
    private String runStartTime;
    private String sportsType;
    private String start_time;
    private int status;
    private String topSpeed;
    private String totalFlatSpin;
    private String totalHoverDuration;
    private String upHillDistance;
    private int user_id;
    private String verticalDistance;
    private String wrestlingCount;

    /**
     * Builds a single-line description listing every field in declaration order; String values are
     * wrapped in single quotes and int values are printed bare, e.g. status=0 next to
     * sportsType='null' on a fresh instance. A field added to the class appears in the output only
     * if it is also added here by hand.
     */
    @Override
    public String toString() {
        return "RecordCalenderParserBean{" +
                "address='" + address + '\'' +
                ", averageMatchSpeed='" + averageMatchSpeed + '\'' +
                ", averageSpeed='" + averageSpeed + '\'' +
                ", cableCarQueuingDuration='" + cableCarQueuingDuration + '\'' +
                ", calorie='" + calorie + '\'' +
                ", create_time='" + create_time + '\'' +
                ", currentAltitude='" + currentAltitude + '\'' +
                ", date_time='" + date_time + '\'' +
                ", distanceTraveled='" + distanceTraveled + '\'' +
                ", downHillDistance='" + downHillDistance + '\'' +
                ", dropTraveled='" + dropTraveled + '\'' +
                ", duration='" + duration + '\'' +
                ", extendedField3='" + extendedField3 + '\'' +
                ", freezeDuration='" + freezeDuration + '\'' +
                ", hopCount='" + hopCount + '\'' +
                ", isMergeData=" + isMergeData +
                ", lapCount='" + lapCount + '\'' +
                ", latitudeOffset='" + latitudeOffset + '\'' +
                ", localRecordID='" + localRecordID + '\'' +
                ", longitudeOffset='" + longitudeOffset + '\'' +
                ", matchSpeed='" + matchSpeed + '\'' +
                ", maxAirSpin='" + maxAirSpin + '\'' +
                ", maxAltitude='" + maxAltitude + '\'' +
                ", maxHoverDuration='" + maxHoverDuration + '\'' +
                ", maxMatchSpeed='" + maxMatchSpeed + '\'' +
                ", maxSlope='" + maxSlope + '\'' +
                ", minAltidue='" + minAltidue + '\'' +
                ", minMatchSpeed='" + minMatchSpeed + '\'' +
                ", nSteps='" + nSteps + '\'' +
                ", position_id=" + position_id +
                ", record_id=" + record_id +
                ", runStartTime='" + runStartTime + '\'' +
                ", sportsType='" + sportsType + '\'' +
                ", start_time='" + start_time + '\'' +
                ", status=" + status +
                ", topSpeed='" + topSpeed + '\'' +
                ", totalFlatSpin='" + totalFlatSpin + '\'' +
                ", totalHoverDuration='" + totalHoverDuration + '\'' +
                ", upHillDistance='" + upHillDistance + '\'' +
                ", user_id=" + user_id +
                ", verticalDistance='" + verticalDistance + '\'' +
                ", wrestlingCount='" + wrestlingCount + '\'' +
                '}';
    }

    /**
     * Each getter returns the stored reference as is and each setter replaces it with the
     * argument, null included; since String is immutable, a stored value can only change through
     * its setter.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAverageMatchSpeed() {
        return averageMatchSpeed;
    }

    public void setAverageMatchSpeed(String averageMatchSpeed) {
        this.averageMatchSpeed = averageMatchSpeed;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getCableCarQueuingDuration() {
        return cableCarQueuingDuration;
    }

    public void setCableCarQueuingDuration(String cableCarQueuingDuration) {
        this.cableCarQueuingDuration = cableCarQueuingDuration;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCurrentAltitude() {
        return currentAltitude;
    }

    public void setCurrentAltitude(String currentAltitude) {
        this.currentAltitude = currentAltitude;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDistanceTraveled() {
        return distanceTraveled;
    }

    public void setDistanceTraveled(String distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public String getDownHillDistance() {
        return downHillDistance;
    }

    public void setDownHillDistance(String downHillDistance) {
        this.downHillDistance = downHillDistance;
    }

    public String getDropTraveled() {
        return dropTraveled;
    }

    public void setDropTraveled(String dropTraveled) {
        this.dropTraveled = dropTraveled;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExtendedField3() {
        return extendedField3;
    }

    public void setExtendedField3(String extendedField3) {
        this.extendedField3 = extendedField3;
    }

    public String getFreezeDuration() {
        return freezeDuration;
    }

    public void setFreezeDuration(String freezeDuration) {
        this.freezeDuration = freezeDuration;
    }

    public String getHopCount() {
        return hopCount;
    }

    public void setHopCount(String hopCount) {
        this.hopCount = hopCount;
    }

    public int getIsMergeData() {
        return isMergeData;
    }

    public void setIsMergeData(int isMergeData) {
        this.isMergeData = isMergeData;
    }

    public String getLapCount() {
        return lapCount;
    }

    public void setLapCount(String lapCount) {
        this.lapCount = lapCount;
    }

    public String getLatitudeOffset() {
        return latitudeOffset;
    }

    public void setLatitudeOffset(String latitudeOffset) {
        this.latitudeOffset = latitudeOffset;
    }

    public String getLocalRecordID() {
        return localRecordID;
    }

    public void setLocalRecordID(String localRecordID) {
        this.localRecordID = localRecordID;
    }

    public String getLongitudeOffset() {
        return longitudeOffset;
    }

    public void setLongitudeOffset(String longitudeOffset) {
        this.longitudeOffset = longitudeOffset;
    }

    public String getMatchSpeed() {
        return matchSpeed;
    }

    public void setMatchSpeed(String matchSpeed) {
        this.matchSpeed = matchSpeed;
    }

    public String getMaxAirSpin() {
        return maxAirSpin;
    }

    public void setMaxAirSpin(String maxAirSpin) {
        this.maxAirSpin = maxAirSpin;
    }

    public String getMaxAltitude() {
        return maxAltitude;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public String getMaxHoverDuration() {
        return maxHoverDuration;
    }

    public void setMaxHoverDuration(String maxHoverDuration) {
        this.maxHoverDuration = maxHoverDuration;
    }

    public String getMaxMatchSpeed() {
        return maxMatchSpeed;
    }

    public void setMaxMatchSpeed(String maxMatchSpeed) {
        this.maxMatchSpeed = maxMatchSpeed;
    }

    public String getMaxSlope() {
        return maxSlope;
    }

    public void setMaxSlope(String maxSlope) {
        this.maxSlope = maxSlope;
    }

    public String getMinAltidue() {
        return minAltidue;
    }

    public void setMinAltidue(String minAltidue) {
        this.minAltidue = minAltidue;
    }

    public String getMinMatchSpeed() {
        return minMatchSpeed;
    }

    public void setMinMatchSpeed(String minMatchSpeed) {
        this.minMatchSpeed = minMatchSpeed;
    }

    public String getNSteps() {
        return nSteps;
    }

    /**
     * Accepts null or any text, like the other String setters, with no check that it holds a
     * number.
     */
    public void setNSteps(String nSteps) {
        this.nSteps = nSteps;
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    /**
     * The coordinate store in this document keys points by a String record id, so passing this int
     * there needs an explicit conversion such as String.valueOf.
     */
    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getRunStartTime() {
        return runStartTime;
    }

    public void setRunStartTime(String runStartTime) {
        this.runStartTime = runStartTime;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getTotalFlatSpin() {
        return totalFlatSpin;
    }

    public void setTotalFlatSpin(String totalFlatSpin) {
        this.totalFlatSpin = totalFlatSpin;
    }

    public String getTotalHoverDuration() {
        return totalHoverDuration;
    }

    public void setTotalHoverDuration(String totalHoverDuration) {
        this.totalHoverDuration = totalHoverDuration;
    }

    public String getUpHillDistance() {
        return upHillDistance;
    }

    public void setUpHillDistance(String upHillDistance) {
        this.upHillDistance = upHillDistance;
    }

    /**
     * user_id is an int here, while the coordinate table's user_id column is varchar and is filled
     * from a String argument.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getVerticalDistance() {
        return verticalDistance;
    }

    public void setVerticalDistance(String verticalDistance) {
        this.verticalDistance = verticalDistance;
    }

    public String getWrestlingCount() {
        return wrestlingCount;
    }

    /**
     * Like every setter here, it neither validates nor trims the text; toString later prints it
     * verbatim inside quotes, so an embedded quote character is not escaped.
     */
    public void setWrestlingCount(String wrestlingCount) {
        this.wrestlingCount = wrestlingCount;
    }

}
