/*
 * Stores location points in MySQLCoordinate under record ids, in bulk and one at a time. It checks
 * that every field reads back per record in insert order, and that updateRecordID moves a record's
 * points to a new id. Deleting one record leaves the others in place.
 */
package com.MiviRio.control.newBean.db;

import com.MiviRio.model.MainLocationItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySQLCoordinateTest {

    /**
     * The longitude is the latitude plus 76, so the two can't be confused; only latitude and
     * duration change between points.
     */
    private static MainLocationItemInfo point(double lat, int duration) {
        return new MainLocationItemInfo(lat, lat + 76, 3.5, 1200, 8, 1, 2, "00:05", "1", duration, 150.5, "0.1", "0.2", null);
    }

    /**
     * Joins every getter into one string so a single assertion compares all stored fields.
     */
    private static String text(MainLocationItemInfo p) {
        return p.getLatitude() + " " + p.getLongitude() + " " + p.getSpeed() + " " + p.getAltitude() + " " + p.getAccuracy()
                + " " + p.getnStatus() + " " + p.getnLapPoint() + " " + p.getnLapTime() + " " + p.getLatLngDashedStatus()
                + " " + p.getDuration() + " " + p.getDistance() + " " + p.getLatitudeOffset() + " " + p.getLongitudeOffset();
    }

    @Test
    public void pointsAreStoredAndReadPerRecord() {
        MySQLCoordinate sql = MySQLCoordinate.getInstance(RuntimeEnvironment.getApplication());
        // Deleting all three ids first removes points any earlier run left under them.
        for (String id : new String[]{"r1", "r2", "r3"}) {
            sql.del(id);
        }
        MainLocationItemInfo first = point(39.9, 10);
        sql.insertAll("1001", "r1", "2024-05-01 08:00:00", Arrays.asList(first, point(40.0, 20)));
        sql.insert("1001", "r2", "2024-05-02 08:00:00", point(41.0, 5));

        List<MainLocationItemInfo> r1 = sql.getList("r1");
        assertEquals(2, r1.size());
        assertEquals(text(first), text(r1.get(0)));
        assertEquals(20, r1.get(1).getDuration());
        assertEquals(41.0, sql.getList("r2").get(0).getLatitude(), 0);

        // Passes the new id first and the old one second: r1's two points move to r3 and r1 ends
        // up empty.
        sql.updateRecordID("r3", "r1");
        assertTrue(sql.getList("r1").isEmpty());
        assertEquals(2, sql.getList("r3").size());
        sql.del("r3");
        assertTrue(sql.getList("r3").isEmpty());
        // r2's single point stays through the move and the delete of other records.
        assertEquals(1, sql.getList("r2").size());
    }
}
