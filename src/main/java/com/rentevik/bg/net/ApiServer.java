/*
 * The server's endpoints as Retrofit calls. Each answers in one of the two envelopes the presenters
 * read: {code, ret, message, results} or {status, message, data}.
 */
package com.rentevik.bg.net;

import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.AgencyLableBean;
import com.rentevik.bg.model.AgencyTypeBean;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.CatiPartBean;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.CourseDataListBean;
import com.rentevik.bg.model.CourseDetailBean;
import com.rentevik.bg.model.CourseFavoritesExerciseBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.CourseWrongBookBean;
import com.rentevik.bg.model.FaceRecognitionBean;
import com.rentevik.bg.model.FavoritesVideoBean;
import com.rentevik.bg.model.FeedBackBean;
import com.rentevik.bg.model.FootMenuDateBean;
import com.rentevik.bg.model.HomePageDataBean;
import com.rentevik.bg.model.IntegrationBean;
import com.rentevik.bg.model.LastCacheBean;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.LoginBean;
import com.rentevik.bg.model.MineBean;
import com.rentevik.bg.model.MineHeadBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.MoreNewsBean;
import com.rentevik.bg.model.MoreProductBean;
import com.rentevik.bg.model.MoreTeacherBean;
import com.rentevik.bg.model.NoticeDetailsBean;
import com.rentevik.bg.model.NoticeListBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QrCodeBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.SigningStatusBean;
import com.rentevik.bg.model.StringLiveListBean;
import com.rentevik.bg.model.StringPptListBean;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.model.TeacherCommentListBean;
import com.rentevik.bg.model.TeacherInfoBean;
import com.rentevik.bg.model.TitleDetailsBean;
import com.rentevik.bg.model.UserCourseBean;
import com.rentevik.bg.model.UserCourseInfoBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.UserLiveListBean;
import com.rentevik.bg.model.UserLiveNewListBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.model.VideoPlayBathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.WaterMarKnewBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.model.base.NewBaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The interface holds no state; RetrofitHelper creates one implementation per base URL, so every
 * relative path below resolves against the current baseUrl preference. Each method returns a cold
 * Observable: nothing is sent until it is subscribed. The call then runs on the subscribing
 * thread, because the call adapter is created without a scheduler. It emits one parsed body and
 * completes, or it errors on a network failure or a non-2xx HTTP status.
 */
public interface ApiServer {
    /**
     * NewBaseBean is the {status, message, data} envelope, so callers test status rather than
     * code, and data arrives as a bare string, not an object.
     */
    @FormUrlEncoded
    @POST("getStartoverPic")
    Observable<NewBaseBean> getStartoverPic(@Field("agencyId") String agencyId);

    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> login(@Field("account") String account, @Field("password") String password,
                                @Field("jpushId") String jpushId, @Field("pkgName") String pkgName,
                                @Field("imei") String imei, @Field("channel") String channel,
                                @Field("loginMobileType") String loginMobileType);

    /**
     * Same path and same seven fields as the shorter overload, plus codes and imgcodes. Java
     * chooses the overload by argument count: nine strings here, seven in the other.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> login(@Field("account") String account, @Field("password") String password,
                                @Field("codes") String codes, @Field("imgcodes") String imgcodes,
                                @Field("jpushId") String jpushId, @Field("pkgName") String pkgName,
                                @Field("imei") String imei, @Field("channel") String channel,
                                @Field("loginMobileType") String loginMobileType);

    /**
     * Keyed by agencyCode, a different form field from the agencyId that getStartoverPic,
     * getsysteminfo and the home-page calls send.
     */
    @FormUrlEncoded
    @POST("getAgency")
    Observable<AgencyBean> getAgency(@Field("agencyCode") String agencyCode);

    /**
     * The reply extends BaseBean, so the name comes back as its plain results string.
     */
    @FormUrlEncoded
    @POST("getUserNameByMobile")
    Observable<UserNameByMobileBean> getUserNameByMobile(@Field("type") String type, @Field("tel") String tel);

    /**
     * A GET with no parameters, so the only caller-specific input is the token header the client
     * adds. The address is the results string inherited from BaseBean.
     */
    @GET("obsDomain")
    Observable<ObsDomainBean> obsDomain();

