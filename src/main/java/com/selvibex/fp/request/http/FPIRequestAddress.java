/*
 * Holds the constants that locate backend actions: a host, a port and a project name that
 * FPRequestConfig joins into a base address, and nested groups of action paths that callers add
 * after a '/'. Each action path is a controller segment followed by an action segment, with no
 * leading slash, so FPAddressUtils and FPRequestHelper can insert the separator themselves.
 * DEFAULT_MAX holds 20 as a maximum number of items per request. The groups are nested interfaces,
 * so each path is reached through its group name, such as FPCommon.recharge.
 */
package com.selvibex.fp.request.http;

/**
 * HTTP URL 占位符
 * 
 */
public interface FPIRequestAddress {

	/**
	 * Host part of the base address, read by FPAddressUtils when it builds the payment address.
	 */
	public static final String DEFAULT_DOMAIN = "service.example";
	/**
	 * The port is above zero, so FPRequestConfig writes it into the base address after a colon.
	 */
	public static final int DEFUALT_PORT = 11003;

	/**
	 * Last segment of the base address; action paths follow it after a slash.
	 */
	public static final String DEFAULT_PROJECT_NAME = "SXJPData.api";
	// 请求最大条目数
	public static final int DEFAULT_MAX = 20;

	// 共用
	public interface FPCommon {

		/**
		 * Grouped as common, but its path goes to the FPUserApi controller rather than FPCommon.
		 */
		public static final String checkCodeByPhone = "FPUserApi/getCheckCodeByPhone";
		/**
		 * Relative path, joined to the base address with a '/' like every other path here.
		 */
		public static final String uploadImageFile = "FPCommon/uploadImageFile";
		public static final String adList = "FPCommon/adList";
		/**
		 * Read by FPAddressUtils.makePAYURL to build the payment address.
		 */
		public static final String recharge = "FPCommon/recharge";
		/**
		 * Search action under the FPCommon controller path.
		 */
		public static final String seach = "FPCommon/search";

	}

	// 用户请求URL
	public interface FPUser {
		/**
		 * The login constant points at the loginByPassword action; loginByCheckCode on the next
		 * line is a separate action.
		 */
		public static final String login = "FPUserApi/loginByPassword";
		public static final String loginByCheckCode = "FPUserApi/loginByCheckCode";
		/**
		 * registerUser and register are two distinct server actions with different paths.
		 */
		public static final String registerUser = "FPUserApi/registerUser";
		public static final String register = "FPUserApi/register";
		public static final String userInfo = "FPUserApi/userDetail";
		/**
		 * The path keeps the capitalised action segment exactly as the constant name has it.
		 */
		public static final String GetPasswordByPhone = "FPUserApi/GetPasswordByPhone";
		public static final String editUser = "FPUserApi/editUser";
		public static final String userCollect = "FPUserApi/userCollect";
		/**
		 * Points at the userLearnProcess2 action, not at one named userLearnProcess.
		 */
		public static final String userLearnProcess = "FPUserApi/userLearnProcess2";

		/**
		 * Both learning-path actions are served by the FPUserApi controller, like the rest of this
		 * group.
		 */
		public static final String fetchLearnPaths = "FPUserApi/fetchLearnPaths";
		public static final String makeLearnPath = "FPUserApi/makeLearnPath";

		/**
		 * Also under FPUserApi; the action segment must match the server's exactly, since it is
		 * sent as given.
		 */
		public static final String preLoginByPhone = "FPUserApi/preLoginByPhone";
		public static final String userLearnLog = "FPUserApi/userLearnLog";

		/**
		 * Last FPUser path; like every path here it is relative to the project base address.
		 */
		public static final String userVips = "FPUserApi/userVips";
	}

