/*
 * Holds one page of the categories under a parent: the server's page numbers and one DataBean per
 * category.
 */
package com.rallalio.harmonica.ui.home;

import java.util.List;

/**
 * One page of the categories under a parent.
 */
public class HomeBean {
    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category: its id, name, thumbnail URL and count, exactly as the server sends them.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String thumb_url;
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getCount() {
            return count;
        }
    }
}