    /**
     * Also a parameterless GET; the interceptor's token header is the only per-user input.
     */
    @GET("obsKey")
    Observable<ObsKeyBean> obsKey();

    /**
     * The caller supplies this token form field. It is separate from the token header, which the
     * client fills from the token preference on every request.
     */
    @FormUrlEncoded
    @POST("userinfo")
    Observable<UserInfoBean> userinfo(@Field("token") String token);

    /**
     * Six form fields, with the password sent again. mobileAgencyId and agencyId are distinct
     * fields, and each is included only when non-null.
     */
    @FormUrlEncoded
    @POST("isuserexpired")
    Observable<AppUpgradeBean> isuserexpired(@Field("userName") String userName, @Field("password") String password,
                                             @Field("platform") String platform, @Field("userType") String userType,
                                             @Field("mobileAgencyId") String mobileAgencyId, @Field("agencyId") String agencyId);

    /**
     * Keyed by userId, not by a token field.
     */
    @FormUrlEncoded
    @POST("getFootMenuDate")
    Observable<FootMenuDateBean> getFootMenuDate(@Field("userId") String userId);

    /**
     * The watermark text comes back as the results string of BaseBean.
     */
    @FormUrlEncoded
    @POST("getwatermarknew")
    Observable<WaterMarKnewBean> getwatermarknew(@Field("token") String token);

    /**
     * Only the token field is posted; the reply shape is UserCourseBean.
     */
    @FormUrlEncoded
    @POST("getusercourse")
    Observable<UserCourseBean> getusercourse(@Field("token") String token);

    /**
     * Only courseId is posted, so the server can tell who the user is only from the token header.
     * Success is code 200 in the shared envelope, and results may be absent.
     */
    @FormUrlEncoded
    @POST("updateusercourse")
    Observable<BaseBean> updateusercourse(@Field("courseId") String courseId);

    /**
     * Same shape as updateusercourse, but the token is also posted as a form field.
     */
    @FormUrlEncoded
    @POST("updateusercourseAll")
    Observable<BaseBean> updateusercourseAll(@Field("token") String token, @Field("courseId") String courseId);

    /**
     * The reply is a BaseBean, so the sign data is a single results string.
     */
    @FormUrlEncoded
    @POST("getLatestSign")
    Observable<BaseBean> getLatestSign(@Field("token") String token);

    /**
     * sendverifycode takes a sliderId and a point, so a captcha fetched here precedes that call.
     */
    @FormUrlEncoded
    @POST("sliderCaptcha")
    Observable<SliderBean> sliderCaptcha(@Field("subject") String subject);

    /**
     * point is sent as text exactly as the caller formats it; form encoding percent-encodes any
     * separators inside it.
     */
    @FormUrlEncoded
    @POST("sendverifycode")
    Observable<SendVerifyCodeBean> sendverifycode(@Field("userId") String userId, @Field("mobile") String mobile,
                                                  @Field("sliderId") String sliderId, @Field("point") String point,
                                                  @Field("agencyId") String agencyId);

    /**
     * Eleven fields. Nothing here ties password to confirmPassword: both go as separate fields,
     * and a null optional field such as email or extra is omitted.
     */
    @FormUrlEncoded
    @POST("userregister")
    Observable<BaseBean> userregister(@Field("userName") String userName, @Field("password") String password,
                                      @Field("confirmPassword") String confirmPassword, @Field("mobile") String mobile,
                                      @Field("verifyCode") String verifyCode, @Field("email") String email,
                                      @Field("agencyId") String agencyId, @Field("nickName") String nickName,
                                      @Field("sex") String sex, @Field("birthday") String birthday,
                                      @Field("extra") String extra);

    /**
     * The Java name resPassword reaches the server as res_password only through the annotation.
     * Renaming the parameter is harmless; changing the annotation value is not.
     */
    @FormUrlEncoded
    @POST("resetpassword")
    Observable<BaseBean> resetpassword(@Field("username") String username, @Field("res_password") String resPassword,
                                       @Field("type") String type, @Field("password") String password,
                                       @Field("signcode") String signcode);

    /**
     * Two fields: the phone number and the code the user received.
     */
    @FormUrlEncoded
    @POST("verifyMobile")
    Observable<BaseBean> verifyMobile(@Field("phoneNum") String phoneNum, @Field("verifyCode") String verifyCode);

