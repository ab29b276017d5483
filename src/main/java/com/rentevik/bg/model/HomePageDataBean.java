/*
 * The home page: banner pictures, news, teachers and the user's lives.
 */
package com.rentevik.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries one home page reply: a status, a message and a Data block holding four lists. Two of
 * those lists reuse row types from other beans. Teachers use MoreTeacherBean.Data and lives use
 * UserLiveInfoSearchBean.ResultsBean, so a change to either class also changes what this page
 * reads. Every list is null rather than empty when the reply leaves it out.
 */
public class HomePageDataBean {
    /**
     * This is an Integer rather than an int, so a reply without a status gives null here, and
     * unboxing that null to compare it with an int throws NullPointerException.
     */
    private Integer status;
    private String message;
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BannerData> bannerList;
        private List<ShowData> newsList;
        /**
         * Rows share MoreTeacherBean.Data, so they carry the same id, name, picture and title
         * fields as the teacher list page.
         */
        private List<MoreTeacherBean.Data> teacherList;
        private List<UserLiveInfoSearchBean.ResultsBean> liveList;

        public List<BannerData> getBannerList() {
            return bannerList;
        }

        public List<ShowData> getNewsList() {
            return newsList;
        }

        public List<MoreTeacherBean.Data> getTeacherList() {
            return teacherList;
        }

        public List<UserLiveInfoSearchBean.ResultsBean> getLiveList() {
            return liveList;
        }

        public static class BannerData {
            private String pic;
            private String title;

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Has the same four fields as MoreNewsBean.Data but is a separate type. Unlike BannerData
         * it is Serializable, so a whole row can be handed on wherever Java serialization is
         * needed.
         */
        public static class ShowData implements Serializable {
            private String title;
            private String summary;
            private String createDate;
            private String mobileContent;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getMobileContent() {
                return mobileContent;
            }
        }
    }
}
