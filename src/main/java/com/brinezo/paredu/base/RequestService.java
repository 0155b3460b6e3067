/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls on its server:
 * registration and login, the personal profile and child records, course browsing and learning,
 * expert consultations and their payment orders, comments and ratings, friends, questionnaires and
 * reminder dots. Retrofit turns each method into a request built from its annotations and returns
 * a Call that sends nothing until it is executed or enqueued. Every path is relative, so it is
 * resolved against the base URL of the Retrofit instance that creates the implementation. Most
 * endpoints identify the user through an "accountId" parameter, which the doc comments describe as
 * the phone number or certification mark.
 */
package com.brinezo.paredu.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brinezo.paredu.bean.CatalogType;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.CourseOrder;
import com.brinezo.paredu.bean.Question;
import com.brinezo.paredu.bean.Questionnaire;
import com.brinezo.paredu.bean.QuestionnaireItem;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_Blog;
import com.brinezo.paredu.bean.json.Response_CourseEvaluations;
import com.brinezo.paredu.bean.json.Response_Course_Comment;
import com.brinezo.paredu.bean.json.Response_DoLogin;
import com.brinezo.paredu.bean.json.Response_DoLogon;
import com.brinezo.paredu.bean.json.Response_Fall;
import com.brinezo.paredu.bean.json.Response_GetClazzInfo;
import com.brinezo.paredu.bean.json.Response_GetCourseChapter;
import com.brinezo.paredu.bean.json.Response_GetCourseSearchType;
import com.brinezo.paredu.bean.json.Response_GetFavorite;
import com.brinezo.paredu.bean.json.Response_GetFriend;
import com.brinezo.paredu.bean.json.Response_GetFriends;
import com.brinezo.paredu.bean.json.Response_GetHotSearch;
import com.brinezo.paredu.bean.json.Response_GetLearningHistory;
import com.brinezo.paredu.bean.json.Response_GetMyConsulting;
import com.brinezo.paredu.bean.json.Response_GetMyCourse;
import com.brinezo.paredu.bean.json.Response_GetMyEvaluation;
import com.brinezo.paredu.bean.json.Response_GetMyNotice;
import com.brinezo.paredu.bean.json.Response_GetNotifyInfo;
import com.brinezo.paredu.bean.json.Response_GetPurchaseHistory;
import com.brinezo.paredu.bean.json.Response_GetSchoolInfo;
import com.brinezo.paredu.bean.json.Response_GetScoreHistory;
import com.brinezo.paredu.bean.json.Response_GetUserInfoDetailIncludeChid;
import com.brinezo.paredu.bean.json.Response_GetValidateCode;
import com.brinezo.paredu.bean.json.Response_GetVersion;
import com.brinezo.paredu.bean.json.Response_Home;
import com.brinezo.paredu.bean.json.Response_News;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.bean.json.Response_Specialist_Appointment;
import com.brinezo.paredu.bean.json.Response_Specialist_Detail;
import com.brinezo.paredu.bean.json.Response_Specialist_Evaluate;
import com.brinezo.paredu.bean.json.Response_Specialist_List;
import com.brinezo.paredu.bean.json.Response_UserInfoDetail;
import com.brinezo.paredu.bean.json.Response_UserList;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Where values travel depends on each method's annotations. Methods marked FormUrlEncoded put
 * their Field values in a form-encoded POST body, and Retrofit requires that marker for any Field
 * parameter. Query parameters go into the URL even on POST methods such as beATeacher, payForApply
 * and coursesLearn. The single Multipart method sends its part map as separate body parts.
 * Retrofit leaves out a Query or Field whose value is null, so passing null for the Nullable tag,
 * meta or category arguments of the list methods drops that filter from the request. The Object
 * arguments of givemeCourses are sent through their string form.
 */
public interface RequestService {
    /**
     * @param phone       手机号
     * @param code        验证码
     * @param password    密码
     * @param phoneNumber 推荐人手机号
     * @return 注册结果
     */
    @FormUrlEncoded
    @POST("interface/reg/registUser.json")
    Call<Response_DoLogon> doLogon(@Field("phone") @NonNull String phone,
                                   @Field("code") @NonNull String code,
                                   @Field("password") @NonNull String password,
                                   @Field("refereePhone") @Nullable String phoneNumber);

    /**
     * 用于找回密码
     *
     * @param phone 手机号
     * @param code  验证码
     * @param psw   新密码
     * @return 找回密码结果
     */
    @FormUrlEncoded
    @POST("interface/reg/findPsw.json")
    Call<Response_Base> findPsw(@Field("phone") @NonNull String phone,
                                @Field("code") @NonNull String code,
                                @Field("psw") @NonNull String psw);

