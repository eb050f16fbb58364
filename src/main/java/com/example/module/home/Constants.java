/*
 * Holds values shared across the home module. Most are channel or category ids kept as numeric
 * strings, and a few are word keys. Others are full endpoint URLs for the wish, activity, article,
 * course, figure and group APIs, web page URLs ending in a token parameter, and int article
 * channel ids. Fields of an interface are implicitly public, static and final, so callers read
 * them as Constants.NAME. Some ids share the same value, so those keys pick the same channel.
 */
package com.example.module.home;

public interface Constants {
    /**
     * Ids are strings of digits, even where the same number appears as an int below, so compare
     * them as strings.
     */
    String Readingclassics = "347"; //读原著

    String distancelearning = "348";//远程教育

    String huimin = "2148";      //惠民服务

    String shengyin = "2147";      //声音剪影

    String shubao = "2149";        //数字书报

    String appeal = "2152";      //呼声反馈

    String dianping = "2161";      //联系电话

    String thebeginningclass = "2169";  //开学第一课

    String siyi = "2170";        //丝绸之路

    String beautifulcommunity = "2160";   //美丽村屯

    /**
     * A complete endpoint URL used as is, with no query part for the caller to fill.
     */
    String LittleWishDelete = "https://www.community.example/api/AppWish/LittleWishDelete"; //删除心愿

    String dianbo = "339";        //民革电波

    String daode = "340";       //民革道德

    String partymember = "341";     //说政策

    String jietou = "2153";            //街头党课

    /**
     * A word key rather than a number, unlike most ids in this interface.
     */
    String CommunityDynamic = "CommunityDynamic";   //社区动态

    String PartyLeisure = "PartyLeisure";   //民革党员娱乐健身专区

    String agaianstList = "1127";   //反狗区

    String xianshen = "2154";         //乡村家风故事

    String PartyExpress = "1133";  //民革快讯

    /**
     * Same value as PartyExpress, so either key selects the same channel.
     */
    String dangqingsudi = "1133";  //党情速递

    String jiufen = "2171";    //救扶

    String achievementsList = "2172";    //民革成就

    String fengxian = "2173";     //先锋

    /**
     * Same value as thebeginningclass.
     */
    String StyleList = "2169";    //民革教育

    String Partybuilding = "2167";     //党建反贪廉政倡廉

    String lianggongkai = "2168";      //良工铠甲

    String beautifulChuanhui = "2164";     //川汇美丽

    String PartyMembersList = "1121";  //先锋指引

    String zaixian = "350";

    /**
     * Same value as PartyActivity; as a number it also equals ARTICLE_CHANEL_DYHD.
     */
    String PartyActivitiesList = "1118";  //来在在汇民革
    /**
     * Ends with a token parameter, so callers append the user's token; MY_EVAL and PARTY_PAYMENT
     * work the same way.
     */
    String rankList = "https://www.community.example//wechat/#/rankList?token=";       //排行榜
    String MY_LITTLE_WISH = "https://www.community.example/api/APPWish/MyLittleWish";     //我的心愿
    String Chuanhuipeople = "2165";     //川汇人物
    String zhengze = "2146";        //正泽论坛
    /**
     * Same value as achievementsList.
     */
    String wuran = "2172";      //敢为人先
    String Get_VANINDEX = "https://www.community.example/api/AppVan/GetVanIndex";   //先锋指引入口
    String Vanguard = "2156";       //先锋指引
    String LITTLE_WISH_CREATE = "https://www.community.example/api/APPWish/LittleWishCreate";   //创建小小心愿
    String LITTLE_WISH_LIST = "https://www.community.example/api/APPWish/LittleWishList";    //心愿列表
    String MY_EVAL = "https://www.community.example//wechat/#/myEval?token=";  //我的评价
    String LITTLE_WISH_DETAIL = "https://www.community.example/api/APPWish/LittleWishDetail";   //心愿详情
    String PARTY_PAYMENT = "https://www.community.example//wechat/#/partyPayment?token=";    //党费缴纳
    String LITTLE_WISH_CLAIM = "https://www.community.example/api/APPWish/LittleWishClaim";     //认领心愿
    String dianzan = "2159";   //点赞社区
    String Povertyalleviation = "2158";  //扶贫工作
    String PartyNews = "1125";   //最新政策
    String community = "2151";    //红色教育
    String GROUP_LIST_Tree = "https://www.community.example/api/mobile/GetGroupTree"; //群组列表tree
    
    
    String ACTIVITY_PAGE_LIST = "https://www.community.example/api/AppActivity/ActivityPageList";//活动分页返回
    String GET_NOTICE_INFO_LIST = "https://www.community.example/api/mobile/GetNoticeInfoList";  //获取通知列表信息
    String GET_ARTICLE_INFO_LIST = "https://www.community.example/api/mobile/GetArticleInfoList";   //获取文章列表
    /**
     * Ends with a question mark, so callers append the query string directly; the two figure URLs
     * below also end that way.
     */
    String GET_ARTICLE_DETAIL = "https://www.community.example/api/mobile/GetArticleDetail?";//获取文章详情
    String GET_COURSE_INFO_LIST = "https://www.community.example/api/mobile/GetCourseInfoList";//获取课程列表
    String GET_ARTICLE_INFO_COUNT = "https://www.community.example/api/mobile/GetActicleInfoCount";//获取文章百科
    String GET_LINK = "https://www.community.example/api/mobile/GetLink";//获取相关链接
    String GET_RECOMMEND_COURSE = "https://www.community.example/api/mobile/RecommendCourse";//获取推荐课程
    String GET_HIS_PERSON_LIST = "https://www.community.example/api/AppEnum/FigurePageList?";//历史人物
    String GET_FIGURE_DETAIL = "https://www.community.example/api/AppEnum/GetFigureDetail?";//历史人物详情
    
    String DelLoveAid = "https://www.community.example/api/AppLoveAid/DelLoveAid"; //删除助老项目列表
    
    //---------public id ---------
    String noticeList = "42"; //通知公告
    String policyList = "1126";//政策法规
    String newsList = "1136";//民革要闻
    String communityList = "1122";//社区交流
    String educationList = "1128";//学习教育
    String PublicityList = "1117";//对外宣传
    String PartyActivity = "1118";//民革活动
    
    /**
     * Int channel ids for code that needs numbers; 1118, 1121 and 1122 match PartyActivity,
     * PartyMembersList and communityList as strings.
     */
    int ARTICLE_CHANEL_DYHD = 1118;//对外活动
    int ARTICLE_CHANEL_DYXX = 1121;//对内信息
    int ARTICLE_CHANEL_DQSD = 1117;//党情速递
    int ARTICLE_CHANEL_SQDT = 1122;//社区动态
    int ARTICLE_CHANEL_DYFC = 1124;//对外风采
    int ARTICLE_CHANEL_DJYW = 1119;//党建要闻

     /**
      * Dyfc is a word key, while Gem is a numeric id like most above.
      */
     String Dyfc = "dyfc";
     String Gem = "2157";

}
