/*
 * Holds one page of a category's videos as returned by the server. info carries the page numbers
 * and the rows; each row has an id, a title, a video url and a thumbnail, plus a local flag for
 * the row that is playing.
 */
package com.rallalio.harmonica.ui.detail;

import java.util.List;

/**
 * One page of a category's videos.
 */
public class CourseDetailResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Page numbers of this page and of the final page, as sent by the server.
         */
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

        public static class DataBean {
            private int id;
            private String title;
            private String url;
            private String thumb_url;
            /**
             * Client-side only: whether this row is the one playing.
             */
            private transient boolean playing;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public boolean isPlaying() {
                return playing;
            }

            /**
             * The transient modifier keeps this flag out of Java serialization.
             */
            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