    /**
     * 获取验证码
     *
     * @param phone 手机号
     * @return 获取验证码结果
     */
    @GET("interface/reg/getPhoneCode2.json")
    Call<Response_GetValidateCode> getValidateCode(@Query("phone") @NonNull String phone);

    /**
     * 用于找回密码的验证码
     *
     * @param phone 手机号
     * @return 获取验证码结果
     */
    @GET("interface/reg/getPhoneCodeByFindPsw.json")
    Call<Response_GetValidateCode> getPhoneCodeByFindPsw(@Query("phone") @NonNull String phone);

    /**
     * 登录系统
     *
     * @param account    传递账户名
     * @param password   传递密码
     * @param deviceCode 传递设备标识
     * @return 结果返回了一个成功和用户信息（Account）
     */
    @FormUrlEncoded
    @POST("interface/login/dologin.json")
    Call<Response_DoLogin> doLogin(@Field("account") @NonNull String account,
                                   @Field("password") @NonNull String password,
                                   @Field("deviceCode") @NonNull String deviceCode);

    /**
     * 用认证标记获取用户信息
     *
     * @param certification 认证标记
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("interface/login/getUserbyCert.json")
    Call<Response_Base> getUserbyCert(@Field("certificate") @NonNull String certification);

    /**
     * 用认证标记获取用户信息
     *
     * @param certification 认证标记
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("interface/login/getUserbyCert2.json")
    Call<Response_DoLogin> getUserbyCert2(@Field("certificate") @NonNull String certification);

    /**
     * 查询用户信息是否完善
     *
     * @param phone 手机号（认证标记）
     * @return 查询结果
     */
    @GET("interface/personal/isComplateInfo.json")
    Call<Response_Single<String>> isComplateInfo(@Query("accountId") String phone);

    /**
     * 获取用户标签
     *
     * @param phone 手机号（认证标记）
     * @return 标签信息
     */
    @GET("interface/personal/giveMeTags.json")
    Call<Response_Single<Map<String, String>>> giveMeTags(@Query("accountId") @NonNull String phone);

    /**
     * 检查版本号
     *
     * @param phoneType 手机类型
     * @param appType   应用类型
     * @return 是否有新版本
     */
    @GET("interface/personal/versionChecking.json")
    Call<Response_GetVersion> versionChecking(@Query("phoneType") String phoneType, @Query("appType") String appType);



    /**
     * 用于获取我的课程
     *
     * @param phone   手机号（认证标记）
     * @param pageNum 页数
     * @return 课程信息
     */
    @GET("interface/personal/selectCourseById.json")
    Call<Response_GetMyCourse> getMyCourse(@Query("accountId") @NonNull String phone,
                                           @Query("pageNum") @NonNull int pageNum,
                                           @Query("pageSize") @NonNull int pageSize);

    /**
     * 用于获取学习记录
     *
     * @param phone   手机号（认证标记）
     * @param pageNum 页数
     * @return 学习记录信息
     */
    @GET("interface/personal/selectCourseLearnById.json")
    Call<Response_GetLearningHistory> getLearningHistory(@Query("accountId") @NonNull String phone,
                                                         @Query("pageNum") @NonNull int pageNum,
                                                         @Query("pageSize") @NonNull int pageSize);

    /**
     * Pages through the account's score detail records. The Java parameters are in the order
     * pageSize then pageNum, the reverse of the neighbouring list methods. A positional call meant
     * for page 1 with 20 rows must therefore be getScoreHistory(id, 20, 1), which Retrofit sends
     * as accountId=id&pageSize=20&pageNum=1. Swapping the two numbers still compiles, but it
     * silently requests page 20 with a page size of 1.
     */
    @GET("interface/personal/selectMyScoreDetailById.json")
    Call<Response_GetScoreHistory> getScoreHistory(@Query("accountId") @NonNull String phone,
                                                   @Query("pageSize") @NonNull int pageSize,
                                                   @Query("pageNum") @NonNull int pageNum);

    /**
     * Pages through the account's expense records, returned as Response_GetPurchaseHistory. Here
     * the order is pageNum then pageSize, unlike getScoreHistory just above, so the same page 1 of
     * 20 rows is getPurchaseHistory(id, 1, 20). The server reads the values by query name, so only
     * the Java argument order differs between these two methods.
     */
    @GET("interface/personal/selectExpensesRrecordById.json")
    Call<Response_GetPurchaseHistory> getPurchaseHistory(@Query("accountId") @NonNull String phone,
                                                         @Query("pageNum") @NonNull int pageNum,
                                                         @Query("pageSize") @NonNull int pageSize);

