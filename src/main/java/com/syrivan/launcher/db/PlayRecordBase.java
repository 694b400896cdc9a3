/*
 * Base ActiveAndroid model for the columns of a played item. Its column names must match the
 * literal strings in HistoryDao's where and set clauses.
 */
package com.syrivan.launcher.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class PlayRecordBase extends Model {

    /**
     * Watched fraction; the history grid shows it as Math.round(percent*100).
     */
    @Column(name = "Percent")
    public float    percent;

    @Column(name = "Name")
    public String   name;

    @Column(name = "Url")
    public String   url;

    @Column(name = "DetailId")
    public String   detailId;

    @Column(name = "Type")
    public int      type;

    @Column(name = "Duration")
    public float    duration;

    @Column(name = "Time")
    public String   time;
}
