/*
 * Holds the client's shared configuration: one HTTPS base address, a set of endpoint strings each
 * formed by appending a relative path to it, FTP connection settings, and the signed-in member
 * held in a static field. It also offers one helper that shows a short toast. There are no
 * instances, and callers read the static members directly. The endpoint strings are compile-time
 * constants, so Java copies their values into each class that uses them, and a changed base
 * address reaches those classes only once they are recompiled.
 */
package com.norralio.common;

import android.app.Activity;
import android.widget.Toast;

import com.norralio.info.MemberDTO;

public class UrlCommon {

	/**
	 * Ends with a slash, and every path appended below has no leading slash, so the joins yield
	 * exactly one separator. For example, LOGIN becomes this base immediately followed by
	 * member/unionLogin.
	 */
	public static final String URL="https://volunteer.example/";	//接口地址
    /**
     * A mutable static shared by the whole process. It starts as null and nothing here assigns it,
     * so readers must handle null until some other code stores a member.
     */
    public static MemberDTO userDto;

	/**
	 * Unlike the endpoints, the FTP settings are not final. They can be reassigned at runtime, and
	 * any change is seen by every reader in the process.
	 */
	public static  String FTP_IP="203.0.113.10";//ftp数据
	/**
	 * Holds the port as text, so a socket API expecting an int needs it parsed first. The value 21
	 * is the standard FTP control port.
	 */
	public static  String FTP_POST="21";//ftp数据
	public static  String FTP_USERNAME="YOUR_FTP_USERNAME";//ftp数据
	public static  String FTP_PASSWORD="YOUR_FTP_PASSWORD";//ftp数据

