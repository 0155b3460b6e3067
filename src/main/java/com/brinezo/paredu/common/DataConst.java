/*
 * Holds the app's server addresses as compile-time constants: two base hosts, relative interface
 * paths grouped by feature, the texts and page addresses used for sharing, and a connection
 * timeout. Each path carries its server module in its prefix, such as interface/course,
 * interface/personal, interface/expert, interface/IM or interface/payOrder. A request address is
 * formed by joining WEBHOST with one WEBPATH_ value, and WEBPHOTO at the end shows that join done
 * inside the class.
 */
package com.brinezo.paredu.common;

/**
 * APP常量
 */
public class DataConst {

    /**
     * Ends with a slash, while the WEBPATH_ values have no leading slash, so WEBHOST +
     * WEBPATH_DOLOGIN has exactly one separator before interface/login/dologin.json. As a static
     * final String made from literals, it is a constant expression that javac copies into each
     * class using it, so changing it means recompiling those classes too.
     */
    public final static String WEBHOST = "http://interface.service.example/paredu/"; //主要服务器地址

    /**
     * Base for image and other resource files rather than interface calls. Like WEBHOST it ends
     * with a slash, so relative resource paths can be appended directly.
     */
    public final static String WEBIMGHOST = "http://res.service.example/paredu_resource/"; //图片资源服务器地址

    /**
     * 接口地址
     */
	public final static String WEBPATH_DOLOGON = "interface/reg/registUser.json";//注册
	/**
	 * Sign-up and password recovery each have their own verification-code path, so the code
	 * requests for the two flows go to different addresses.
	 */
	public final static String WEBPATH_FINDPSW = "interface/reg/findPsw.json";//找回密码
	public final static String WEBPATH_GETVALIDATECODE = "interface/reg/getPhoneCode2.json";//注册验证码
	public final static String WEBPATH_GETPHONECODEBYFINDPSW = "interface/reg/getPhoneCodeByFindPsw.json";//找回密码验证码

    /**
     * Login paths live under interface/login, and the three entries differ only in their file
     * part.
     */
    public final static String WEBPATH_DOLOGIN = "interface/login/dologin.json";
	public final static String WEBPATH_GETUSERBYCERT = "interface/login/getUserbyCert.json";
	public final static String WEBPATH_GETUSERBYCERT2 = "interface/login/getUserbyCert2.json";//用户登陆恢复数据

    public final static String WEBPATH_GETQITEMLIST = "interface/personal/getQItemList.json";
	public final static String WEBPATH_GETHOME = "interface/home/getHome.json";


    /**
     * Catalogue and course-list paths under interface/course, joined to WEBHOST like every
     * relative path here.
     */
    public final static String WEBPATH_GETALLTYPE = "interface/course/getAllType4Android.json";
    public final static String WEBPATH_LSLISTS = "interface/course/lsList.json";


    public final static String WEBPATH_GETCOURSECATEGORY = "interface/course/getAllCategories.json";
    public final static String WEBPATH_SELECTCOURSE = "interface/course/selectCourse.json";

	public final static String WEBPATH_SELECTCOURSECOUNT = "interface/course/selectCourseCount";

	/**
	 * News and blog each come as a read, a comment read and a comment add, all under
	 * interface/personal.
	 */
	public final static String WEBPATH_SELECTNEWS = "interface/personal/selectNews.json";
	public final static String WEBPATH_ADDNEWSCOMMENT = "interface/personal/addNewsComment.json";
	public final static String WEBPATH_SELECTNEWSCOMMENT = "interface/personal/selectNewsComment.json";

	public final static String WEBPATH_SELECTBLOGCOMMENTBYID ="interface/personal/selectBlogCommentById.json";
	public final static String WEBPATH_SELECTBLOGBYID = "interface/personal/selectBlogById.json";
	public final static String WEBPATH_ADDBLOGCOMMENT = "interface/personal/addBlogComment.json";


	/**
	 * Scoring and subject paths share the interface/course prefix with the catalogue paths above.
	 */
	public final static String WEBPATH_GETCOURSESCORE = "interface/course/getCourseScore.json";
    public final static String WEBPATH_ISHAVESUBJECT = "interface/course/isHaveSubject.json";
    public final static String WEBPATH_GIVEMESUBJECT = "interface/course/giveMeSubject.json";


