/*
 * Builds the home screen's function menu and turns a tapped entry into navigation. getInstall
 * returns one shared instance and, on every call, recomputes the static isAdamin flag from the
 * current user's role. defaultPosition and case 20 of onClick read that flag, so getInstall should
 * run before them whenever the role may have changed. laodShowAllData groups the entries into
 * titled sections, while laodAllData returns the same entries as one flat list. Entries are built
 * with numbers that match the case labels of onClick, which starts an ARouter route, a WebActivity
 * page or a fragment switch through EventBus.
 */
package com.example.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.home.activity.HisPersonActivity;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.HomeFunctionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FunctionMenu {
    /**
     * Created on the first getInstall call and reused afterwards; nothing in this class resets it.
     */
    public static FunctionMenu install;

    /**
     * Comma-separated entry numbers, each followed by a comma, returned by defaultPosition for
     * admin roles. The items match numbers used in laodAllData, but 05 carries a leading zero, so
     * it equals entry 5 only when read as an integer, not when compared as text.
     */
    private String ISADMIN_POSITION = "20,21,22,33,30,05,13,";
    /**
     * Returned for every other role; it holds the same text as ISADMIN_POSITION, so the role makes
     * no difference to the default.
     */
    private String NOADMIN_POSITION = "20,21,22,33,30,05,13,";

    /**
     * Static and shared by all callers: false until the first getInstall call, then whatever the
     * most recent call computed.
     */
    public static boolean isAdamin;

    /**
     * Creates the instance on first use and refreshes isAdamin on each call, so a caller that
     * skips it after the user's role changes keeps reading the old flag.
     */
    public static FunctionMenu getInstall() {
        if (install == null) {
            install = new FunctionMenu();
        }

        String mRoles = User.getInstance().getRoles();

        // Each role is compared as one exact, case-sensitive string, and equals is called on the
        // literal, so a null role gives non-admin instead of throwing. For example, "portaladmin"
        // sets the flag true, while "Admin" or a value listing several roles sets it false.
        if ("admin".equals(mRoles) || "portaladmin".equals(mRoles)|| "unit".equals(mRoles)) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }

        return install;
    }



    /**
     * Chooses between the two strings using the flag from the last getInstall call; with role
     * "unit" this returns ISADMIN_POSITION.
     */
    public String defaultPosition() {
        if (isAdamin) {
            return ISADMIN_POSITION;
        } else {
            return NOADMIN_POSITION;
        }
    }

    /**
     * Returns a fresh list of eight sections on each call; only indexes 0 to 3 get a setList call
     * here, and the sections at indexes 4 to 7 are left as constructed.
     */
    public List<HomeFunctionInfo> laodShowAllData() {
        List<HomeFunctionInfo> mHomeList = new ArrayList<>();

        // Insertion order matters: the get(0) to get(3) calls below attach entry lists by index,
        // so reordering these lines moves entries into other sections.
        mHomeList.add(new HomeFunctionInfo("政策宣讲"));
        mHomeList.add(new HomeFunctionInfo("民意征集"));
        mHomeList.add(new HomeFunctionInfo("居民议事"));
        mHomeList.add(new HomeFunctionInfo("民生服务"));
        mHomeList.add(new HomeFunctionInfo("文化娱乐"));
        mHomeList.add(new HomeFunctionInfo("励志同心"));
        mHomeList.add(new HomeFunctionInfo("组织"));
        mHomeList.add(new HomeFunctionInfo("个人"));


        // Both branches build identical lists, so the result does not depend on the role.
        if (isAdamin) {
            // Section 0 takes numbers 0 to 5, section 1 takes 10 to 17, section 2 takes 20 to 28
            // without 24, and section 3 takes 30 to 33; each number matches a case in onClick.
            List<HomeEntrance> p1 = new ArrayList<>();
            p1.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));
            p1.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
            p1.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
            p1.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
            p1.add(new HomeEntrance(0, "排行榜", R.mipmap.zk_ranking, 4));
            p1.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));


            List<HomeEntrance> p2 = new ArrayList<>();
            p2.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
            p2.add(new HomeEntrance(0, "最美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
            p2.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
            p2.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
            p2.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
            p2.add(new HomeEntrance(0, "出彩川汇人", R.mipmap.zk_brilliant_people, 15));
            p2.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
            p2.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));


            List<HomeEntrance> p3 = new ArrayList<>();
            p3.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
            p3.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
            p3.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
            p3.add(new HomeEntrance(0, "组织结构", R.mipmap.zk_organization_structure, 23));
            p3.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));
            // This entry reuses the icon of entry 2.
            p3.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
            p3.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
            p3.add(new HomeEntrance(0, "民生诉求", R.mipmap.minsheng, 28));

            List<HomeEntrance> p4 = new ArrayList<>();
            p4.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
            p4.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
            p4.add(new HomeEntrance(0, "我的收藏", R.mipmap.zk_my_ollection, 32));
            p4.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));

            // These indexes exist only because eight sections were added above.
            mHomeList.get(0).setList(p1);
            mHomeList.get(1).setList(p2);
            mHomeList.get(2).setList(p3);
            mHomeList.get(3).setList(p4);

        } else {

            // Same entries as the admin branch; an edit to one branch has to be copied to the
            // other to keep both menus identical.
            List<HomeEntrance> p1 = new ArrayList<>();
            p1.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));
            p1.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
            p1.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
            p1.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
            p1.add(new HomeEntrance(0, "排行榜", R.mipmap.zk_ranking, 4));
            p1.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));


            List<HomeEntrance> p2 = new ArrayList<>();
            p2.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
            p2.add(new HomeEntrance(0, "最美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
            p2.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
            p2.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
            p2.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
            p2.add(new HomeEntrance(0, "出彩川汇人", R.mipmap.zk_brilliant_people, 15));
            p2.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
            p2.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));


            List<HomeEntrance> p3 = new ArrayList<>();
            p3.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
            p3.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
            p3.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
            p3.add(new HomeEntrance(0, "组织结构", R.mipmap.zk_organization_structure, 23));
            p3.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));
            p3.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
            p3.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
            p3.add(new HomeEntrance(0, "民生诉求", R.mipmap.minsheng, 28));

            List<HomeEntrance> p4 = new ArrayList<>();
            p4.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
            p4.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
            p4.add(new HomeEntrance(0, "我的收藏", R.mipmap.zk_my_ollection, 32));
            p4.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));

            mHomeList.get(0).setList(p1);
            mHomeList.get(1).setList(p2);
            mHomeList.get(2).setList(p3);
            mHomeList.get(3).setList(p4);

        }

        return mHomeList;
    }

    /**
     * Returns the same 26 entries as laodShowAllData, flattened in the same order (6 + 8 + 8 + 4);
     * unlike that method, it never reads isAdamin.
     */
    public List<HomeEntrance> laodAllData() {
        List<HomeEntrance> resultList = new ArrayList<>();

        // Each entry repeats its text, icon and number from laodShowAllData, so both methods must
        // be kept in step when an entry changes.
        resultList.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));
        resultList.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
        resultList.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
        resultList.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
        resultList.add(new HomeEntrance(0, "排行榜", R.mipmap.zk_ranking, 4));
        resultList.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));


        resultList.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
        resultList.add(new HomeEntrance(0, "最美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
        resultList.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
        resultList.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
        resultList.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
        resultList.add(new HomeEntrance(0, "出彩川汇人", R.mipmap.zk_brilliant_people, 15));
        resultList.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
        resultList.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));


        resultList.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
        resultList.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
        resultList.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
        resultList.add(new HomeEntrance(0, "组织结构", R.mipmap.zk_organization_structure, 23));
        resultList.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));
        resultList.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
        resultList.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
        resultList.add(new HomeEntrance(0, "民生诉求", R.mipmap.minsheng, 28));

        resultList.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
        resultList.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
        resultList.add(new HomeEntrance(0, "我的收藏", R.mipmap.zk_my_ollection, 32));
        resultList.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));




        return resultList;
    }

    /**
     * Dispatches on an entry number. Numbers without a case, such as 6 to 9, 29, anything above 37
     * or any negative value, do nothing. Cases 18, 19, 24 and 34 to 37 are not produced by either
     * list built here.
     */
    public void onClick(Context context, int position) {
        switch (position) {
            // Cases 0 to 2 share one course route and differ only in the TYPE, ChannelId and title
            // extras they pass.
            case 0:
                //远程教育
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "distancelearning")
                        .withCharSequence("ChannelId", "348")
                        .withCharSequence("title","远程教育")
                        .navigation();
                break;
            case 1:
                //经典朗读
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "Readingclassics")
                        .withCharSequence("ChannelId", "347")
                        .withCharSequence("title","经典朗读")
                        .navigation();
                break;
            case 2:
                //党员培训
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "partymember")
                        .withCharSequence("ChannelId", "341")
                        .withCharSequence("title","党员培训")
                        .navigation();
                break;
            // Opens its route with no extras, like cases 5, 18, 19, 25, 32 and 33.
            case 3:
                //全民阅读
                ARouter.getInstance().build("/ebook/BookListActivity")
                        .navigation();
                break;
            // Opens WebActivity directly instead of an ARouter route, putting the user's sign into
            // the token query parameter; unlike cases 21 and 22, it passes no Title extra.
            case 4:
                //排行榜
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("URL", "https://www.portal.example//wechat/#/rankList?token=" + User.getInstance().getSign() + "&source=android");
                context.startActivity(intent);
                break;
            case 5:
                //挑战答题（在线答题）
                ARouter.getInstance().build("/onlinereply/OnlineReplyActivity")
                        .navigation();
                break;
            // Cases 10 to 17 open notice or news lists. Cases 11, 12, 13, 15, 16 and 17 pass TYPE,
            // CategoryCode and title, while 10 and 14 pass mCurrentChannelCode and info_title
            // instead, with 14 also sending its own TYPE.
            case 10:
                //通知公告
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126")
                        .withCharSequence("info_title", "通知公告")
                        .navigation();
                break;
            case 11:
                //最美川汇
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","beautifulChuanhui")
                        .withCharSequence("CategoryCode","2164")
                        .withCharSequence("title","最美川汇")
                        .navigation();
                break;
            case 12:
                //党员先锋
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Vanguard")
                        .withCharSequence("CategoryCode", "2156")
                        .withCharSequence("title", "党员先锋")
                        .navigation();
                break;
            case 13:
                // 脱贫攻坚
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Povertyalleviation")
                        .withCharSequence("CategoryCode", "2158")
                        .withCharSequence("title", "脱贫攻坚")
                        .navigation();

                break;
            case 14:
                //党建要闻
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "newsList")
                        .withCharSequence("mCurrentChannelCode", "1136")
                        .withCharSequence("info_title", "党建要闻")
                        .navigation();
                break;
            case 15:

                // 出彩川汇人
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Chuanhuipeople")
                        .withCharSequence("CategoryCode", "2165")
                        .withCharSequence("title", "出彩川汇人")
                        .navigation();
                break;
            case 16:
                //最美小区
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "beautifulcommunity")
                        .withCharSequence("CategoryCode", "2160")
                        .withCharSequence("title", "最美小区")
                        .navigation();
                break;
            case 17:
                //创业板
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Gem")
                        .withCharSequence("CategoryCode", "2157")
                        .withCharSequence("title", "创业板")
                        .navigation();
                break;
            case 18:
                //志愿活动
                ARouter.getInstance().build("/volunteer/VolActiveActivity")
                        .navigation();
                break;
            case 19:
                //先锋首页
                ARouter.getInstance().build("/home/PioneerIndexActivity")
                        .navigation();
                break;
            // The only case that reads isAdamin, using the value from the last getInstall call:
            // admin roles get the manager meeting screen, and every other role gets the normal
            // list.
            case 20:
                //三会一课
                if (isAdamin) {
                    ARouter.getInstance().build("/meeting/MeetingForManagerActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/meeting/MeetingListForNormalUser")
                            .navigation();
                }
                break;
            // Like case 4, builds the page URL from the user's sign; cases 21 and 22 also send a
            // Title extra.
            case 21:
                //党费缴纳
                Intent intent21 = new Intent(context, WebActivity.class);
                intent21.putExtra("URL","https://www.portal.example//wechat/#/partyPayment?token="+User.getInstance().getSign()+"&source=android");
                intent21.putExtra("Title","党费缴纳");
                context.startActivity(intent21);
                break;
            case 22:
                //民主测评
                Intent intent22 = new Intent(context, WebActivity.class);
                intent22.putExtra("URL","https://www.portal.example//wechat/#/myEval?token="+User.getInstance().getSign()+"&source=android");
                intent22.putExtra("Title","民主评议");
                context.startActivity(intent22);
                break;
            // Posts a fragment-change event carrying "1" and then finishes the current screen, so
            // context must be an AppCompatActivity; any other Context makes the cast throw
            // ClassCastException after the event is already posted.
            case 23:
                //组织结构：切换到组织页并关闭当前页面
                EventBus.getDefault().post(new EventChangeFragmnet("1"));
                ((AppCompatActivity) context).finish();
                break;
            // Opens the same route with the same extras as case 10.
            case 24:
                //通知公告
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126")
                        .withCharSequence("info_title", "通知公告")
                        .navigation();
                break;
            case 25:
                //爱心援助
                ARouter.getInstance().build("/me/MyAssistanceActivity")
                        .navigation();
                break;
            // Cases 26 and 27 open the same route and differ in TYPE, TypeId and the tabLayout int
            // (0 versus 3).
            case 26:
                //活动报名
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE", "ActivityRegistration")
                        .withCharSequence("TypeId", "1")
                        .withInt("tabLayout",0)
                        .navigation();
                break;
            case 27:
                //主题党日
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE", "partyday")
                        .withCharSequence("TypeId", "4")
                        .withInt("tabLayout",3)
                        .navigation();
                break;
            case 28:
                //民生诉求
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","appeal")
                        .withCharSequence("CategoryCode","2152")
                        .withCharSequence("title","民生诉求")
                        .navigation();
                break;
            // Cases 36 and 37 repeat the routes and extras of cases 30 and 31.
            case 30:
                //微心愿
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118")
                        .withCharSequence("info_title", "微心愿")
                        .navigation();
                break;
            case 31:
                //随手拍
                ARouter.getInstance().build("/photowall/ClapWillListActivity")
                        .withBoolean("myClapWill", false)
                        .navigation();
                break;
            case 32:
                //我的收藏
                ARouter.getInstance().build("/me/MyCollectionActivity")
                        .navigation();
                break;
            case 33:
                //个人档案
                ARouter.getInstance().build("/organize/MemberArchiveActivity")
                        .navigation();
                break;
            // Starts HisPersonActivity through an explicit Intent on the given context, with no
            // extras.
            case 34:
                context.startActivity(new Intent(context, HisPersonActivity.class));
                break;
            case 35:
                //思想汇报
                ARouter.getInstance().build("/me/ThoughtReportListActivity")
                        .withCharSequence("mCurrentChannelCode", "1128")
                        .withCharSequence("info_title", "思想汇报")
                        .navigation();
                break;
            case 36:
                //  微心愿
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118")
                        .withCharSequence("info_title", "微心愿")
                        .navigation();
                break;
            case 37:
                //  随手拍
                ARouter.getInstance().build("/photowall/ClapWillListActivity")
                        .withBoolean("myClapWill", false)
                        .navigation();
                break;
        }
    }
}
