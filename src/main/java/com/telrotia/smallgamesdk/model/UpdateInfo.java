/*
 * Holds the result of an app update check as parsed by Gson, with each field bound by
 * @SerializedName to a snake_case JSON key and exposed through plain getters and setters over the
 * public fields.
 */
package com.telrotia.smallgamesdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be carried in an Intent or Bundle extra.
 */
public class UpdateInfo implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("new_version")
    public String newVersion;
    /**
     * Both version codes are kept as String, so comparing them as numbers requires parsing them
     * first.
     */
    @SerializedName("new_version_code")
    public String newVersionCode;
    @SerializedName("version_code")
    public String versionCode;
    @SerializedName("version")
    public String version;
    /**
     * Read through getIsUpdate as an int; this class gives its values no meaning of its own.
     */
    @SerializedName("is_update")
    public int isUpdate;
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("url")
    public String url;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