    public final static String WEBPATH_GETCORINTRO = "interface/course/getCorIntro.json";

    /**
     * School and class lookups form a chain by their path names: schools by region id, then
     * classes by school id.
     */
    public final static String WEBPATH_GETSCHOOLINFO = "interface/region/selectSchoolByRegionId.json";
    public final static String WEBPATH_GETCLAZZINFO = "interface/region/selectClassBySchoolId.json";


    public final static String WEBPATH_ISHAVECOURSE = "interface/course/isHaveCourse.json";


    /**
     * Course actions taken while viewing a course: clicks, study records, answers, comments and
     * favourites. WEBPATH_DELETEFAVORITE and WEBPATH_GETFAVORITE sit in this block but use
     * interface/personal, so favourites are added through the course module and read or removed
     * through the personal one.
     */
    public final static String WEBPATH_CLICKCOURSE = "interface/course/clickCourse.json";
    public final static String WEBPATH_COURSESLEARN = "interface/course/coursesLearn.json";
    public final static String WEBPATH_GIVEMECOURSES = "interface/course/giveMeCourses.json";
    public final static String WEBPATH_ISSCORED = "interface/course/isScored.json";
    public final static String WEBPATH_GRADECOURSE = "interface/course/gradeCourse.json";
    public final static String WEBPATH_RECORDCOURSETIMES = "interface/course/recordCourseTimes.json";
    public final static String WEBPATH_SUBMITANSWERS = "interface/course/submitAnswers.json";
    public final static String WEBPATH_ADDCOMMENT = "interface/course/addComment.json";
    public final static String WEBPATH_ADDFAV = "interface/course/addFav.json";
    public final static String WEBPATH_DELETEFAVORITE = "interface/personal/deleteMyCollection.json";
    public final static String WEBPATH_GETFAVORITE = "interface/personal/selectCollectionById.json";

    public final static String WEBPATH_DELETECOMMENT = "interface/personal/deleteComment.json";


    /**
     * Personal history and list paths are all under interface/personal, except WEBPATH_ISFAV and
     * WEBPATH_MARKCOMMENT, which are course paths placed in this block.
     */
    public final static String WEBPATH_GETSCOREHISTORY = "interface/personal/selectMyScoreDetailById.json";
    public final static String WEBPATH_GETMYCOURSE = "interface/personal/selectCourseById.json";
    public final static String WEBPATH_GETLEARNINGHISTORY = "interface/personal/selectCourseLearnById.json";
    public final static String WEBPATH_GETQUESTIONNAIRELIST = "interface/personal/getQuestionnaireList.json";
    public final static String WEBPATH_ISFAV = "interface/course/isFav.json";
    public final static String WEBPATH_MARKCOMMENT = "interface/course/markComment.json";
    /**
     * Unlike its neighbours, this is a full address with the same text as WEBIMGHOST, so it is
     * used on its own. Prefixing it with WEBHOST would put two hosts in one address.
     */
    public final static String WEBPATH_IMAGEPATH = "http://res.service.example/paredu_resource/";
    public final static String WEBPATH_GETEVALUATION = "interface/personal/selectAllCommentsById.json";
    public final static String WEBPATH_GETMYNOTICE = "interface/personal/selectMyNoticeById.json";

    /**
     * Expert consulting paths live under interface/expert, except the history entry, which uses
     * interface/personal.
     */
    public final static String WEBPATH_GETMYCONSULTING="interface/expert/searchConsultation.json";
    public final static String WEBPATH_GETMYCONSULTINGHISTORY="interface/personal/selectExpiredReservationById.json";
    public final static String WEBPATH_GETSPECIALISTDETAIL="interface/expert/selectExpertById.json";
    public final static String WEBPATH_GETSPECIALIST="interface/expert/selectExpert.json";
	public final static String WEBPATH_GETSPECIALISTHOTSEARCH="interface/tag/selectHotTags.json";
	public final static String WEBPATH_GETSPECIALISTAPPOINTMENT="interface/expert/getReservationByExpertId.json";
    public final static String WEBPATH_GETSPECIALISTEVALUSTE="interface/expert/selectCommentByExpertId.json";
    public final static String WEBPATH_PAYFORAPPLY="interface/expert/payForApply.json";
    public final static String WEBPATH_DOAPPOINTMENT="interface/expert/applyForConsulation.json";

