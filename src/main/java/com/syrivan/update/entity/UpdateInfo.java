/*
 * Update description from the server: the new version code and name, a download URL, a force flag
 * and lines of release notes, all read-only through getters.
 */
package com.syrivan.update.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的升级信息
 */
public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = 2207183451390628734L;

    /**
     * Kept as text, so comparing it with the installed int version code needs parsing first.
     */
    private String versioncode;
    private String versionname;
    private String downloadurl;
    private boolean forceupgrade;
    private List<String> introduces;

    public String getDownloadUrl() {
        return downloadurl;
    }

    public List<String> getIntroduces() {
        return introduces;
    }

    public String getVersionCode() {
        return versioncode;
    }

    public String getVersionName() {
        return versionname;
    }

    public boolean isForceUpgrade() {
        return forceupgrade;
    }
}
