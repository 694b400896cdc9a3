/*
 * Wraps ActiveAndroid queries on the History table. Records are looked up, updated and deleted by
 * the DetailId column, and every match is affected.
 */
package com.syrivan.launcher.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

public class HistoryDao {

    public HistoryDao() {
    }

    public List<HistoryRecord> queryPage(String order, int page, int pageSize) {
        From query = new Select().from(HistoryRecord.class);
        // page goes straight into offset as a row count: page 2 with size 10 skips 2 rows and
        // returns up to 10. The order string is inserted as ORDER BY text.
        query = query.orderBy(order).offset(page).limit(pageSize);
        return query.execute();
    }

    public void save(HistoryRecord record) {
        // A null record is ignored instead of saved.
        if (record != null) {
            record.save();
        }
    }

    public void deleteByDetailId(String detailId) {
        new Delete().from(HistoryRecord.class).where("DetailId = ?", detailId).execute();
    }

    public List<HistoryRecord> findByDetailId(String detailId) {
        return new Select().from(HistoryRecord.class).where("DetailId = ?", detailId).execute();
    }

    public void update(HistoryRecord record) {
        // Overwrites seven progress and source columns on every row with this detail id. Name, Url
        // and Type keep their stored values.
        new Update(HistoryRecord.class)
                .set("Percent = ?,Time = ?,Duration = ?,PlayUrl = ?,CaptionUrl = ?,IsMagnetic = ?,SName = ?", record.percent, record.time, record.duration, record.playUrl, record.captionUrl, record.magnetic, record.seriesName)
                .where("DetailId = ?", record.detailId).execute();
    }

    public boolean existsByDetailId(String detailId) {
        return new Select().from(HistoryRecord.class).where("DetailId = ?", detailId).exists();
    }
}