    /**
     * Reservation payment and expert comments reuse the interface/expert prefix, so
     * addComment.json here is a different address from the course WEBPATH_ADDCOMMENT.
     */
    public final static String WEBPATH_PAYFORRESERVATION="interface/expert/payForReservation.json";
    public final static String WEBPATH_EVALUATESPECIALIST="interface/expert/addComment.json";
    public final static String WEBPATH_expertConsultationInfo="interface/expert/expertConsultationInfo.json";
    public final static String WEBPATH_SETNOTICECHECKED ="interface/personal/setNoticeChecked.json";

	public final static String WEBPATH_GETCOURSECOMMENT="interface/course/selectCommentByCourseId.json";


	/**
	 * Comment marking exists once for courses as WEBPATH_MARKCOMMENT and once for experts here,
	 * and the two differ only in module prefix.
	 */
	public final static String WEBPATH_MARKCOMMENTEXPERT="interface/expert/markComment.json";


    /**
     * Profile edits use one path per field, for the account holder and for a child. The child
     * class setter also has a second form, WEBPATH_CHANGECHILDCLAZZ2, with its own address.
     */
    public final static String WEBPATH_CHANGEUSERNAME="interface/personal/setNickNameById.json";
	public final static String WEBPATH_ADDCHILD="interface/personal/addChildrenById.json";
    public final static String WEBPATH_CHANGECHILDNAME="interface/personal/setChildNameById.json";
	public final static String WEBPATH_CHANGEUSERSIGNATURE ="interface/personal/setSignatureById.json";
    public final static String WEBPATH_CHANGECHILDCLAZZ="interface/personal/setChildClassById.json";
    public final static String WEBPATH_CHANGECHILDSCHOOL="interface/personal/setChildSchoolById.json";
    public final static String WEBPATH_CHANGEUSERSEX="interface/personal/setGenderById.json";
	public final static String WEBPATH_CHANGECHILDSEX="interface/personal/setChildGenderById.json";
    public final static String WEBPATH_CHANGECHILDBIRTHDAY="interface/personal/setChildBirthDayById.json";
    public final static String WEBPATH_CHANGEUSERBIRTHDAY="interface/personal/setBirthDayById.json";
	public final static String WEBPATH_CHANGEPASSWORD ="interface/personal/changePwd.json";;
	public final static String WEBPATH_CHANGECHILDCLAZZ2 ="interface/personal/setChildClassById2.json";
	/**
	 * Two separate read paths for personal data, selectPersonalInfoById and
	 * selectPersonalDetailById, so callers must pick the one whose response they parse.
	 */
	public final static String WEBPATH_GETUSERINFODETAIL ="interface/personal/selectPersonalInfoById.json";
    public final static String WEBPATH_GETUSERINFODETAILINCLUDECHILD ="interface/personal/selectPersonalDetailById.json";
    public final static String WEBPATH_DELETECHILD ="interface/personal/deleteChildren.json";
     /**
     * 升级审核相关
     */

    public final static String WEBPATH_ISATEACHER = "interface/personal/isATeacher.json";//判断是否为老师
    public final static String WEBPATH_ADDSCORE4TYPE = "interface/personal/addScore4Type.json";
    public final static String WEBPATH_BEATEACHER = "interface/personal/beATeacher.json";//申请成为老师
    public final static String WEBPATH_ISCOMPLATEINFO = "interface/personal/isComplateInfo.json";//是否完善资料

    public final static String WEBPATH_GIVEMETAGS = "interface/personal/giveMeTags.json";//获取所有标签


    /**学员学习心得相关**/
    public final static String WEBPATH_MARKCOMMENT4BLOG = "interface/personal/markComment4Blog.json";//博客(心得)点赞
    public final static String WEBPATH_MARKCOMMENT4NEWS = "interface/personal/markComment4News.json";//资讯点赞

