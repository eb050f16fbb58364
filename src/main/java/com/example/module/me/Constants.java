/*
 * Holds the server endpoint URLs that the me module uses, covering profile, favorites, ranking,
 * sign-in, uploads, help requests and Ideo records, plus notification status codes. POINT_DETAIL
 * and SCORE_RULE are web page routes ending in a question mark, so callers append query parameters
 * to them.
 */
package com.example.module.me;

/**
 * Interface fields are implicitly public, static and final, so code reads them as Constants.NAME
 * without any instance.
 */
public interface Constants {

	/**
	 * 获取用户信息
	 */
	String GET_USER_INFO           = "https://www.app.example/api/mobile/GetUserInfo";

	/**
	 * 获取我的收藏列表
	 */
	String GET_MY_FAVORITE         = "https://www.app.example/api/mobile/MyFavorite";

	/**
	 * 获取排名信息
	 */
	String GET_RANK_INFO_LIST      = "https://www.app.example/api/mobile/GetRankInfoList";

	/**
	 * 获取用户课程
	 */
	String GET_USER_COURSE_INFO_LIST = "https://www.app.example/api/mobile/GetUserCourseInfoList";

	/**
	 * 删除收藏
	 */
	String FAVORITE_DELETE         = "https://www.app.example/api/mobile/FavoriteDelete";

	/**
	 * 刪除收藏列表
	 */
	String FAVORITE_DELETES        = "https://www.app.example/api/mobile/FavoriteDeletes";

	/**
	 * 获取文章详情内容
	 */
	String ARTICLE_DETAIL          = "https://www.app.example/api/mobile/GetArticleDetailMore";

	/**
	 * 获取图书详情数据
	 */
	String BOOK_DETAIL             = "https://www.app.example/api/mobile/GetBookDetail";

	/**
	 * 签到接口
	 */
	String SignIn                 = "https://www.app.example/api/mobile/SignIn";

	/**
	 * 积分详情弹窗
	 */
	String POINT_DETAIL                 = "https://www.app.example//wechat/#/scoreDetail?";

	/**
	 * 积分规则弹窗
	 */
	String SCORE_RULE                 = "https://www.app.example//wechat#/scoreRule?";

	/**
	 * 获取积分明细
	 */
	String GetUserScoreByDay       = "https://www.app.example/api/AppEnum/GetUserScoreByDay";

	/**
	 * 上传图片
	 */
	String UPLOAD_ATTACHMENT       = "https://www.app.example/api/AppFile/UploadAttachment";

	/**
	 * 设置用户头像
	 */
	String SET_USER_PHOTO          = "https://www.app.example/api/mobile/SetUserPhoto";

	/**
	 * 设置用户信息
	 */
	String UPDATE_USER_INFO        = "https://www.app.example/api/mobile/UpdateUserInfo";

	/**
	 * 设置用户信息-邮箱
	 */
	String SET_USER_EMAIL          = "https://www.app.example/api/mobile/SetUserEmail";

	/**
	 * 设置用户密码
	 */
	String SET_USER_PASSWORD       = "https://www.app.example/api/mobile/SetUserPassword";

	/**
	 * 获取爱心帮扶列表
	 */
	String LOVE_AID_LIST           = "https://www.app.example/api/APPLoveAid/MyLoveAidPageList";

	/**
	 * 获取我的申请爱心帮扶详情
	 */
	String MY_LOVE_AID_DETAIL      = "https://www.app.example/api/AppLoveAid/MyLoveAidDetail";

	/**
	 * 爱心帮扶新建
	 */
	String LOVE_AID_CREATE         = "https://www.app.example/api/AppLoveAid/LoveAidCreate";


	/**
	 * Together with the next four constants, these are the create, delete, edit, detail and
	 * paged-list endpoints for Ideo records, all under the AppIdeo path.
	 */
	String ADD_MY_IDEO             = "https://www.app.example/api/AppIdeo/IdeoCreate";

	String DEL_MY_IDEO             = "https://www.app.example/api/AppIdeo/IdeoDelete";

	String EDIT_MY_IDEO            = "https://www.app.example/api/AppIdeo/IdeoEdit";

	String GET_MY_IDEO_DETAIL      = "https://www.app.example/api/AppIdeo/IdeoDetail";

	String GET_MY_IDEO_LIST        = "https://www.app.example/api/AppIdeo/MyIdeoPageList";


	/**
	 * Notification types are strings rather than ints, so compare them with equals, not with ==.
	 */
	String STATUS_STUDENT = "1";      // 学生端通知
	String STATUS_COURSE  = "2";      // 课程通知
	String STATUS_GROUP   = "3";      // 组织通知

}
