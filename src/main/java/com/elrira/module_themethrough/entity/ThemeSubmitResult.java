package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

/**
 * Response to posting a chapter's answers: status "2" is passed, with the Mi coins won; otherwise
 * remainCount tells how many tries are left today.
 */
public class ThemeSubmitResult extends ResultUtils {
    private ThemeSubmitData data;

    public ThemeSubmitData getData() {
        return data;
    }

    public static class ThemeSubmitData {
        private String status;
        private int miCoin;
        private String remainCount;

        public String getStatus() {
            return status;
        }

        public int getMiCoin() {
            return miCoin;
        }

        public String getRemainCount() {
            return remainCount;
        }
    }
}
