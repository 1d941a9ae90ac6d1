/*
 * Holds the version-check response; field names equal the response keys, and with only getters the
 * values come from reflective deserialization such as Gson. DataBean carries the update details,
 * with the two flags kept as raw ints.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 版本检查结果：code "0" 为成功，data 是最新版本
 */
public class CheckUpdateBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int has_update;
        private int force_update;
        private String download_url;
        private String version_code;
        private String version_log;

        public int getHas_update() {
            return has_update;
        }

        public int getForce_update() {
            return force_update;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_log() {
            return version_log;
        }
    }
}