    /**
     * 用于获取收藏
     *
     * @param phone   手机号（认证标记）
     * @param pageNum 页数
     * @return 收藏信息
     */
    @GET("interface/personal/selectCollectionById.json")
    Call<Response_GetFavorite> getFavorite(@Query("accountId") @NonNull String phone,
                                           @Query("pageNum") @NonNull int pageNum,
                                           @Query("pageSize") @NonNull int pageSize);

    /**
     * 用于获取我的通知
     *
     * @param phone          手机号（认证标记）
     * @param messageStatus_ 消息状态
     * @param pageNum        页数
     * @return 我的通知信息
     */
    @GET("interface/personal/selectMyNoticeById.json")
    Call<Response_GetMyNotice> getMyNotice(@Query("accountId") @NonNull String phone,
                                           @Query("activeStatus") @NonNull String messageStatus_,
                                           @Query("pageNum") @NonNull int pageNum,
                                           @Query("pageSize") @NonNull int pageSize);


    /**
     * 用于发起预约
     *
     * @param cid_     预约ID
     * @param remarks_ 备注
     * @param phone    账户名
     * @return 预约情况
     */
    @FormUrlEncoded
    @POST("interface/expert/applyForConsulation.json")
    Call<Response_Base> doAppointment(@Field("accountId") @NonNull String phone,
                                      @Field("cId") @NonNull String cid_,
                                      @Field("remarks") @NonNull String remarks_);


    /**
     * 申请成为老师
     *
     * @param phone    账户名
     * @param schoolId 学校ID
     * @param level    年级
     * @param classNo  班级
     * @return 申请结果
     */
    @POST("interface/personal/beATeacher.json")
    Call<Response_Base> beATeacher(@Query("accountId") @NonNull String phone,
                                   @Query("schoolId") @NonNull String schoolId,
                                   @Query("classLvl") @NonNull String level,
                                   @Query("classNo") @NonNull String classNo);

    /**
     * 查询是否是老师
     *
     * @param accountId 账户名
     * @return 查询结果
     */
    @POST("interface/personal/isATeacher.json")
    Call<Response_Base> isATeacher(@Query("accountId") @NonNull String accountId);


    /**
     * 用于取消提醒
     *
     * @param accountId 账户名
     * @return 取消结果
     */
    @GET("interface/personal/cancelRedPointTips.json")
    Call<Response_Single<String>> cancelRedPointTips(
            @Query("accountId") @NonNull String accountId);

    /**
     * 用于账户名获取用户信息
     *
     * @param phone 账户名
     * @return 用户信息
     */
    @GET("interface/personal/selectPersonalInfoById.json")
    Call<Response_UserInfoDetail> getUserInfoDetail(@Query("accountId") @NonNull String phone);

    /**
     * 用于账户名获取包含子账户的用户信息
     * 非风检测专属接口
     *
     * @param phone 账户名
     * @return 包含子账户的用户信息
     */
    @GET("interface/personal/selectPersonalDetailById.json")
    Call<Response_GetUserInfoDetailIncludeChid> getUserInfoDetailIncludeChild(@Query("accountId") @NonNull String phone);

    /**
     * 上传用户头像
     *
     * @param map upload参数
     */
    @Multipart
    @POST("interface/image/upload.json")
    Call<Response_Base> uploadUserAvatar(@PartMap @NonNull final Map<String, RequestBody> map);

    /**
     * 修改用户昵称
     */
    @FormUrlEncoded
    @POST("interface/personal/setNickNameById.json")
    Call<Response_Base> changeUserName(@Field("accountId") @NonNull String accountId, @Field("nickName") @NonNull String newName);

    /**
     * 修改用户性别
     */
    @FormUrlEncoded
    @POST("interface/personal/setGenderById.json")
    Call<Response_Base> changeUserSex(@Field("accountId") @NonNull String accountId, @Field("gender") @NonNull int newSex);

    /**
     * 修改用户生日
     */
    @FormUrlEncoded
    @POST("interface/personal/setBirthDayById.json")
    Call<Response_Base> changeUserBirthday(@Field("accountId") @NonNull String accountId, @Field("birthday") @NonNull String newBirthday);

    /**
     * 修改用户签名
     */
    @FormUrlEncoded
    @POST("interface/personal/setSignatureById.json")
    Call<Response_Base> changeUserSignature(@Field("accountId") @NonNull String accountId, @Field("signature") @NonNull String newSignature);

