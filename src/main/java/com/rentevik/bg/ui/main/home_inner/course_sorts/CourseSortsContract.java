/*
 * Pairs the course category view and presenter. The presenter loads agency types, then the labels
 * for one type, and the view receives each result through its matching method.
 */
package com.rentevik.bg.ui.main.home_inner.course_sorts;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.AgencyLableBean;
import com.rentevik.bg.model.AgencyTypeBean;

public interface CourseSortsContract {

    interface View extends BaseContract.IView {
        void getAgencyType(AgencyTypeBean bean);
        void getAgencyLable(AgencyLableBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getAgencyType(String agencyId);
        void getAgencyLable(String agencyId, String type);
    }

}
