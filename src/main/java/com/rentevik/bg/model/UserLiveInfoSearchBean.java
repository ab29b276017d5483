/*
 * Live sessions: liveStatus 0 not started, 1 live, 2 ended; isBackLive 1 has a replay, 2 none;
 * playbackStatus 4 when the replay is ready; videoId set when the replay is a recorded video.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Extends ResponseBean with results as a list of live rows. HomePageDataBean and
 * StringLiveListBean reuse this row type, so a field added here appears in all three replies.
 */
public class UserLiveInfoSearchBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String id;
        private String channelId;
        private String liveName;
        private String teacherName;
        private String startTime;
        /**
         * All three codes are ints, so a missing one reads 0. For liveStatus that matches not
         * started, while 0 is outside the listed values for isBackLive and playbackStatus.
         */
        private int liveStatus;
        private int isBackLive;
        private int playbackStatus;
        /**
         * This is a String that reads null when absent, so test it before taking the
         * recorded-video path.
         */
        private String videoId;

        public String getId() {
            return id;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public int getIsBackLive() {
            return isBackLive;
        }

        public int getPlaybackStatus() {
            return playbackStatus;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