    /**版本检测**/
    public final static String WEBPATH_VERSIONCHECKING = "interface/personal/versionChecking.json";

    /**
     * 咨询订单表操作
     */
    public final static String WEBPATH_CREATCONSULATIONORDER="interface/payConsultationOrder/creatConsulationOrder.json";

	/**
	 *上传头像
	 */
	public final static String WEBPATH_UPLOADAVATAR="interface/image/upload.json";

    /**
     * 系统消息
     */
    public final static String WEBPATH_REDPOINTTIPS="interface/personal/redPointTips.json";//获取红点数量
    public final static String WEBPATH_CANCELREDPOINTTIPS="interface/personal/cancelRedPointTips.json";//清除某类型红点数量

    /**
     * 授权下载
     */

    public final static String WEBPATH_AUTHORIZEDDOWNLOAD="interface/course/authorizedDownload.json";//查看是否可以授权下载



    /**
     * 即时聊天
     */
    public final static String WEBPATH_GETFRIENDDETAIL="interface/IM/getFriendDetail.json";//查看好友资料
    public final static String WEBPATH_GETFRIENDDETAILBYIMID="interface/IM/getFriendDetailByIMId.json";//IMID查看好友资料

    public final static String WEBPATH_RECORDQUESTIONNAIREANSWER="interface/personal/recordQuestionnaireAnswer.json";

    public final static String WEBPATH_DEALWITHFRIENDREQUESTBYID="interface/IM/dealWithFriendRequestById.json";

    public final static String WEBPATH_GETFRIENDRELATIONSHIPBYID="interface/IM/getFriendRelationshipById.json";

    public final static String WEBPATH_SEARCHFIREND="interface/IM/searchFirend.json";

    public final static String WEBPATH_APPLYFORFIREND="interface/IM/applyForFirend.json";

    public final static String WEBPATH_DELETEFRIEND="interface/IM/deleteFriend.json";

    public final static String WEBPATH_REFUSECONSULATION="interface/expert/refuseConsulation.json";

    public final static String WEBPATH_ORDERREFUNDAPPLY="interface/payOrder/orderRefundApply.json";

    public final static String WEBPATH_ORDERCONSULTATIONQUERY="interface/payOrder/orderConsultationQuery.json";


    /**
     * Payment queries and refunds share interface/payOrder with the order creation path below.
     */
    public final static String WEBPATH_ORDERQUERYBYID="interface/payOrder/orderQueryById.json";

    //订单接口
    public final static String WEBPATH_CREATEORDER="interface/payOrder/creatOrder.json";

	public final static String WENXIN_ID = "YOUR_WECHAT_APP_ID";
	public final static String QQ_ID="YOUR_QQ_APP_ID";
	/**
	 * Plain texts for share cards, used as they are with no host joined.
	 */
	public final static String SHARE_TITLE="亲子共成长公共服务平台";//分享标题
	public final static String SHARE_TEXT="一站式家庭教育课程、咨询、服务专家";//分享文本
	/**
	 * Share addresses are full addresses and are never joined to WEBHOST.
	 */
	public final static String SHARE_PATH="http://www.service.example/web/version/version.action";

	/**
	 * The entries ending in id= expect the item's id appended; for example, SHARE_BLOG + 42 ends
	 * in blog.jsp?id=42.
	 */
	public final static String SHARE_BLOG="http://www.service.example/jsp/share/blog.jsp?id=";//分享文章路径
	public final static String SHARE_INFOMACTION="http://www.service.example/jsp/share/information.jsp?id=";//分享资讯路径
	/**
	 * apptype=1 comes before id=, so an appended id still fills the last parameter.
	 */
	public final static String SHARE_COURSE_PATH="http://203.0.113.10:8083/paredu/web/coursess/PlayVedio.action?apptype=1&id=";//分享课程路径


    /**
     * 网络连接超时时间
     */

    public final static int HTTP_CONNECT_TIMEOUT = 8;//秒
	/**
	 * Joins WEBHOST with the image path and ends in IMId=, so callers append a chat id. Both parts
	 * are constants, so the result is also a compile-time constant.
	 */
	public final static String WEBPHOTO = DataConst.WEBHOST +
		"interface/image/getImageByIMId.json?IMId=";
}
