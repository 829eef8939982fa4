/*
 * Checks that NewRecordListUtils downloads a user's records into the MyNewSQL database page by
 * page, without overwriting rows already stored, and that delDB removes rows. The database is a
 * shared singleton, so setUp restarts the backend and wipes the database before each test.
 * Downloads run in the background, so the tests wait on the row count.
 */
package com.MiviRio.others.utils;

import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.db.MyNewSQL;
import com.MiviRio.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NewRecordListUtilsTest {

    /**
     * A singleton shared by every test in this class, hence the wipe in setUp.
     */
    private final MyNewSQL db = MyNewSQL.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        db.deleteAll();
    }

    private RecordsBean local(int id, String track) {
        // Gson's default lenient reader accepts the unquoted keys and single-quoted strings here.
        return new Gson().fromJson("{record_id:" + id + ",user_id:1006,address:'本地',currentTrack:'" + track + "'}", RecordsBean.class);
    }

    @Test
    public void pagesBy50UntilCountAndStoresOnlyMissingRecords() {
        TestSupport.login(1006);
        // Record 800 is stored locally first with address 本地, so the download must keep this row.
        db.insert(local(800, "running"));
        NewRecordListUtils utils = new NewRecordListUtils(RuntimeEnvironment.getApplication(), "at-1006");
        utils.getRecordListDataToSQL();
        // The database ends with 60 rows. The last request asked for page 2 with page_size 50, so
        // paging stopped once the second page reached the count.
        TestSupport.waitFor(() -> db.getList().size() == 60);
        assertEquals("2|50", StandInServer.lastRequest("api/record/getUserRecords").get("page")
                + "|" + StandInServer.lastRequest("api/record/getUserRecords").get("page_size"));
        assertEquals("本地", db.getRecordsBean("800").getAddress());
        // Record 859 came only from the server and carries its own address.
        assertEquals("温榆河", db.getRecordsBean("859").getAddress());

        utils.delDB(db.getRecordsBean("859"));
        assertNull(db.getRecordsBean("859"));
        utils.delDB(db.getRecordsBean("800"));
        // Unlike 859, the locally stored record with currentTrack running is still there after
        // delDB.
        assertEquals("本地", db.getRecordsBean("800").getAddress());
    }

    @Test
    public void getRecordAllListStoresAll() {
        TestSupport.login(1001);
        new NewRecordListUtils(RuntimeEnvironment.getApplication(), "at-1001").getRecordAllList();
        // User 1001 has six records on the server, and all of them are stored.
        TestSupport.waitFor(() -> db.getList().size() == 6);
    }
}
