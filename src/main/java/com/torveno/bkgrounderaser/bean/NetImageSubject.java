/*
 * Gson model of a paged subject list, read only through getters: data wraps the page, whose list
 * holds one ListBean per subject and whose totalsize gives the count across all pages. Fields the
 * reply leaves out keep Java defaults, so list can be null and totalsize 0.
 */
package com.torveno.bkgrounderaser.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of appCameraApi/subjectlist: one page of the subjects of a package, with the total count.
 */
public class NetImageSubject {
    @Expose
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @Expose
        private int totalsize;
        @Expose
        private List<ListBean> list;

        public int getTotalsize() {
            return totalsize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            @Expose
            private String subject_id;
            @Expose
            private String subject_title;
            @Expose
            private String sbuject_image;
            /**
             * Stays 0 when the reply omits it, which is neither of the two values below.
             */
            @Expose
            private int showtype;
            @Expose
            private String subjectbao_description;
            @Expose
            private String subject_newposter;

            public String getSubject_id() {
                return subject_id;
            }

            public String getSubject_title() {
                return subject_title;
            }

            public String getSbuject_image() {
                return sbuject_image;
            }

            /**
             * 1 opens the single-item page, 2 the multiple-item page.
             */
            public int getShowtype() {
                return showtype;
            }

            public String getSubjectbao_description() {
                return subjectbao_description;
            }

            public String getSubject_newposter() {
                return subject_newposter;
            }
        }
    }
}
