/*
 * Holds the four values of an available update in one Serializable object, so it can be put into
 * an Intent or a Bundle.
 */
package com.elvelio.checkupdatelibrary.bean;

import java.io.Serializable;

/**
 * What the update dialogs show: the new version's name, its download url, its description and
 * whether the update is forced (1).
 */
public class CheckUpdateInfo implements Serializable {

    /**
     * Starts at 0, while the String fields start as null.
     */
    private int isForceUpdate;
    private String newAppUrl;
    private String newAppVersionName;
    private String newAppUpdateDesc;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    /**
     * Each setter returns this, so the fields can be filled in one chain, such as new
     * CheckUpdateInfo().setIsForceUpdate(1).setNewAppUrl(url).
     */
    public CheckUpdateInfo setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
        return this;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public CheckUpdateInfo setNewAppUrl(String newAppUrl) {
        this.newAppUrl = newAppUrl;
        return this;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }

    public CheckUpdateInfo setNewAppVersionName(String newAppVersionName) {
        this.newAppVersionName = newAppVersionName;
        return this;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public CheckUpdateInfo setNewAppUpdateDesc(String newAppUpdateDesc) {
        this.newAppUpdateDesc = newAppUpdateDesc;
        return this;
    }
}
