/*
 * Declares the view and presenter pair for the inner home screen. The presenter takes an agency
 * id, a type and a limit for each of three lists, and each result goes back to the view method of
 * the same name.
 */
package com.rentevik.bg.ui.main.home_inner;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.MoreNewsBean;
import com.rentevik.bg.model.MoreProductBean;
import com.rentevik.bg.model.MoreTeacherBean;

public interface HomeInnerContract {

    interface View extends BaseContract.IView{

        void getMoreProduct(MoreProductBean bean);

        void getMoreTeacher(MoreTeacherBean bean);

        void getMoreNews(MoreNewsBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View>{

        void getMoreProduct(String agencyId, String type, String limit);

        void getMoreTeacher(String agencyId, String type, String limit);

        void getMoreNews(String agencyId, String type, String limit);

    }

}