	/**
	 * Each constant below is the base address joined to a relative path. Editing a path changes
	 * only that one constant.
	 */
	public static final String FLASH = URL + "indexImgSet/getIndexImg";//首页图片
	/**
	 * Also ends with a slash, so a relative image name can be appended straight after it to form a
	 * full image address.
	 */
	public static final String PICURL = URL + "upImages/";	//图片地址
	public static final String SENDMSG = URL + "sms/pushSmsCode";	//发送短信验证码
	public static final String VERIFICATION = URL + "sms/verifyPhoneANDCode";	//验证短信的正确性
	public static final String GETREGISTEDNUMS = URL + "member/getRegistedNums";	//已注册人数
	public static final String REGIST = URL + "member/appAdd";	//注册
	public static final String LOGIN = URL + "member/unionLogin";	//登录
	public static final String TEAMBACK =URL + "article/showRegisterSuccess";	//注册完成返回
	public static final String GETSIGNACTIVITYLIST = URL + "member/searchNearActive";	//获取签到活动
	public static final String SEARCHMYACTIVE = URL + "member/searchMyActive";	//查询我的活动
	public static final String GETSIGN = URL + "zhaomu/getSign";	//活动签到
	public static final String UPDATEPWD = URL + "member/appResetPwd";	//修改密码
	public static final String FORGETPWD = URL + "member/setPwd";	//忘记密码
	public static final String TEAMINFO = URL + "member/showDetail";	//组织详情
	public static final String JOINEDTEAMS = URL + "member/findMyTeam";	//查询已经加入的团队
	public static final String JOINEDACTIVITIES = URL + "member/findMyActive";	//查询已经加入的活动
	public static final String RECRUITTEAMS = URL + "zhaomu/teamDataGrid";	//团队成员招募列表
	public static final String RECRUITACTIVITY = URL + "zhaomu/activeDataGrid";	//正在招募的活动列表
	public static final String RECRUITACTIVITYINFO = URL + "zhaomu/showDetial";	//志愿招募 查看详情
	public static final String TEAMLIST = URL + "member/teamDataGrid";	//团队列表
	public static final String KCYG = URL + "course/courseDataGrid";	//课程预告
	public static final String KCHG = URL + "course/courseHisDataGrid";	//课程回顾
	public static final String KCBM = URL + "courseSignup/appAdd";	//课程报名
	public static final String YXJS = URL + "lecturer/lecturerDataGrid";	//优秀讲师
	public static final String JSXQ = URL + "lecturer/showDetial";	//讲师详情
	public static final String JSKC = URL + "course/lecturerCourseDataGrid";	//讲师课程
	public static final String YBMKC = URL + "course/learnedCourseDataGrid";	//我已报名的课程
	/**
	 * Same string as POSTBARTYPE and GETSERVICETYPE. Editing one of the three leaves the others on
	 * the old path.
	 */
	public static final String QUESTIONSLIST = URL + "dictionary/findByParentId";	//常见问题列表
	public static final String GOODSLIST = URL + "goods/goodsDataGrid";	//商品列表
	public static final String GOODSINFO = URL + "goods/getGoodsById";	//商品详情
	public static final String EXCHANGE = URL + "goodsExchange/addGoodsExchange";	//兑换商品
	public static final String EXCHANGEGOODS = URL + "goodsExchange/dataGrid";	//我兑换的商品
	/**
	 * Resolves to the same endpoint as QUESTIONSLIST, since both append dictionary/findByParentId
	 * to the base.
	 */
	public static final String POSTBARTYPE = URL + "dictionary/findByParentId";	//发帖子 帖子分类
	public static final String POSTAMESSAGE = URL + "topic/appAdd";	//发帖子
	public static final String UPDATEINFOR = URL + "member/update";	//修改个人信息
	public static final String UPLOADIMAGE = URL + "upload/uploadImg";	//上传图片
	public static final String POSTBARSLIST = URL + "topic/getTopicList";	//帖子列表
	public static final String POSTBARINFO = URL + "topic/topicDetail";	//帖子详情
	public static final String POSTBARPICUP = URL + "topic/fileUpload";	//上传帖子资料
	public static final String FLOORLIST = URL + "topicComment/getTopicCommentList";	//楼层列表
	public static final String CLICKLIKE = URL + "topicLikedcomplaint/appAdd";	//点赞和投诉
	public static final String STRATUMLIST = URL + "topicComment/appAdd";	//发表回复
	public static final String ADDUP = URL + "zhaomu/findJifenByMid";	//查询积分
	public static final String WISHLIST = URL + "weiWish/weiWishDataGrid";	//微心愿列表
	public static final String WISHADD = URL + "weiWish/add";	//添加微心愿
	public static final String WISHALL = URL + "weiWish/findAllByTitle";	//搜索微心愿
	public static final String WDWXY = URL + "weiWish/getMyWeiWish";	//我的微心愿
	public static final String ACTIONLIST = URL + "weiActive/weiActiveDataGrid";	//微活动列表
	public static final String ACTIONADD = URL + "weiActive/add";	//添加微活动
	public static final String ACTIONUPPIC = URL + "weiActive/fileUpload";	//上传微活动图片
	public static final String WDWXD = URL + "weiActive/getMyWeiActive";	//我的微活动
	public static final String PERSONSTAR = URL + "personCenter/personStar";	//个人中心
	public static final String UPBZFC = URL + "handclap/appAdd";	//上传帮助发出
	public static final String BZFCUPPIC = URL + "handclap/fileUpload";	//上传帮助发出图片
	public static final String BZFCDZ = URL + "shootLikedcomplaint/appAdd";	//帮助发出点赞/投诉
	public static final String SLIDESHOW = URL + "hotPic/getHotPicList";	//获取轮播图
	public static final String REPORTR = URL + "report/appAdd";	//上传举报资料
	public static final String BZFCLIST = URL + "handclap/getHandclapList";	//帮助发出列表
	public static final String WHEELINFO = URL + "hotPic/showDetialWx";	//轮播图详情
	public static final String GETARTICLELIST = URL + "article/articleDataGrid";	//新闻热评列表
	public static final String GETARTICLEINFO = URL + "article/showDetial";	//热评详情
	public static final String COMMENTNEWS = URL + "articleComment/appAdd";	//发表评论
	public static final String COMMENTLISTS = URL + "articleComment/getArticleCommentList";	//评论列表
	public static final String COMMENTSHPS = URL + "shootComment/appAdd";	//帮助发出评论
	public static final String SHPPLLB = URL + "shootComment/getShootCommentList";	//帮助发出评论列表
	public static final String ISJOINACTIVITY = URL + "relation/isJoinActive";	//是否参加了志愿活动
	public static final String ISJOINTEAM = URL + "relation/isJoinTeam";	//是否加入了组织
	public static final String JOINACTIVITIES = URL + "relation/addActive";	//参与志愿活动
	public static final String JOINTEAM = URL + "relation/addTeam";	//加入团队
	public static final String DELETECOMMENT = URL + "articleComment/articleCommentDel";	//删除评论
	public static final String UPSHP = URL + "shoot/appAdd";	//帮你拍
	public static final String SHPSCPIC = URL + "shoot/fileUpload";	//上传帮你拍图片
	public static final String SHPLB = URL + "shoot/getShootList";	//帮你拍列表
	public static final String SHPXQ = URL + "shoot/detail";	//帮你拍详情
	public static final String REPLAYBUILDINGPIC = URL + "topicComment/fileUpload";	//回复楼层图片
	/**
	 * These two account-removal endpoints sit under the user/ prefix, while most member actions
	 * above use member/.
	 */
	public static final String SHANCHUXINXI = URL + "user/cancellationUserData";	//注销用户数据
	public static final String ZHUXIAO = URL + "user/delete";	//注销用户
	public static final String WDQXWMY = URL + "shoot/getMyShootList";	//我的帮你拍列表
	public static final String LOVEPLAT = URL + "qiuzhu/qiuzhuDataGrid";	//爱心平台
	public static final String PLWD = URL + "topicComment/getTopicCommentMeList";	//评论我的
	public static final String MYCOMMENTS = URL + "articleComment/geMyArticleCommentList";	//热评--我的评论
	/**
	 * The third constant built from dictionary/findByParentId, so all three are equal strings.
	 */
	public static final String GETSERVICETYPE = URL + "dictionary/findByParentId";	//获取服务类型
	public static final String CALCULATETIMELENGTH = URL + "zhaomu/calculatTime";	//计算时长
	public static final String ATTENTION = URL + "follow/appadd";	//关注
	public static final String ATTENTIONFANS = URL + "mgr/userBaseInfo";	//查看关注和粉丝
	public static final String FANS = URL + "mgr/myFansUserList";	//粉丝列表
	public static final String FOCUSON = URL + "mgr/myFollowedUserList";	//关注列表
	public static final String CANCELATTENTION = URL + "follow/appcancel";	//取消关注
	public static final String MYTOPICCOMMENTLIST = URL + "topicComment/getMyTopicCommentList";	//我的回复列表
	public static final String MYISSUE = URL + "topic/getMyTopicList";	//我的主题
	/**
	 * The question mark stands for a number of days that the endpoint supplies; nothing in this
	 * class fills it in.
	 */
	public static final String RECENTACTIVITY = URL + "zhaomuDays/newlyActiveNums";	//还有？天就有活动了
	public static final String YZMLB = URL + "zhaomu/zhaomuMemberList";	//招募的成员列表
	public static final String RECENTACTIVITIES = URL + "zhaomuDays/newlyActiveDataGrid"; //即日的招募活动
	public static final String TCTD = URL + "member/removePersonByTdidMid"; //踢出团队
	public static final String SENDEMAILMSG = URL + "email/sendEmail"; //发送邮件消息
	public static final String ALLPOSTNUM = URL + "topic/topicTotalNum"; //主题总数
	public static final String SHAREPOSTBAR = URL + "share/topicDetail"; //页面share
	public static final String SIGN = URL + "member/addSign"; //签到
	public static final String UPREPORTPIC  = URL+ "report/fileUpload"; //上传举报图片
	/**
	 * This delete and the post delete on the next line both append to the same base, so they move
	 * with it when the base changes.
	 */
	public static final String DELETEREPLAY  = URL+ "topicComment/topicCommentDel"; //删除某一条回复 APP使用
	public static final String DELETEPOSTBAR  = URL+ "topic/topicDel"; //删除某一条帖子  APP使用
	public static final String GETFLOORREPLAYBYID  = URL+ "topicComment/getRepeatTopicCommentList"; //查看某一楼层的所有回复

    /**
     * Declared as a compile-time constant like the rest, so its value is copied into each class
     * that reads it.
     */
    public static final String UPDATA  = URL+ "checkUpdate/findUpdate"; //升级

    	//信访投诉
	public static final String SHENSU="http://volunteer.example/appealController/add";
	//申诉历史记录
	public static final String SHENSUJILU="http://volunteer.example/appealController/findAppealByUserId";
	//申诉回复记录
	public static final String SHENSUHFJILU="http://volunteer.example/appealController/findAppealReplyById";




	/**
	 * Shows the text briefly, using the activity as the Context. Android expects toasts to be
	 * created on a thread with a Looper, normally the main thread, so callers on background
	 * threads must switch threads first. Inside the body, Toast refers to the Android class,
	 * because Java keeps method names and type names in separate namespaces.
	 */
	public static void Toast(Activity activity, String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

}
