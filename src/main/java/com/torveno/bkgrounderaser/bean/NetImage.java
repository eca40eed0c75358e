/*
 * Gson model of a list reply: data wraps a list of ListBean items, each carrying an id, a name,
 * category and show-type codes, several image strings, a color string and a list of picture
 * strings. Only ListBean is Serializable, so single items can be passed between screens while the
 * wrappers cannot.
 */
package com.torveno.bkgrounderaser.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of appCameraApi/applist: the items of one subject. The name is a local label, never sent
 * by the server.
 */
public class NetImage {
    @Expose
    private DataBean data;
    @Expose
    private String name;

    public DataBean getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class DataBean {
        @Expose
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One downloadable item; passed between screens as a Serializable extra.
         */
        public static class ListBean implements Serializable {
            @Expose
            private String id;
            @Expose
            private String name;
            /**
             * categoryid and showtype are ints; a missing key leaves them at 0, which is none of
             * the codes listed on getCategoryid.
             */
            @Expose
            private int categoryid;
            @Expose
            private int showtype;
            @Expose
            private String showicon;
            @Expose
            private String yuanicon;
            @Expose
            private String suolueicon;
            @Expose
            private String banner;
            @Expose
            private String color;
            /**
             * piclist is null, not empty, when the key is absent.
             */
            @Expose
            private List<String> piclist;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * 1 filter, 2 picture-in-picture, 3 poster template, 4 fusion, 5 background,
             * 6 sticker, 11 frame, 13 font.
             */
            public int getCategoryid() {
                return categoryid;
            }

            public int getShowtype() {
                return showtype;
            }

            public String getShowicon() {
                return showicon;
            }

            public String getYuanicon() {
                return yuanicon;
            }

            public String getSuolueicon() {
                return suolueicon;
            }

            public String getBanner() {
                return banner;
            }

            public String getColor() {
                return color;
            }

            public List<String> getPiclist() {
                return piclist;
            }
        }
    }
}
