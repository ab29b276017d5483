/*
 * One lecture as it stands now for the user.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class CatiPartBean extends ResponseBean {
    private CourseChapterBean.PptBean results;

    public CourseChapterBean.PptBean getResults() {
        return results;
    }
}
