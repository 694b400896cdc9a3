/*
 * ActiveAndroid entity mapped to the History table. It holds the shared progress columns from
 * PlayRecordBase plus the series name, the play and caption URLs, and a magnetic flag stored as an
 * int.
 */
package com.syrivan.launcher.db;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "History")
public class HistoryRecord extends PlayRecordBase {

    @Column(name = "SName")
    public String seriesName;

    @Column(name = "PlayUrl")
    public String playUrl;

    @Column(name = "CaptionUrl")
    public String captionUrl;

    @Column(name = "IsMagnetic")
    public int magnetic;
}
