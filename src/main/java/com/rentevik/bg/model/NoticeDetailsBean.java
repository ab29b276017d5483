/*
 * A notice's attachment files. State ("0" not downloaded, "1" on disk) and count (download
 * percent) are kept by the app.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Extends ResponseBean with a results block holding a list of attachment rows. Unlike most beans
 * here, each row has two setters. State and count can change after the reply is read, while name
 * and url stay as received.
 */
public class NoticeDetailsBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<MaterialFilesBean> materialFiles;

        public List<MaterialFilesBean> getMaterialFiles() {
            return materialFiles;
        }
    }

    public static class MaterialFilesBean {
        private String name;
        private String url;
        private String state;
        private int count;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getState() {
            return state;
        }

        /**
         * Takes any string; nothing here limits it to the two states or keeps it in step with
         * count.
         */
        public void setState(String state) {
            this.state = state;
        }

        public int getCount() {
            return count;
        }

        /**
         * There is no range check, so a value below 0 or above 100 is stored as given.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
