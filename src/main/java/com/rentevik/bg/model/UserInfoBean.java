/*
 * The logged-in user's profile. Its results are kept as JSON in the userInfoBean preference.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with one results block of profile fields, all strings, so any missing field
 * reads null.
 */
public class UserInfoBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Shares field names with LoginBean.ResultsBean but adds realName, pic and sex and lacks token
     * and isTeacher. The two are unrelated types, so neither can stand in for the other.
     */
    public static class ResultsBean {
        private String userId;
        private String userName;
        private String realName;
        private String pic;
        /**
         * sex is kept as the reply's text; this class defines no values for it.
         */
        private String sex;
        private String mobile;
        private String agencyId;
        private String userType;
        private String mobileAgencyId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getPic() {
            return pic;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public String getUserType() {
            return userType;
        }

        public String getMobileAgencyId() {
            return mobileAgencyId;
        }
    }
}