    /**
     * 获取学校的年级和对应的班级信息
     *
     * @param schoolId 学校ID
     * @return 班级信息
     */
    @GET("interface/region/selectClassBySchoolId.json")
    Call<Response_GetClazzInfo> getClazzInfo(@Query("schoolId") @NonNull String schoolId);

    /**
     * 获取地区的学校信息
     *
     * @param regionId 地区ID
     * @return 学校信息
     */
    @GET("interface/region/selectSchoolByRegionId.json")
    Call<Response_GetSchoolInfo> getSchoolInfo(@Query("regionId") @NonNull String regionId);

    /**
     * 添加孩子
     */
    @FormUrlEncoded
    @POST("interface/personal/addChildrenById.json")
    Call<Response_Base> addChild(@Field("accountId") @NonNull String accountId, @Field("childName") @NonNull String childName);

    /**
     * 修改孩子姓名
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildNameById.json")
    Call<Response_Base> changeChildName(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("childName") @NonNull String newName);

    /**
     * 修改孩子性别
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildGenderById.json")
    Call<Response_Base> changeChildSex(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("gender") @NonNull int gender);

    /**
     * 修改孩子学校
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildSchoolById.json")
    Call<Response_Base> changeChildSchool(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("schoolId") @NonNull String schoolId);

    /**
     * 修改孩子班级
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildClassById.json")
    Call<Response_Base> changeChildClazz(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("schoolId") @NonNull String schoolId,
                                         @Field("classId") @NonNull String classId);

    /**
     * 修改孩子班级
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildClassById2.json")
    Call<Response_Base> changeChildClazz2(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("schoolId") @NonNull String schoolId,
                                          @Field("classLvl") @NonNull String classLvl, @Field("classNo") @NonNull String classNo);

    /**
     * 修改孩子生日
     */
    @FormUrlEncoded
    @POST("interface/personal/setChildBirthDayById.json")
    Call<Response_Base> changeChildBirthday(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId, @Field("birthday") @NonNull String birthday);

    /**
     * 删除孩子
     */
    @FormUrlEncoded
    @POST("interface/personal/deleteChildren.json")
    Call<Response_Base> deleteChild(@Field("accountId") @NonNull String accountId, @Field("childId") @NonNull String childId);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("interface/personal/changePwd.json")
    Call<Response_Base> changePassword(@Field("accountId") @NonNull String accountId, @Field("oldPwd") @NonNull String oldPwd, @Field("newPwd") @NonNull String newPwd);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("interface/personal/deleteMyCollection.json")
    Call<Response_Base> deleteFavorite(@Field("accountId") @NonNull String accountId, @Field("courseId") @NonNull String courseId);

    /**
     * 获取课程分类类型
     *
     * @param type 获取类型
     * @return 类型列表
     */
    @GET("interface/course/getAllType4Android.json")
    Call<Response_Fall<CatalogType>> getCourseAllType(@Query("type") @NonNull String type);

    /**
     * 获取课程信息详情
     *
     * @param id 课程ID
     * @return 课程信息详情
     */
    @GET("interface/course/getCorIntro.json")
    Call<Response_Single<CourseInfo>> getCorIntro(@Query("courseId") @NonNull String id);

    /**
     * 获取课程章节目录
     *
     * @param id 课程ID
     * @return 课程章节目录信息
     */
    @GET("interface/course/lsList.json")
    Call<Response_GetCourseChapter> getCourseChapter(@Query("courseId") @NonNull String id);

    /**
     * 购买课程课程信息详情
     *
     * @param corId     课程ID
     * @param accountId 登录用户ID
     * @return 购买课程课程信息详情
     */
    @FormUrlEncoded
    @POST("interface/payOrder/creatOrder.json")
    Call<Response_Single<CourseOrder>> createOrder(@Field("courseId") @NonNull String corId, @Field("accountId") @NonNull String accountId, @Field("ip") @NonNull String ip);

    /**
     * 专家咨询信息
     *
     * @param accountId 登录用户ID
     * @param expertId  专家ID
     * @return 预约列表
     */
    @GET("interface/expert/expertConsultationInfo.json")
    Call<Response_Specialist_Appointment> expertConsultationInfo(@Query("accountId") @NonNull String accountId, @Query("expertId") @NonNull String expertId);

    /**
     * 获取专家的预约列表
     *
     * @param accountId 登录用户ID
     * @param expertId  专家ID
     * @return 预约列表
     */
    @GET("interface/expert/getReservationByExpertId.json")
    Call<Response_Specialist_Appointment> getSpecialist_appointment_list(@Query("accountId") @NonNull String accountId, @Query("expertId") @NonNull String expertId);