    /**
     * Posts openId with the phone number and code; the reply is BaseBean.
     */
    @FormUrlEncoded
    @POST("saveMobile")
    Observable<BaseBean> saveMobile(@Field("openId") String openId, @Field("phoneNum") String phoneNum,
                                    @Field("code") String code);

    /**
     * Check both values: code 200 says the request was handled, while the results string holds the
     * outcome.
     */
    @FormUrlEncoded
    @POST("modifypassword")
    Observable<BaseBean> modifypassword(@Field("parentId") String parentId, @Field("type") String type,
                                        @Field("password") String password, @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("logout")
    Observable<BaseBean> logout(@FieldMap Map<String, String> params);

    /**
     * Token field only; the header and the reply type are the only differences from getMine.
     */
    @FormUrlEncoded
    @POST("getMineHead")
    Observable<MineHeadBean> getMineHead(@Field("token") String token);

    /**
     * Same input as getMineHead, parsed into MineBean instead.
     */
    @FormUrlEncoded
    @POST("getMine")
    Observable<MineBean> getMine(@Field("token") String token);

    /**
     * Keyed by agencyId only, with no user field.
     */
    @FormUrlEncoded
    @POST("getsysteminfo")
    Observable<SystemInfoBean> getsysteminfo(@Field("agencyId") String agencyId);

    @Multipart
    @POST("uploadImg")
    Observable<UploadImageBean> uploadImg(@Part MultipartBody.Part image, @Part("isCompress") String isCompress);

    /**
     * pic is sent as a plain form string, and no file body is attached to this request.
     */
    @FormUrlEncoded
    @POST("saveuserheaderpic")
    Observable<BaseBean> saveuserheaderpic(@Field("token") String token, @Field("pic") String pic);

    /**
     * Which fields are sent depends entirely on the map's keys, under the same null rules as
     * logout.
     */
    @FormUrlEncoded
    @POST("modifyuserinfo")
    Observable<BaseBean> modifyuserinfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postfeedback")
    Observable<FeedBackBean> postfeedback(@Field("userId") String userId, @Field("type") String type,
                                          @FieldMap Map<String, String> map);

    /**
     * This, getactivemajorcourseofsearch and getcostommajor all parse into CourseListBean.
     */
    @FormUrlEncoded
    @POST("getactivemajorcoursenew")
    Observable<CourseListBean> getactivemajorcoursenew(@Field("userId") String userId);

    /**
     * Keyed by userId; details come from getnotifyshow.
     */
    @FormUrlEncoded
    @POST("getnotifylist")
    Observable<NoticeListBean> getnotifylist(@Field("userId") String userId);

    /**
     * Three ids are posted together: noticeId, unId and userId.
     */
    @FormUrlEncoded
    @POST("getnotifyshow")
    Observable<NoticeDetailsBean> getnotifyshow(@Field("noticeId") String noticeId, @Field("unId") String unId,
                                                @Field("userId") String userId);

    /**
     * Keyed by userId only.
     */
    @FormUrlEncoded
    @POST("getUsersIntegrationInfo")
    Observable<IntegrationBean> getUsersIntegrationInfo(@Field("userId") String userId);

    /**
     * width and height are strings. The server receives user_id and subject_id, snake case unlike
     * the Java parameters.
     */
    @FormUrlEncoded
    @POST("createQrCodeBufferedImage")
    Observable<QrCodeBean> createQrCodeBufferedImage(@Field("user_id") String userId, @Field("subject_id") String subjectId,
                                                     @Field("width") String width, @Field("height") String height);

    /**
     * Pages by pageNum and pageSize. The list's elements are UserLiveInfoSearchBean.ResultsBean,
     * the same type getUserliveinfoSearch uses.
     */
    @FormUrlEncoded
    @POST("getUserlivelist")
    Observable<UserLiveListBean> getUserlivelist(@Field("userId") String userId, @Field("pageNum") String pageNum,
                                                 @Field("pageSize") String pageSize);

    /**
     * The reply's status is an Integer, so an absent status stays null, distinct from 0, and
     * unboxing it would throw. Paging uses ps and pi; null filters are omitted from the body.
     */
    @FormUrlEncoded
    @POST("getUserlivenewlist")
    Observable<UserLiveNewListBean> getUserlivenewlist(@Field("batchId") String batchId, @Field("ps") String ps,
                                                       @Field("pi") String pi, @Field("taskName") String taskName,
                                                       @Field("taskState") String taskState, @Field("taskType") String taskType,
                                                       @Field("timeS") String timeS, @Field("timeE") String timeE,
                                                       @Field("sort") String sort);

    /**
     * Paging fields here are pageindex and pagesize, all lower case, unlike getUserlivelist's
     * pageNum and pageSize; the names are sent verbatim.
     */
    @FormUrlEncoded
    @POST("getUserliveinfoSearch")
    Observable<UserLiveInfoSearchBean> getUserliveinfoSearch(@Field("umcId") String umcId, @Field("pageindex") String pageindex,
                                                             @Field("pagesize") String pagesize);

    /**
     * Records a live view by channelId, umcId and liveId.
     */
    @FormUrlEncoded
    @POST("AddUserLiveRecord")
    Observable<BaseBean> AddUserLiveRecord(@Field("channelId") String channelId, @Field("umcId") String umcId,
                                           @Field("liveId") String liveId);

    /**
     * Unlike AddUserLiveRecord, keyed by userId and also sends a type field.
     */
    @FormUrlEncoded
    @POST("AddUserBackLiveRecord")
    Observable<BaseBean> AddUserBackLiveRecord(@Field("userId") String userId, @Field("channelId") String channelId,
                                               @Field("type") String type, @Field("liveId") String liveId);

    /**
     * Five fields. userAvatar is sent as text, so an address is form-encoded like any other value.
     */
    @FormUrlEncoded
    @POST("getViewLiveSign")
    Observable<LiveSignBean> getViewLiveSign(@Field("liveId") String liveId, @Field("userId") String userId,
                                             @Field("userName") String userName, @Field("userAvatar") String userAvatar,
                                             @Field("agencyId") String agencyId);

    /**
     * Keyed by liveId and agencyId; the reply is LivePlayBean.
     */
    @FormUrlEncoded
    @POST("getLivePlaybackToken")
    Observable<LivePlayBean> getLivePlaybackToken(@Field("liveId") String liveId, @Field("agencyId") String agencyId);

    /**
     * Posts both agencyId and userId.
     */
    @FormUrlEncoded
    @POST("getHomePageData")
    Observable<HomePageDataBean> getHomePageData(@Field("agencyId") String agencyId, @Field("userId") String userId);

    /**
     * This and the next two getMore calls share the same three fields (agencyId, type, limit) and
     * differ only in path and reply bean. limit is a string.
     */
    @FormUrlEncoded
    @POST("getMoreNews")
    Observable<MoreNewsBean> getMoreNews(@Field("agencyId") String agencyId, @Field("type") String type,
                                         @Field("limit") String limit);

    /**
     * Same fields as getMoreNews; parsed into MoreTeacherBean.
     */
    @FormUrlEncoded
    @POST("getMoreTeacher")
    Observable<MoreTeacherBean> getMoreTeacher(@Field("agencyId") String agencyId, @Field("type") String type,
                                               @Field("limit") String limit);

    /**
     * Same fields as getMoreNews; parsed into MoreProductBean.
     */
    @FormUrlEncoded
    @POST("getMoreProduct")
    Observable<MoreProductBean> getMoreProduct(@Field("agencyId") String agencyId, @Field("type") String type,
                                               @Field("limit") String limit);

    /**
     * Keyed by agencyId only.
     */
    @FormUrlEncoded
    @POST("getAgencyType")
    Observable<AgencyTypeBean> getAgencyType(@Field("agencyId") String agencyId);

    /**
     * Adds a type field to agencyId.
     */
    @FormUrlEncoded
    @POST("getAgencyLable")
    Observable<AgencyLableBean> getAgencyLable(@Field("agencyId") String agencyId, @Field("type") String type);

    /**
     * Keyed by teacherId only.
     */
    @FormUrlEncoded
    @POST("getteacherinfo")
    Observable<TeacherInfoBean> getteacherinfo(@Field("teacherId") String teacherId);

    /**
     * Same reply bean as getactivemajorcoursenew, with majorname added as the search text.
     */
    @FormUrlEncoded
    @POST("getactivemajorcourseofsearch")
    Observable<CourseListBean> getactivemajorcourseofsearch(@Field("userId") String userId,
            @Field("majorname") String majorname);

    /**
     * Keyed by userId only.
     */
    @FormUrlEncoded
    @POST("getusercourseinfo")
    Observable<UserCourseInfoBean> getusercourseinfo(@Field("userId") String userId);

    /**
     * Reads by userId and courseId. postCache writes through an arbitrary map, so the key names
     * used there are set by its caller.
     */
    @FormUrlEncoded
    @POST("getCache")
    Observable<LastCacheBean> getCache(@Field("userId") String userId,
            @Field("courseId") String courseId);

    /**
     * Token field only.
     */
    @FormUrlEncoded
    @POST("getSigningStatus")
    Observable<SigningStatusBean> getSigningStatus(@Field("token") String token);

    /**
     * Posts courseId and userId.
     */
    @FormUrlEncoded
    @POST("getusercoursepresentation")
    Observable<CourseDetailBean> getusercoursepresentation(@Field("courseId") String courseId,
            @Field("userId") String userId);

    /**
     * Posts umcId and courseId.
     */
    @FormUrlEncoded
    @POST("getusercoursedata")
    Observable<CourseDataListBean> getusercoursedata(@Field("umcId") String umcId,
            @Field("courseId") String courseId);

    /**
     * Favourited items for one user and course.
     */
    @FormUrlEncoded
    @POST("getmycollectionpptlist")
    Observable<FavoritesVideoBean> getmycollectionpptlist(@Field("userId") String userId,
            @Field("courseId") String courseId);

    /**
     * Pages by pageno and perPage, names sent verbatim.
     */
    @FormUrlEncoded
    @POST("getmycollectionpraclist")
    Observable<CourseFavoritesExerciseBean> getmycollectionpraclist(@Field("userId") String userId,
            @Field("courseId") String courseId,
            @Field("pageno") String pageno,
            @Field("perPage") String perPage);

    /**
     * Keyed by pptId only.
     */
    @FormUrlEncoded
    @POST("getpptfilepath")
    Observable<PPTFilePathBean> getpptfilepath(@Field("pptId") String pptId);

    /**
     * Takes exerId, paperId and userId with no flag field, unlike editmycollectionexer, which
     * sends exerId and flag.
     */
    @FormUrlEncoded
    @POST("editmycollectionexernew")
    Observable<BaseBean> editmycollectionexernew(@Field("exerId") String exerId,
            @Field("paperId") String paperId,
            @Field("userId") String userId);

    /**
     * One path with no field saying add or delete; only umcId and pptId are posted.
     */
    @FormUrlEncoded
    @POST("addordelmycollectionppt")
    Observable<BaseBean> addordelmycollectionppt(@Field("umcId") String umcId,
            @Field("pptId") String pptId);

    @FormUrlEncoded
    @POST("getcostommajor")
    Observable<CourseListBean> getcostommajor(@Field("userId") String userId,
            @Field("courseId") String courseId);

    /**
     * Status envelope, and data is a single string. getPlayTokenBatch returns the same kind of
     * value for many videos in one request.
     */
    @FormUrlEncoded
    @POST("getPlayToken")
    Observable<VideoPlayBean> getPlayToken(@Field("videoId") String videoId);

    /**
     * Posts umcId and courseId.
     */
    @FormUrlEncoded
    @POST("getcoursechapter")
    Observable<CourseChapterBean> getcoursechapter(@Field("umcId") String umcId,
            @Field("courseId") String courseId);

    /**
     * Three ids: umcId, pptId and sectionId.
     */
    @FormUrlEncoded
    @POST("getcatipart")
    Observable<CatiPartBean> getcatipart(@Field("umcId") String umcId,
            @Field("pptId") String pptId,
            @Field("sectionId") String sectionId);

    /**
     * Two overloads share this path. This one sends no finishTime field at all, which is different
     * from sending an empty one.
     */
    @FormUrlEncoded
    @POST("setpptfinishflag")
    Observable<BaseBean> setpptfinishflag(@Field("pptId") String pptId,
            @Field("sectionId") String sectionId,
            @Field("finishFlag") String finishFlag);

    /**
     * The four-argument overload adds finishTime; a null finishTime drops that field, so the body
     * then matches the three-argument call.
     */
    @FormUrlEncoded
    @POST("setpptfinishflag")
    Observable<BaseBean> setpptfinishflag(@Field("pptId") String pptId,
            @Field("sectionId") String sectionId,
            @Field("finishFlag") String finishFlag,
            @Field("finishTime") String finishTime);

    /**
     * isDown is a string field beside pptId and sectionId.
     */
    @FormUrlEncoded
    @POST("setpptIsDown")
    Observable<BaseBean> setpptIsDown(@Field("pptId") String pptId,
            @Field("sectionId") String sectionId,
            @Field("isDown") String isDown);

    /**
     * Write side of getCache. It throws before sending if the map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("postCache")
    Observable<BaseBean> postCache(@FieldMap Map<String, String> map);

    /**
     * BaseListBean adds no field, so ret, inherited from ResponseBean, is the only value beyond
     * code and message.
     */
    @FormUrlEncoded
    @POST("getreviewstatus")
    Observable<BaseListBean> getreviewstatus(@Field("umcId") String umcId,
            @Field("courseId") String courseId,
            @Field("cstId") String cstId);

    /**
     * Keyed by courseId only.
     */
    @FormUrlEncoded
    @POST("getreviewLivelist")
    Observable<StringLiveListBean> getreviewLivelist(@Field("courseId") String courseId);

    /**
     * Keyed by liveId only.
     */
    @FormUrlEncoded
    @POST("getreviewpptlist")
    Observable<StringPptListBean> getreviewpptlist(@Field("liveId") String liveId);

    /**
     * Two overloads share this path; this one sends no source field.
     */
    @FormUrlEncoded
    @POST("setreviewpptfinishflag")
    Observable<BaseBean> setreviewpptfinishflag(@Field("liveId") String liveId,
            @Field("pptId") String pptId);

    /**
     * Adds source; a null source drops the field, so the body matches the two-argument call.
     */
    @FormUrlEncoded
    @POST("setreviewpptfinishflag")
    Observable<BaseBean> setreviewpptfinishflag(@Field("liveId") String liveId,
            @Field("pptId") String pptId,
            @Field("source") String source);

    /**
     * All ids go in one string field. Each returned DataBean carries its videoId, so tokens can be
     * matched by id rather than by list position.
     */
    @FormUrlEncoded
    @POST("getPlayTokenBatch")
    Observable<VideoPlayBathBean> getPlayTokenBatch(@Field("ids") String ids);

    /**
     * The timestamp is sent as text; the answer is the results string.
     */
    @FormUrlEncoded
    @POST("getUmcEndTime")
    Observable<BaseBean> getUmcEndTime(@Field("timestamp") String timestamp);

    /**
     * Each listed part carries its own name. The reply is the same UploadImageBean, with one
     * results string, as for a single image.
     */
    @Multipart
    @POST("uploadImgList")
    Observable<UploadImageBean> uploadImgList(@Part List<MultipartBody.Part> images, @Part("isCompress") String isCompress);

    @FormUrlEncoded
    @POST("postMyErrReport")
    Observable<BaseBean> postMyErrReport(@Field("pptId") String pptId, @Field("pptPage") String pptPage,
                                         @Field("errContent") String errContent, @FieldMap Map<String, String> extra);

    /**
     * Posts umcId and practiseType.
     */
    @FormUrlEncoded
    @POST("getPractise")
    Observable<PractiseBean> getPractise(@Field("umcId") String umcId,
            @Field("practiseType") String practiseType);

    /**
     * Takes sectionId, chapterId and umcId.
     */
    @FormUrlEncoded
    @POST("genpracallbycatidbychapter")
    Observable<BasePracticeBean> genpracallbycatidbychapter(@Field("sectionId") String sectionId,
            @Field("chapterId") String chapterId,
            @Field("umcId") String umcId);

    /**
     * Both chapter calls take a map. This one returns BaseBean, while newpostexerrecbychapter
     * returns QuestionResultBean.
     */
    @FormUrlEncoded
    @POST("newsavechapterpracrec")
    Observable<BaseBean> newsavechapterpracrec(@FieldMap Map<String, String> map);

    /**
     * Same map input style as newsavechapterpracrec, but the reply is QuestionResultBean.
     */
    @FormUrlEncoded
    @POST("newpostexerrecbychapter")
    Observable<QuestionResultBean> newpostexerrecbychapter(@FieldMap Map<String, String> map);

    /**
     * Map-only input; the result is BaseBean.
     */
    @FormUrlEncoded
    @POST("scoringMethod")
    Observable<BaseBean> scoringMethod(@FieldMap Map<String, String> map);

    /**
     * Sends exerId with a flag field.
     */
    @FormUrlEncoded
    @POST("editmycollectionexer")
    Observable<BaseBean> editmycollectionexer(@Field("exerId") String exerId,
            @Field("flag") String flag);

    /**
     * Keyed by catId and pptId.
     */
    @FormUrlEncoded
    @POST("getpracallbycatidafterppt")
    Observable<BasePracticeBean> getpracallbycatidafterppt(@Field("catId") String catId,
            @Field("pptId") String pptId);

    /**
     * Four ids, including qid.
     */
    @FormUrlEncoded
    @POST("getexerpptinfo")
    Observable<TitleDetailsBean> getexerpptinfo(@Field("userId") String userId,
            @Field("exerId") String exerId,
            @Field("pptId") String pptId,
            @Field("qid") String qid);

    /**
     * Keyed by reviewId only.
     */
    @FormUrlEncoded
    @POST("getreviewexergrouplist")
    Observable<StringYaTiListBean> getreviewexergrouplist(@Field("reviewId") String reviewId);

    /**
     * cstId is also sent by getreviewstatus.
     */
    @FormUrlEncoded
    @POST("genreviewprac")
    Observable<BasePracticeBean> genreviewprac(@Field("groupId") String groupId,
            @Field("courseId") String courseId,
            @Field("cstId") String cstId);

    /**
     * Review counterpart of newsavechapterpracrec: map in, BaseBean out.
     */
    @FormUrlEncoded
    @POST("newsavereviewpracrec")
    Observable<BaseBean> newsavereviewpracrec(@FieldMap Map<String, String> map);

    /**
     * Review counterpart of newpostexerrecbychapter: map in, QuestionResultBean out.
     */
    @FormUrlEncoded
    @POST("newpostexerrecbyreview")
    Observable<QuestionResultBean> newpostexerrecbyreview(@FieldMap Map<String, String> map);

    /**
     * isDetail is a string. Paging uses page and perPage.
     */
    @FormUrlEncoded
    @POST("genwrongrecall")
    Observable<CourseWrongBookBean> genwrongrecall(@Field("courseId") String courseId,
            @Field("isDetail") String isDetail,
            @Field("page") String page,
            @Field("perPage") String perPage);

    /**
     * Keyed by grid only.
     */
    @FormUrlEncoded
    @POST("delwrongexer")
    Observable<BaseBean> delwrongexer(@Field("grid") String grid);

    /**
     * Posts umcId, courseId and type.
     */
    @FormUrlEncoded
    @POST("getsimexamlist")
    Observable<MockExamListBean> getsimexamlist(@Field("umcId") String umcId,
            @Field("courseId") String courseId,
            @Field("type") String type);

    /**
     * Pages by page alone, with no page-size field.
     */
    @FormUrlEncoded
    @POST("getsimexamhistorylist")
    Observable<MockExamHistoryBean> getsimexamhistorylist(@Field("umcId") String umcId,
            @Field("page") String page,
            @Field("type") String type);

    /**
     * Keyed by umcId, srId and type.
     */
    @FormUrlEncoded
    @POST("gensimexamrecall")
    Observable<BasePracticeBean> gensimexamrecall(@Field("umcId") String umcId,
            @Field("srId") String srId,
            @Field("type") String type);

    /**
     * The reply is BaseBean, so any value returned comes back in its results string.
     */
    @FormUrlEncoded
    @POST("gensimexamrecid")
    Observable<BaseBean> gensimexamrecid(@Field("umcId") String umcId,
            @Field("smid") String smid);

    /**
     * Simulated-exam counterpart of the chapter and review post calls; the reply is
     * QuestionResultBean.
     */
    @FormUrlEncoded
    @POST("newpostexerrecbysimexam")
    Observable<QuestionResultBean> newpostexerrecbysimexam(@FieldMap Map<String, String> map);

    /**
     * Map in, BaseBean out, like the other newsave calls.
     */
    @FormUrlEncoded
    @POST("newsavesimexamrec")
    Observable<BaseBean> newsavesimexamrec(@FieldMap Map<String, String> map);

    /**
     * Both url and bucket are posted as plain form strings.
     */
    @FormUrlEncoded
    @POST("faceRecognition")
    Observable<FaceRecognitionBean> faceRecognition(@Field("url") String url,
            @Field("bucket") String bucket);

    /**
     * This, getpptquestions and getmyquestion all parse into QuestionBean; each also posts a token
     * field besides the header.
     */
    @FormUrlEncoded
    @POST("getexerquestions")
    Observable<QuestionBean> getexerquestions(@Field("powerpointId") String powerpointId,
            @Field("type") String type, @Field("token") String token);

    /**
     * Same reply bean as getexerquestions, keyed by courseId instead of powerpointId.
     */
    @FormUrlEncoded
    @POST("getpptquestions")
    Observable<QuestionBean> getpptquestions(@Field("courseId") String courseId,
            @Field("type") String type, @Field("token") String token);

    /**
     * Posts userId and token.
     */
    @FormUrlEncoded
    @POST("getmyquestion")
    Observable<QuestionBean> getmyquestion(@Field("userId") String userId, @Field("token") String token);

    /**
     * Adds a page field to the question, user and token fields.
     */
    @FormUrlEncoded
    @POST("getquestiondetail")
    Observable<QuestionDetailBean> getquestiondetail(@Field("questionId") String questionId,
            @Field("userId") String userId, @Field("token") String token, @Field("page") String page);

    /** Callers send twelve values whose meaning depends on the caller, so they go by position. */
    @FormUrlEncoded
    @POST("saveusercomment")
    Observable<BaseBean> saveusercomment(@Field("v1") String v1, @Field("v2") String v2,
            @Field("v3") String v3, @Field("v4") String v4, @Field("v5") String v5,
            @Field("v6") String v6, @Field("v7") String v7, @Field("v8") String v8,
            @Field("v9") String v9, @Field("v10") String v10, @Field("v11") String v11,
            @Field("v12") String v12);

    /** Callers send (user, question) or (question, user); the values go by position. */
    @FormUrlEncoded
    @POST("saveusergoodnum")
    Observable<BaseBean> saveusergoodnum(@Field("v1") String v1, @Field("v2") String v2);

    /** Callers send (user, comment) or (comment, user); the values go by position. */
    @FormUrlEncoded
    @POST("savecommentgoodnum")
    Observable<BaseBean> savecommentgoodnum(@Field("v1") String v1, @Field("v2") String v2);

    /**
     * Only questionId is posted, so the user is known only from the token header.
     */
    @FormUrlEncoded
    @POST("delmyquestion")
    Observable<BaseBean> delmyquestion(@Field("questionId") String questionId);

    /** Callers send (user, comment) or (comment, question); the values go by position. */
    @FormUrlEncoded
    @POST("delmycomment")
    Observable<BaseBean> delmycomment(@Field("v1") String v1, @Field("v2") String v2);

    @FormUrlEncoded
    @POST("saveUserQuestion")
    Observable<BaseBean> saveUserQuestion(@FieldMap Map<String, String> params);

    /**
     * This and the next two calls share fields and reply bean and differ only in path.
     */
    @FormUrlEncoded
    @POST("getteacherdjdcomment")
    Observable<TeacherCommentListBean> getteacherdjdcomment(@Field("userId") String userId, @Field("page") String page);

    /**
     * Same fields as getteacherdjdcomment.
     */
    @FormUrlEncoded
    @POST("getteacherzwdcomment")
    Observable<TeacherCommentListBean> getteacherzwdcomment(@Field("userId") String userId, @Field("page") String page);

    /**
     * Same fields as getteacherdjdcomment.
     */
    @FormUrlEncoded
    @POST("getteacheryjdcomment")
    Observable<TeacherCommentListBean> getteacheryjdcomment(@Field("userId") String userId, @Field("page") String page);
}
