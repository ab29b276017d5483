/*
 * A slider captcha: the background with a gap and the slice to drag into it (both PNG, base64),
 * the slice's top offset and the captcha's id.
 */
package com.rentevik.bg.model.base;

public class SliderBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String bgImg;
        private String sliceImg;
        private int y;
        private String sliderId;

        public String getBgImg() {
            return bgImg;
        }

        public String getSliceImg() {
            return sliceImg;
        }

        public int getY() {
            return y;
        }

        public String getSliderId() {
            return sliderId;
        }
    }
}