    /**
     * 获取专家详情
     *
     * @param accountId 登录用户ID
     * @return 专家详情
     */
    @GET("interface/expert/selectExpertById.json")
    Call<Response_Specialist_Detail> getSpecialist_detail(@Query("accountId") @NonNull String accountId);

    /**
     * 获取专家热搜词列表
     *
     * @return 热搜词列表
     */
    @GET("interface/tag/selectHotTags.json")
    Call<Response_GetHotSearch> getSpecialistHotSearch();

    /**
     * 获取专家评价列表
     *
     * @param expertId_ 专家ID
     * @return 评价列表
     */
    @GET("interface/expert/selectCommentByExpertId.json")
    Call<Response_Specialist_Evaluate> getSpecialist_evaluate_list(@Query("expertId") @NonNull String expertId_, @Query("pageNum") @NonNull int pageNum, @Query("pageSize") @NonNull int pageSize);

    /**
     * 获取专家列表
     *
     * @param tag  标签
     * @param meta 搜索词
     * @return 专家列表
     */
    @GET("interface/expert/selectExpert.json")
    Call<Response_Specialist_List> getSpecialists_list(@Query("tag") @Nullable String tag, @Query("meta") @Nullable String meta, @Query("pageNum") @NonNull int pageNum, @Query("pageSize") @NonNull int pageSize);

    /**
     * 创建专家咨询订单
     *
     * @param cid_ 预约单号
     * @return 订单信息
     */
    @FormUrlEncoded
    @POST("interface/payConsultationOrder/creatConsulationOrder.json")
    Call<Response_Single<CourseOrder>> creatConsulationOrder(@Field("ip") @NonNull String ip, @Field("cId") @NonNull String cid_, @Field("accountId") @NonNull String accountId);

    /**
     * 查询订单是否付款
     *
     * @param cid_ 订单号
     * @return 确认结果
     */
    @GET("interface/payOrder/orderQueryById.json")
    Call<Response_Single<String>> orderQueryById(@Query("id") @NonNull String cid_);

    /**
     * 查询专家订单是否付款
     *
     * @param cid_ 预约单号
     * @return 确认结果
     */
    @GET("interface/payOrder/orderConsultationQuery.json")
    Call<Response_Single<String>> orderConsultationQuery(@Query("id") @NonNull String cid_);

    /**
     * 查询登录用户当前预约
     *
     * @param accountId_ 账户id
     * @return 预约列表
     */
    @GET("interface/expert/searchConsultation.json")
    Call<Response_GetMyConsulting> getMyConsulting(@Query("accountId") @NonNull String accountId_, @Query("pageNum") @NonNull int pageNum, @Query("pageSize") @NonNull int pageSize);

    /**
     * 查询登录用户过往预约
     *
     * @param accountId_ 账户id
     * @return 预约列表
     */
    @GET("interface/personal/selectExpiredReservationById.json")
    Call<Response_GetMyConsulting> getMyConsultingHistory(@Query("accountId") @NonNull String accountId_, @Query("pageNum") @NonNull int pageNum, @Query("pageSize") @NonNull int pageSize);


    /**
     * 用于父母对预约/咨询的评价列表
     *
     * @param accountId 账户id
     * @return 评价列表
     */
    @GET("interface/personal/selectAllCommentsById.json")
    Call<Response_GetMyEvaluation> getEvaluationOfConsulting(@Query("accountId") @NonNull String accountId, @Query("pageNum") @NonNull int pageNum, @Query("pageSize") @NonNull int pageSize);


    /**
     * 获取搜索标签api
     *
     * @return 标签名
     */
    @GET("interface/course/getAllCategories.json")
    Call<Response_GetCourseSearchType> getCourseSearchType();

    /**
     * 取消预约
     *
     * @param cid_ 预约单号
     * @return 确认结果
     */
    @FormUrlEncoded
    @POST("interface/payOrder/orderRefundApply.json")
    Call<Response_Single<String>> orderRefundApply(@Field("cId") @NonNull String cid_);

    /**
     * 同意费用
     *
     * @param accountId           账户id
     * @param reservationDetailId 预约单号
     * @param status              是否同意
     * @return 确认结果
     */
    @POST("interface/expert/payForApply.json")
    Call<Response_Base> payForApply(@Query("accountId") @NonNull String accountId, @Query("reservationDetailId") @NonNull String reservationDetailId, @Query("decide") @NonNull int status);

