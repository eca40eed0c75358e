package com.torveno.bkgrounderaser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of appCameraApi/materialforapp: the material packages of one type. Each package is a row
 * of the mall, its view type taken from subjectbao_style.
 */
public class NetImageSubjectPkg {
    @Expose
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @Expose
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {
            @Expose
            private String subjectbao_id;
            @Expose
            private String subjectbao_title;
            @Expose
            private String subjectbao_description;
            @Expose
            private String subjectbao_style;

            public String getSubjectbao_id() {
                return subjectbao_id;
            }

            public String getSubjectbao_title() {
                return subjectbao_title;
            }

            public String getSubjectbao_description() {
                return subjectbao_description;
            }

            public String getSubjectbao_style() {
                return subjectbao_style;
            }

            /**
             * The style number (1 to 10) picks the row layout registered in MallCategoryAdapter.
             */
            @Override
            public int getItemType() {
                return Integer.parseInt(subjectbao_style);
            }
        }
    }
}
