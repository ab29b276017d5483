/*
 * The slides of a review live, each with its video and the user's finish mark.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

public class StringPptListBean extends ResponseBean {
    private List<CourseChapterBean.PptBean> results;

    public List<CourseChapterBean.PptBean> getResults() {
        return results;
    }
}