    /**
     * 预约付款
     *
     * @param accountId           账户id
     * @param reservationDetailId 预约单号
     * @param status              是否同意
     * @return 确认结果
     */
    @POST("interface/expert/payForReservation.json")
    Call<Response_Base> payForReservation(@Query("accountId") @NonNull String accountId, @Query("reservationDetailId") @NonNull String reservationDetailId, @Query("decide") @NonNull int status);

    /**
     * 拒绝支付用款
     *
     * @param applyId 预约单号
     * @return 确认结果
     */
    @FormUrlEncoded
    @POST("interface/expert/refuseConsulation.json")
    Call<Response_Single<String>> refuseConsulation(@Field("applyId") @NonNull String applyId);


    /**
     * 课程获取题目
     *
     * @param accountId 账号
     * @param lessonId  章节ID
     */
    @GET("interface/course/giveMeSubject.json")
    Call<Response_Fall<Question>> giveMeSubject(
            @Query("lessonId") String lessonId,
            @Query("accountId") String accountId);

    /**
     * 提交题目答案
     *
     * @param certification 账号
     * @param jsonArray     答案
     * @param lessonId      章节ID
     * @param courseId      课程ID
     */
    @FormUrlEncoded
    @POST("interface/course/submitAnswers.json")
    Call<Response_Single<String>> submitAnswers(@Field("accountId") @NonNull String certification,
                                                @Field("answers") @NonNull String jsonArray,
                                                @Field("lessonId") @NonNull String lessonId,
                                                @Field("courseId") @NonNull String courseId);

    /**
     * 浏览课程记录
     *
     * @param accountId 账号
     * @param lessonId  章节ID
     * @param peroid    时间间隔
     */
    @FormUrlEncoded
    @POST("interface/course/recordCourseTimes.json")
    Call<Response_Single<String>> recordCourseTimes(@Field("accountId") @NonNull String accountId,
                                                    @Field("lessonId") @NonNull String lessonId,
                                                    @Field("mins") @NonNull long peroid);

    /**
     * 点击课程
     */
    @FormUrlEncoded
    @POST("interface/course/clickCourse.json")
    Call<Response_Single<String>> clickCourse(@Field("courseId") String courseId,
                                              @Field("accountId") String username);


    /**
     * 获取课程评价
     */
    @GET("interface/course/selectCommentByCourseId.json")
    Call<Response_Course_Comment> getCourseComment(@Query("accountId") @NonNull String accountId, @Query("courseId") @NonNull String courseId, @Query("pageNum") @NonNull int num, @Query("pageSize") @NonNull int courseCommPageSize);

    /**
     * 删除自己的评论
     *
     * @param accountId_ 评论id
     */
    @FormUrlEncoded
    @POST("interface/personal/deleteComment.json")
    Call<Response_Single<String>> delEvaluation(@Field("id") @NonNull String accountId_, @Field("type") @NonNull String type);


    /**
     * 评论课程
     */
    @FormUrlEncoded
    @POST("interface/course/addComment.json")
    Call<Response_Base> addComment(@Field("courseId") @NonNull String courseId, @Field("userId") @NonNull String userId, @Field("comment") @NonNull String comment);

    /**
     * 用于标记已读
     *
     * @param id 通知ID
     */
    @POST("interface/personal/setNoticeChecked.json")
    Call<Response_Base> setNoticeChecked(@Query("id") @NonNull String id);

    /**
     * 评分课程
     */
    @FormUrlEncoded
    @POST("interface/course/gradeCourse.json")
    Call<Response_Base> gradeCourse(@Field("courseId") @NonNull String courseId, @Field("accountId") @NonNull String accountId, @Field("score") @NonNull int score);

    /**
     * 评价特定老师
     */
    @FormUrlEncoded
    @POST("interface/expert/addComment.json")
    Call<Response_Base> evaluateSpecialist(@Field("expertId") @NonNull String expertId, @Field("comment") @NonNull String comment, @Field("accountId") @NonNull String accountId);

    /**
     * 用于标记已经学过课程章节
     */
    @POST("interface/course/coursesLearn.json")
    Call<Response_Base> coursesLearn(@Query("courseId") @NonNull String courseId
            , @Query("lessonId") @NonNull String lessonId, @Query("accountId") @NonNull String accountId);

    /**
     * 标记课程评论
     */
    @GET("interface/course/markComment.json")
    Call<Response_CourseEvaluations> markComment(@Query("courseId") @NonNull String courseId
            , @Query("accountId") @NonNull String accountId, @Query("commentId") @NonNull String commentId);

