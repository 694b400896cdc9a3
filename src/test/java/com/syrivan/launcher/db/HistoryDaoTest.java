/*
 * Exercises HistoryDao against an ActiveAndroid database that Robolectric sets up through
 * ActiveAndroid's Application. Each test saves HistoryRecord rows built by record(), then checks
 * lookup, existence, paging, rewriting on a second save, bulk progress updates and deletion, all
 * keyed by detailId.
 */
package com.syrivan.launcher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDaoTest {

    private final HistoryDao dao = new HistoryDao();

    /**
     * percent 0.25, type 1, seriesName S1 and magnetic 1 are the same for every record, so a
     * changed value after update shows which columns update wrote.
     */
    private static HistoryRecord record(String detailId, String name, String time) {
        HistoryRecord record = new HistoryRecord();
        record.detailId = detailId;
        record.name = name;
        record.time = time;
        record.percent = 0.25f;
        record.type = 1;
        record.seriesName = "S1";
        record.magnetic = 1;
        return record;
    }

    @Test
    public void savedRecordsAreFoundByDetailIdAndPagedByTime() {
        dao.save(record("7", "Seven", "2015-01-02 10:00"));
        dao.save(record("8", "Eight", "2015-01-03 10:00"));
        dao.save(record("9", "Nine", "2015-01-01 10:00"));

        List<HistoryRecord> found = dao.findByDetailId("7");
        assertEquals(1, found.size());
        assertEquals("Seven", found.get(0).name);
        assertEquals(0.25f, found.get(0).percent, 0f);
        assertEquals("S1", found.get(0).seriesName);
        assertEquals(1, found.get(0).magnetic);
        // existsByDetailId and findByDetailId agree: 7 is present, and 6 is absent and found as an
        // empty list rather than null.
        assertTrue(dao.existsByDetailId("7"));
        assertFalse(dao.existsByDetailId("6"));
        assertTrue(dao.findByDetailId("6").isEmpty());

        // page is the raw row offset: newest first, skip one, take two
        List<HistoryRecord> page = dao.queryPage("Time DESC", 1, 2);
        assertEquals(2, page.size());
        assertEquals("7", page.get(0).detailId);
        assertEquals("9", page.get(1).detailId);
    }

    @Test
    public void saveAgainRewritesTheSameRow() {
        HistoryRecord record = record("7", "Seven", "2015-01-02 10:00");
        dao.save(record);
        // The same object is saved again with a name holding a quote, a semicolon and SQL text; it
        // must come back unchanged, in one row.
        record.name = "Seven'; DROP TABLE History; --";
        dao.save(record);

        List<HistoryRecord> found = dao.findByDetailId("7");
        assertEquals(1, found.size());
        assertEquals("Seven'; DROP TABLE History; --", found.get(0).name);
    }

    @Test
    public void updateRewritesProgressColumnsOfEveryRowWithTheDetailId() {
        dao.save(record("7", "Seven", "2015-01-02 10:00"));
        // Two rows share detailId 7 with different times, so update must reach both.
        dao.save(record("7", "Seven again", "2015-01-02 11:00"));
        dao.save(record("8", "Eight", "2015-01-03 10:00"));

        // update leaves name alone, which is why each row keeps a name starting with Seven while
        // the progress columns and time take the new values.
        HistoryRecord progress = record("7", "ignored", "2015-02-01 09:00");
        progress.percent = 0.5f;
        progress.duration = 120f;
        progress.playUrl = "http://host.invalid/v.m3u8";
        progress.captionUrl = "http://host.invalid/c.srt";
        progress.magnetic = 0;
        progress.seriesName = "S2";
        dao.update(progress);

        List<HistoryRecord> found = dao.findByDetailId("7");
        assertEquals(2, found.size());
        for (HistoryRecord row : found) {
            assertEquals(0.5f, row.percent, 0f);
            assertEquals(120f, row.duration, 0f);
            assertEquals("2015-02-01 09:00", row.time);
            assertEquals("http://host.invalid/v.m3u8", row.playUrl);
            assertEquals("http://host.invalid/c.srt", row.captionUrl);
            assertEquals(0, row.magnetic);
            assertEquals("S2", row.seriesName);
            assertTrue(row.name.startsWith("Seven"));
        }
        // Row 8 keeps its 0.25, so update touches only rows with its detailId.
        assertEquals(0.25f, dao.findByDetailId("8").get(0).percent, 0f);
    }

    @Test
    public void deleteRemovesEveryRowWithTheDetailId() {
        dao.save(record("7", "Seven", "2015-01-02 10:00"));
        dao.save(record("7", "Seven again", "2015-01-02 11:00"));
        dao.save(record("8", "Eight", "2015-01-03 10:00"));

        // Both rows with detailId 7 go; row 8 stays.
        dao.deleteByDetailId("7");

        assertFalse(dao.existsByDetailId("7"));
        assertTrue(dao.existsByDetailId("8"));
    }
}
