/*
 * The session a login opens and the user's account fields.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block holding a token, ids and account fields from a login
 * reply. Every field is a String, so an absent value reads null, never zero or false.
 */
public class LoginBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String token;
        private String userId;
        private String userName;
        private String mdomain;
        /**
         * This is a String rather than a boolean, so any test of it is a text comparison, and a
         * null here matches no text.
         */
        private String isTeacher;
        private String agencyId;
        private String mobile;
        private String userType;
        /**
         * UserInfoBean.ResultsBean has fields with the same names (userId, userName, mobile,
         * agencyId, userType, mobileAgencyId), but the two types are unrelated, so one cannot
         * stand in for the other.
         */
        private String mobileAgencyId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMdomain() {
            return mdomain;
        }

        public String getIsTeacher() {
            return isTeacher;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserType() {
            return userType;
        }

        public String getMobileAgencyId() {
            return mobileAgencyId;
        }
    }
}