    /**
     * 标记专家评论
     */
    @POST("interface/expert/markComment.json")
    Call<Response_CourseEvaluations> expert(@Query("expertId") @NonNull String expertId
            , @Query("commentId") @NonNull String commentId, @Query("accountId") @NonNull String accountId);


    /**
     * 获取课程评分
     */
    @GET("interface/course/getCourseScore.json")
    Call<Response_Base> getCourseScore(@Query("courseId") @NonNull String courseId);

    /**
     * 获取当前课程是否评分
     *
     * @param cid_  课程Id
     * @param cart_ 用户手机号
     * @return 是否评分
     */
    @GET("interface/course/isScored.json")
    Call<Response_Base> isScored(@Query("courseId") @NonNull String cid_, @Query("accountId") @NonNull String cart_);

    /**
     * 获取当前课程是否收藏
     *
     * @param cid_  课程Id
     * @param cart_ 用户手机号
     * @return 是否收藏
     */
    @GET("interface/course/isFav.json")
    Call<Response_Base> isFav(@Query("courseId") @NonNull String cid_, @Query("accountId") @NonNull String cart_);

    /**
     * 获取当前课程是否购买
     *
     * @param cid_  课程Id
     * @param cart_ 用户手机号
     * @return 是否直接进入课程
     */
    @GET("interface/course/isHaveCourse.json")
    Call<Response_Base> isHaveCourse(@Query("courseId") @NonNull String cid_, @Query("accountId") @NonNull String cart_);

    /**
     * 判定章节是否有题目
     *
     * @param lessonId 章节ID
     */
    @GET("interface/course/isHaveSubject.json")
    Call<Response_Single<String>> isHaveSubject(@Query("lessonId") String lessonId);


    /**
     * 评论文章
     *
     * @param cid_  文章Id
     * @param cart_ 评论内容
     * @param phone 用户手机号
     */
    @FormUrlEncoded
    @POST("interface/personal/addBlogComment.json")
    Call<Response_Base> addBlogComment(@Field("blogId") @NonNull String cid_, @Field("comment") @NonNull String cart_, @Field("accountId") @NonNull String phone);

    /**
     * 按类型添加积分
     *
     * @param accountId 用户手机号
     * @param itemId    项目Id
     * @param type      类型
     */
    @POST("interface/personal/addScore4Type.json")
    Call<Response_Base> addScore4Type(@Query("accountId") @NonNull String accountId, @Query("item_id") @NonNull String itemId, @Query("type") @NonNull Integer type);

    /**
     * 评论新闻
     *
     * @param cid_  新闻Id
     * @param cart_ 评论内容
     * @param phone 用户手机号
     */
    @FormUrlEncoded
    @POST("interface/personal/addNewsComment.json")
    Call<Response_Base> addNewsComment(@Field("newsId") @NonNull String cid_, @Field("comment") @NonNull String cart_, @Field("accountId") @NonNull String phone);


    /**
     * 添加课程收藏
     *
     * @param cid_  课程ID
     * @param cart_ 登录用户名
     * @return 添加收藏返回值
     */
    @FormUrlEncoded
    @POST("interface/course/addFav.json")
    Call<Response_Base> AddFav(@Field("courseId") @NonNull String cid_, @Field("accountId") @NonNull String cart_);

    /**
     * 标记新闻评论
     *
     * @param newsId    新闻ID
     * @param commentId 评论ID
     * @param accountId 账户id
     */
    @FormUrlEncoded
    @POST("interface/personal/markComment4News.json")
    Call<Response_CourseEvaluations> markComment4News(@Field("newsId") @NonNull String newsId
            , @Field("commentId") @NonNull String commentId, @Field("accountId") @NonNull String accountId);

    /**
     * 获取新闻的评价列表
     *
     * @param newsId   新闻ID
     * @param pageNum  当前页
     * @param pageSize 每页评论数
     * @return 评论信息List
     */
    @GET("interface/personal/selectNewsComment.json")
    Call<Response_Course_Comment> selectNewsComment(@Query("newsId") String newsId,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("accountId") String accountId);

    /**
     * 标记博客评论
     *
     * @param blogId    博客ID
     * @param commentId 评论ID
     * @param accountId 账户id
     */
    @FormUrlEncoded
    @POST("interface/personal/markComment4Blog.json")
    Call<Response_CourseEvaluations> markComment4Blog(@Field("blogId") @NonNull String blogId
            , @Field("commentId") @NonNull String commentId, @Field("accountId") @NonNull String accountId);

    /**
     * 获取博客的评价列表
     *
     * @param blogId   博客ID
     * @param pageNum  当前页
     * @param pageSize 每页评论数
     * @return 评论信息List
     */
    @GET("interface/personal/selectBlogCommentById.json")
    Call<Response_Course_Comment> selectBlogCommentById(@Query("blogId") String blogId,
                                                        @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("accountId") String accountId);


