/*
 * Gson model read only through getters; both version fields arrive as strings, so a caller
 * comparing codes must parse them, and data is null when the reply lacks it.
 */
package com.torveno.bkgrounderaser.bean;

import com.google.gson.annotations.Expose;

/**
 * Reply of appCameraApi/checkversion (the feedback call answers with the same shape).
 */
public class Version {
    @Expose
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @Expose
        private String updateversioncode;
        @Expose
        private String updateversionname;

        public String getUpdateversioncode() {
            return updateversioncode;
        }

        public String getUpdateversionname() {
            return updateversionname;
        }
    }
}