	// 新闻请求URL
	public interface FPNews {
		// 新闻首页
		public static final String homeNewsList = "FPNewsApi/homeNewsList";
		// 获取可订阅的新闻列表
		public static final String newsList = "FPNewsApi/subscibeNewsList";
		// 取某个系列的最新新闻列表
		public static final String subscribeList = "FPNewsApi/subscibeList";
		// 新闻评论列表
		public static final String commentNewsList = "FPNewsApi/newsCommentList";
		// 发送新闻评论 （需要登录权限）
		public static final String sendComment = "FPNewsApi/commentNews";
		// 订阅新闻
		public static final String subscribe = "FPNewsApi/subscibe";
		// 获取新闻详情
		public static final String newsDetail = "FPNewsApi/newsDetail";
		// 收藏新闻
		public static final String collectNews = "FPNewsApi/collectNews";
	}

	// 课程学习活动请求URL
	public interface FPLearn {
		// 首页课程列表
		public static final String homeCourseList = "FPCourseApi/homeCourseList";
		// 订阅/取消订阅
		public static final String learnSubscribe = "FPCourseApi/addCourseSubscribe";
		// 已订阅课程列表
		public static final String courseSubscribeList = "FPCourseApi/subscribeList";
		// 课程列表
		public static final String courseList = "FPCourseApi/courseList";
		// 主播课程列表
		public static final String lecturerCourseList = "FPCourseApi/lecturerCourseList";
		// 主播排行列表
		public static final String lecturerRanking = "FPCourseApi/lecturerRanking";
		// 课程详情
		public static final String courseDetail = "FPCourseApi/courseDetail";
		// 余额购买课程
		public static final String buyCatalog = "FPCourseApi/buyCatalog";
		// 获取课程评论列表
		public static final String courseComments = "FPCourseApi/courseCommentList";
		// 发送课程评论
		public static final String sendComments = "FPCourseApi/commentCourse";
		// 收藏课程
		public static final String collectCourse = "FPCourseApi/collectCourse";
		// 获取用户学习课程笔记列表
		public static final String noteList = "FPCourseApi/noteList";
		// 用户添加课程笔记
		public static final String addNote = "FPCourseApi/addNote";
		// 课程笔记删除
		public static final String deleteNote = "FPCourseApi/deleteNote";
		// 用户记录课程学到的课时
		public static final String SetStudyCourseRecord = "FPCourseApi/SetStudyCourseRecord";
		// 获取当前课程学到了哪一课时
		public static final String GetStudyCourseRecord = "FPCourseApi/GetStudyCourseRecord";
		// 当用户看完此课程时调用
		public static final String EndStudyCourseRecord = "FPCourseApi/EndStudyCourseRecord";
	}

	// 直播活动请求URL
	public interface FPLive {
		// 直播列表
		public static final String liveList = "FPLiveApi/liveNewsList";
		// 直播详情
		public static final String liveDetail = "FPLiveApi/liveDetail";
		// 直播消费方式
		public static final String liveItems = "FPLiveApi/liveItems";
		// 直播打赏，点赞
		public static final String liveConsume = "FPLiveApi/consumeLiveItem";
		// 观看直播
		public static final String watchLive = "FPLiveApi/watchLive";
		// 结束观看
		public static final String endWatchLiveAndCalcPoints = "FPLiveApi/endWatchLiveAndCalcPoints";
	}

	// 活动请求URL
	public interface activitys {
		// 活动列表
		public static final String activityList = "FPActivityApi/activityList";
		// 详情
		public static final String activityDetail = "FPActivityApi/activityDetail";
		// 报名
		public static final String joinActivity = "FPActivityApi/registerActivity";
		// 活动评论列表
		public static final String activityCommentList = "FPActivityApi/activityCommentList";
		// 评论
		public static final String commentActivity = "FPActivityApi/commentActivity";
		// 收藏
		public static final String collectActivity = "FPActivityApi/collectActivity";
		// 获取座位列表
		public static final String activitySeatList = "FPActivityApi/activitySeatList";
		// 请求签到码
		public static final String activityRequestCode = "FPActivityApi/activityRequestCode";
		// 验证签到码并签到
		public static final String requestCodeInvaildate = "FPActivityApi/requestCodeInvaildate";
		// 签到
		public static final String signInActivity = "FPActivityApi/signInActivity";
	}

}