    /**
     * 获取博客列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页博客数
     * @return 博客信息List
     */
    @GET("interface/personal/selectBlogById.json")
    Call<Response_Blog> selectBlogById(@Query("accountId") String accountId,
                                       @Query("pageNum") int pageNum,
                                       @Query("pageSize") int pageSize);

    /**
     * 获取新闻列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页新闻数
     * @return 新闻信息List
     */
    @GET("interface/personal/selectNews.json")
    Call<Response_News> selectNews(@Query("pageNum") int pageNum,
                                   @Query("pageSize") int pageSize);

    /**
     * 获取课程列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页课程数
     */
    @GET("interface/course/selectCourse.json")
    Call<Response_GetMyCourse> selectCourse(@Query("accountId") @Nullable String accountId,
                                            @Query("cateCode") @Nullable String cateCode,
                                            @Query("cateCode2") @Nullable String cateCode2,
                                            @Query("lvl") @Nullable String lvl,
                                            @Query("meta") @Nullable String meta,
                                            @Query("pageNum") @NonNull int pageNum,
                                            @Query("pageSize") @NonNull int pageSize);

    /**
     * 按代码和类型获取课程列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页课程数
     */
    @GET("interface/course/giveMeCourses.json")
    Call<Response_GetMyCourse> givemeCourses(@Query("code") @Nullable Object code,
                                             @Query("type") @Nullable Object type,
                                             @Query("pageNum") @NonNull int pageNum,
                                             @Query("pageSize") @NonNull int pageSize);

    /**
     * 搜索好友
     *
     * @param meta 搜索词
     */
    @POST("interface/IM/searchFirend.json")
    Call<Response_UserList> searchFirend(@Query("meta") @NonNull String meta, @Query("accountId") @NonNull String accountId);

    /**
     * 根据imId获取好友信息
     */
    @POST("interface/IM/getFriendDetailByIMId.json")
    Call<Response_GetFriend> getFriendDetailByIMId(@Query("friendIMId") @NonNull String imId);

    /**
     * 申请好友
     */
    @POST("interface/IM/applyForFirend.json")
    Call<Response_Base> applyForFirend(@Query("accountId") @NonNull String phoneNumber, @Query("strangerId") @NonNull String stranger_id);

    /**
     * 获取好友详情
     *
     * @param friendId 好友ID
     */
    @POST("interface/IM/getFriendDetail.json")
    Call<Response_GetFriend> getFriendDetail(@Query("friendId") @NonNull String friendId);

    /**
     * 获取所有好友详情
     */
    @GET("interface/IM/getFriendRelationshipById.json")
    Call<Response_GetFriends> getFriendRelationshipById(@Query("accountId") @NonNull String phoneNumber);

    /**
     * 处理好友申请
     */
    @POST("interface/IM/dealWithFriendRequestById.json")
    Call<Response_GetNotifyInfo> dealWithFriendRequestById(@Query("id") @NonNull String cid, @Query("accountId") @NonNull String phoneNumber, @Query("status") @NonNull Integer pass);

    /**
     * 删除好友
     */
    @POST("interface/IM/deleteFriend.json")
    Call<Response_Base> deleteFriend(@Query("accountId") @NonNull String accountId, @Query("friendId") @NonNull String friendId);

    /**
     * 获取首页
     */
    @GET("interface/home/getHome.json")
    Call<Response_Home> getHome();

    /**
     * 获取问卷列表
     */
    @GET("interface/personal/getQuestionnaireList.json")
    Call<Response_Fall<Questionnaire>> getQuestionnaireList(@Query("accountId") String accountId);

    /**
     * 获取问卷列表项
     */
    @GET("interface/personal/getQItemList.json")
    Call<Response_Fall<QuestionnaireItem>> getQItemList(@Query("qId") String qId);

    /**
     * 提交问卷答案
     */
    @FormUrlEncoded
    @POST("interface/personal/recordQuestionnaireAnswer.json")
    Call<Response_Single<String>> recordQuestionnaireAnswer(@Field("accountId") @NonNull String accountId,
                                                            @Field("answers") @NonNull String answers,
                                                            @Field("id") @NonNull String id,
                                                            @Field("finished") @NonNull Integer finished);

    /**
     * 获取红点提醒
     */
    @GET("interface/personal/redPointTips.json")
    Call<Response_Single<String>> redPointTips(@Query("accountId") @NonNull String accountId);

}
