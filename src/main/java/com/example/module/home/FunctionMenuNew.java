/*
 * Builds the catalogue of function-menu entrances and turns a tap on one into navigation. Callers
 * get the shared instance from getInstall, which recomputes the static admin flag from the current
 * user's roles on every call. defaultPosition, the grouped catalogue from laodShowAllData and the
 * meeting branch in onClick all read that flag, so getInstall should run after the user's roles
 * are loaded and before those calls. laodShowAllData returns eight titled groups of HomeEntrance
 * items, and laodAllData returns the non-admin entrances as one flat list in the same order.
 * onClick switches on the integer id each entrance carries and either routes by ARouter path with
 * extras, opens WebActivity on a page address carrying the user's sign as a token, or posts an
 * EventChangeFragmnet on EventBus.
 */
package com.example.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.home.R;
import com.example.module.home.activity.HisPersonActivity;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.HomeFunctionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-instance state besides the two position strings; everything role-dependent goes
 * through the static isAdamin, so separate instances would still share one admin decision.
 */
public class FunctionMenuNew {
    /**
     * Comma-separated two-digit tokens with a trailing comma after the last one, so a caller
     * splitting on commas gets seven tokens plus a trailing empty piece, depending on how it
     * splits.
     */
    private String ISADMIN_POSITION = "20,21,22,33,30,05,13,";//管理员
    /**
     * Holds the same seven tokens as the admin string, so defaultPosition currently returns
     * identical text for both roles; editing only one of these two fields is what makes the roles
     * differ.
     */
    private String NOADMIN_POSITION = "20,21,22,33,30,05,13,";//非管理员
    /**
     * Static and public, so its value is whatever the most recent getInstall call computed, or
     * anything another class assigned; it starts false, so before the first getInstall every
     * role-dependent choice takes the non-admin path.
     */
    public static boolean isAdamin;

    /**
     * Returns one of the two position strings chosen by the static flag, without refreshing it;
     * call getInstall first if the user or their roles may have changed.
     */
    public String defaultPosition() {

        if (isAdamin)
            return ISADMIN_POSITION;
        return NOADMIN_POSITION;
    }

    /**
     * Creates the instance only on the first call and returns that same object afterwards, but
     * recomputes isAdamin every time, so this is also the point where a role change takes effect.
     */
    public static FunctionMenuNew getInstall() {
        if (install == null)
            install = new FunctionMenuNew();
        // Read on every call rather than cached, so after a login as a different user the next
        // getInstall picks up the new roles.
        String roles = User.getInstance().getRoles();
        // The constant is on the left of equals, so a null roles value gives false instead of
        // throwing and the user is treated as non-admin. Matching is exact and case-sensitive: a
        // roles value of "Admin", or one listing several roles in a single string, is also
        // non-admin.
        isAdamin = "admin".equals(roles) || "portaladmin".equals(roles)
                || "unit".equals(roles);

        return install;
    }

    /**
     * Lazily filled by getInstall; reading this field directly before the first getInstall call
     * yields null.
     */
    public static FunctionMenuNew install;

    /**
     * Builds a new object graph on every call, so a caller may reorder or trim the returned groups
     * without affecting later calls. The branch is chosen by the static flag as last set by
     * getInstall.
     */
    public List<HomeFunctionInfo> laodShowAllData() {
        // The eight group headers go in first, and their insertion order is what the index-based
        // setList calls below rely on.
        List<HomeFunctionInfo> list = new ArrayList<>();
        // Group order here must match the get(0) to get(7) wiring at the end of each branch;
        // inserting a header before this one would shift every group onto the wrong entrance list.
        list.add(new HomeFunctionInfo("政策宣讲"));
        list.add(new HomeFunctionInfo("民意征集"));
        list.add(new HomeFunctionInfo("居民议事"));
        list.add(new HomeFunctionInfo("民生服务"));
        list.add(new HomeFunctionInfo("文化娱乐"));
        list.add(new HomeFunctionInfo("励志同心"));
        list.add(new HomeFunctionInfo("组织"));
        list.add(new HomeFunctionInfo("个人"));

        // Both branches build the same lists except 规划管理, which only admins get.
        if (isAdamin) {
            // Each HomeEntrance is built with 0 as its first argument, a label, an icon resource
            // and, last, the id that onClick switches on; the label is only display text and plays
            // no part in dispatch.
            List<HomeEntrance> zhengcexuanjiang = new ArrayList<>();
            zhengcexuanjiang.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
            zhengcexuanjiang.add(new HomeEntrance(0, "政策解读", R.mipmap.zk_zhengze, 70));
            zhengcexuanjiang.add(new HomeEntrance(0, "惠民措施", R.mipmap.zk_huimin, 71));
            zhengcexuanjiang.add(new HomeEntrance(0, "川汇声音", R.mipmap.zk_shengyin, 72));
            zhengcexuanjiang.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
            zhengcexuanjiang.add(new HomeEntrance(0, "党员书包", R.mipmap.zk_shubao, 73));
            zhengcexuanjiang.add(new HomeEntrance(0, "初心课堂", R.mipmap.zk_class, 74));
            zhengcexuanjiang.add(new HomeEntrance(0, "在线党课", R.mipmap.zk_zaixian, 75));
            // Id 0 is a real entrance here, not a placeholder: onClick case 0 opens the courses
            // screen, so 0 cannot be used to mean no action.
            zhengcexuanjiang.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));

            List<HomeEntrance> minyizhengji = new ArrayList<>();
            minyizhengji.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
            // Shares its icon with the entrance above, so the two are told apart only by label and
            // id (31 opens the clap list, 96 the photo wall).
            minyizhengji.add(new HomeEntrance(0, "照片墙", R.mipmap.hq_home_clapatwill, 96));

            List<HomeEntrance> jumingyishi = new ArrayList<>();
            jumingyishi.add(new HomeEntrance(0, "一征三议两公开", R.mipmap.zk_lianggongkai, 76));
            jumingyishi.add(new HomeEntrance(0, "四议两公开", R.mipmap.zk_siyi, 77));
            jumingyishi.add(new HomeEntrance(0, "纠纷调解", R.mipmap.zk_jiufeng, 78));
            jumingyishi.add(new HomeEntrance(0, "街头巷议", R.mipmap.zk_jietou, 79));
            // Reuses the icon of the 爱心援助 entrance in the services group while dispatching to a
            // different id, 28 rather than 25.
            jumingyishi.add(new HomeEntrance(0, "民事诉求", R.mipmap.zk_love_donation, 28));
            jumingyishi.add(new HomeEntrance(0, "案例点评", R.mipmap.zk_dianping, 80));
            jumingyishi.add(new HomeEntrance(0, "现身说法", R.mipmap.zk_xianshen, 81));

            List<HomeEntrance> minshengfuwu = new ArrayList<>();
            minshengfuwu.add(new HomeEntrance(0, "我要办事", R.mipmap.zk_banshi, 82));
            minshengfuwu.add(new HomeEntrance(0, "社区服务", R.mipmap.zk_shequ, 83));
            minshengfuwu.add(new HomeEntrance(0, "便民查询", R.mipmap.zk_chaxun, 84));
            minshengfuwu.add(new HomeEntrance(0, "就业服务", R.mipmap.zk_jiuye, 85));
            minshengfuwu.add(new HomeEntrance(0, "法律援助", R.mipmap.zk_falv, 86));
            minshengfuwu.add(new HomeEntrance(0, "医养健康", R.mipmap.zk_jiangkang, 87));
            minshengfuwu.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
            // Id 25 opens the personal assistance screen in onClick, not a news list like most of
            // this group.
            minshengfuwu.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));

            List<HomeEntrance> wenhuayule = new ArrayList<>();
            wenhuayule.add(new HomeEntrance(0, "在线点播", R.mipmap.zk_dianbo, 88));
            wenhuayule.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
            wenhuayule.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
            wenhuayule.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
            wenhuayule.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
            wenhuayule.add(new HomeEntrance(0, "道德讲堂", R.mipmap.zk_daode, 89));
            wenhuayule.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));
            wenhuayule.add(new HomeEntrance(0, "在线考试", R.mipmap.exam_home_online, 94));
            // Ids 94 and 95 sit outside the runs of neighbouring ids in this list, but the switch
            // matches on value, so their position in onClick does not matter.
            wenhuayule.add(new HomeEntrance(0, "我的考试", R.mipmap.exam_home_mine, 95));

            List<HomeEntrance> liligongcheng = new ArrayList<>();
            liligongcheng.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
            liligongcheng.add(new HomeEntrance(0, "大美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
            liligongcheng.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
            liligongcheng.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));
            liligongcheng.add(new HomeEntrance(0, "污染防治", R.mipmap.zk_wuran, 90));
            liligongcheng.add(new HomeEntrance(0, "风险防控", R.mipmap.zk_fengxian, 91));
            liligongcheng.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
            liligongcheng.add(new HomeEntrance(0, "给党点赞", R.mipmap.zk_dianzan, 92));
            liligongcheng.add(new HomeEntrance(0, "先锋指数", R.mipmap.home_pioneer_index, 19));
            // Id 34 is the one entrance in this group that onClick starts through an explicit
            // Intent rather than a router path.
            liligongcheng.add(new HomeEntrance(0, "历史人物", R.mipmap.home_his_person, 34));

            // The admin list has twelve entries against eleven in the other branch; the grid for
            // this group is therefore one cell longer for admins.
            List<HomeEntrance> zuzhi = new ArrayList<>();
            zuzhi.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
            zuzhi.add(new HomeEntrance(0, "课程中心", R.mipmap.courses_entrance, 93));
            zuzhi.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
            zuzhi.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
            zuzhi.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
            zuzhi.add(new HomeEntrance(0, "我的党费", R.mipmap.pay_entrance, 100));
            zuzhi.add(new HomeEntrance(0, "走访", R.mipmap.visit_entrance, 101));
            zuzhi.add(new HomeEntrance(0, "组织架构", R.mipmap.zk_organization_structure, 23));
            zuzhi.add(new HomeEntrance(0, "紧急任务", R.mipmap.urgenttasks_entrance, 61));
            zuzhi.add(new HomeEntrance(0, "行动规划", R.mipmap.plan_entrance, 97));
            // Shares the plan_entrance icon with 行动规划 above, so the label is what distinguishes
            // the two; onClick routes id 98 to the plan management screen.
            zuzhi.add(new HomeEntrance(0, "规划管理", R.mipmap.plan_entrance, 98));
            zuzhi.add(new HomeEntrance(0, "蜂巢计划", R.mipmap.hive_entrance, 99));

            List<HomeEntrance> geren = new ArrayList<>();
            geren.add(new HomeEntrance(0, "我的收藏", R.mipmap.zk_my_ollection, 32));
            geren.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));
            geren.add(new HomeEntrance(0, "思想汇报", R.mipmap.me_thought_report, 35));
            geren.add(new HomeEntrance(0, "排名", R.mipmap.me_ranking, 38));

            // Attaches lists by position rather than by matching titles, so list.get(6) must be
            // the 组织 header added earlier; any change to the header order has to be mirrored here
            // in both branches.
            list.get(0).setList(zhengcexuanjiang);
            list.get(1).setList(minyizhengji);
            list.get(2).setList(jumingyishi);
            list.get(3).setList(minshengfuwu);
            list.get(4).setList(wenhuayule);
            list.get(5).setList(liligongcheng);
            list.get(6).setList(zuzhi);
            list.get(7).setList(geren);
        } else {
            // A change to any group other than 组织 has to be made in this branch too, or admins and
            // non-admins see different menus.
            List<HomeEntrance> zhengcexuanjiang = new ArrayList<>();
            zhengcexuanjiang.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
            zhengcexuanjiang.add(new HomeEntrance(0, "政策解读", R.mipmap.zk_zhengze, 70));
            zhengcexuanjiang.add(new HomeEntrance(0, "惠民措施", R.mipmap.zk_huimin, 71));
            zhengcexuanjiang.add(new HomeEntrance(0, "川汇声音", R.mipmap.zk_shengyin, 72));
            zhengcexuanjiang.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
            zhengcexuanjiang.add(new HomeEntrance(0, "党员书包", R.mipmap.zk_shubao, 73));
            zhengcexuanjiang.add(new HomeEntrance(0, "初心课堂", R.mipmap.zk_class, 74));
            zhengcexuanjiang.add(new HomeEntrance(0, "在线党课", R.mipmap.zk_zaixian, 75));
            zhengcexuanjiang.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));

            List<HomeEntrance> minyizhengji = new ArrayList<>();
            minyizhengji.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
            minyizhengji.add(new HomeEntrance(0, "照片墙", R.mipmap.hq_home_clapatwill, 96));

            List<HomeEntrance> jumingyishi = new ArrayList<>();
            jumingyishi.add(new HomeEntrance(0, "一征三议两公开", R.mipmap.zk_lianggongkai, 76));
            jumingyishi.add(new HomeEntrance(0, "四议两公开", R.mipmap.zk_siyi, 77));
            jumingyishi.add(new HomeEntrance(0, "纠纷调解", R.mipmap.zk_jiufeng, 78));
            jumingyishi.add(new HomeEntrance(0, "街头巷议", R.mipmap.zk_jietou, 79));
            jumingyishi.add(new HomeEntrance(0, "民事诉求", R.mipmap.zk_love_donation, 28));
            jumingyishi.add(new HomeEntrance(0, "案例点评", R.mipmap.zk_dianping, 80));
            jumingyishi.add(new HomeEntrance(0, "现身说法", R.mipmap.zk_xianshen, 81));

            List<HomeEntrance> minshengfuwu = new ArrayList<>();
            minshengfuwu.add(new HomeEntrance(0, "我要办事", R.mipmap.zk_banshi, 82));
            minshengfuwu.add(new HomeEntrance(0, "社区服务", R.mipmap.zk_shequ, 83));
            minshengfuwu.add(new HomeEntrance(0, "便民查询", R.mipmap.zk_chaxun, 84));
            minshengfuwu.add(new HomeEntrance(0, "就业服务", R.mipmap.zk_jiuye, 85));
            minshengfuwu.add(new HomeEntrance(0, "法律援助", R.mipmap.zk_falv, 86));
            minshengfuwu.add(new HomeEntrance(0, "医养健康", R.mipmap.zk_jiangkang, 87));
            minshengfuwu.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
            minshengfuwu.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));

            List<HomeEntrance> wenhuayule = new ArrayList<>();
            wenhuayule.add(new HomeEntrance(0, "在线点播", R.mipmap.zk_dianbo, 88));
            wenhuayule.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
            wenhuayule.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
            wenhuayule.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
            wenhuayule.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
            wenhuayule.add(new HomeEntrance(0, "道德讲堂", R.mipmap.zk_daode, 89));
            wenhuayule.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));
            wenhuayule.add(new HomeEntrance(0, "在线考试", R.mipmap.exam_home_online, 94));
            wenhuayule.add(new HomeEntrance(0, "我的考试", R.mipmap.exam_home_mine, 95));

            List<HomeEntrance> liligongcheng = new ArrayList<>();
            liligongcheng.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
            liligongcheng.add(new HomeEntrance(0, "大美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
            liligongcheng.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
            liligongcheng.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));
            liligongcheng.add(new HomeEntrance(0, "污染防治", R.mipmap.zk_wuran, 90));
            liligongcheng.add(new HomeEntrance(0, "风险防控", R.mipmap.zk_fengxian, 91));
            liligongcheng.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
            liligongcheng.add(new HomeEntrance(0, "给党点赞", R.mipmap.zk_dianzan, 92));
            liligongcheng.add(new HomeEntrance(0, "先锋指数", R.mipmap.home_pioneer_index, 19));
            liligongcheng.add(new HomeEntrance(0, "历史人物", R.mipmap.home_his_person, 34));

            // Eleven entries: the same sequence as the admin list with id 98 left out, so 蜂巢计划
            // moves up one position.
            List<HomeEntrance> zuzhi = new ArrayList<>();
            zuzhi.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
            zuzhi.add(new HomeEntrance(0, "课程中心", R.mipmap.courses_entrance, 93));
            zuzhi.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
            zuzhi.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
            zuzhi.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
            zuzhi.add(new HomeEntrance(0, "我的党费", R.mipmap.pay_entrance, 100));
            zuzhi.add(new HomeEntrance(0, "走访", R.mipmap.visit_entrance, 101));
            zuzhi.add(new HomeEntrance(0, "组织架构", R.mipmap.zk_organization_structure, 23));
            zuzhi.add(new HomeEntrance(0, "紧急任务", R.mipmap.urgenttasks_entrance, 61));
            zuzhi.add(new HomeEntrance(0, "行动规划", R.mipmap.plan_entrance, 97));
            zuzhi.add(new HomeEntrance(0, "蜂巢计划", R.mipmap.hive_entrance, 99));

            List<HomeEntrance> geren = new ArrayList<>();
            geren.add(new HomeEntrance(0, "我的收藏", R.mipmap.zk_my_ollection, 32));
            geren.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));
            geren.add(new HomeEntrance(0, "思想汇报", R.mipmap.me_thought_report, 35));
            geren.add(new HomeEntrance(0, "排名", R.mipmap.me_ranking, 38));

            // Same index-to-group wiring as the admin branch; both blocks must agree on which
            // index is which group.
            list.get(0).setList(zhengcexuanjiang);
            list.get(1).setList(minyizhengji);
            list.get(2).setList(jumingyishi);
            list.get(3).setList(minshengfuwu);
            list.get(4).setList(wenhuayule);
            list.get(5).setList(liligongcheng);
            list.get(6).setList(zuzhi);
            list.get(7).setList(geren);
        }
        // The returned list always has exactly eight groups, each with a non-empty entrance list,
        // in either branch.
        return list;
    }

    /**
     * Returns the same entrances as the non-admin branch of laodShowAllData, flattened in the same
     * group order and rebuilt on every call: sixty items in total. It does not read the admin
     * flag, so id 98 never appears here even for admins.
     */
    public List<HomeEntrance> laodAllData() {

        // A fresh list per call, so callers may mutate it freely.
        List<HomeEntrance> list = new ArrayList<>();

        // The policy group comes first (nine items, ids 10 through 0), followed in order by the
        // feedback, deliberation, services, culture, pioneer, organisation and personal groups.
        list.add(new HomeEntrance(0, "通知公告", R.mipmap.zk_notice, 10));
        list.add(new HomeEntrance(0, "政策解读", R.mipmap.zk_zhengze, 70));
        list.add(new HomeEntrance(0, "惠民措施", R.mipmap.zk_huimin, 71));
        list.add(new HomeEntrance(0, "川汇声音", R.mipmap.zk_shengyin, 72));
        list.add(new HomeEntrance(0, "党建要闻", R.mipmap.zk_party_news, 14));
        list.add(new HomeEntrance(0, "党员书包", R.mipmap.zk_shubao, 73));
        list.add(new HomeEntrance(0, "初心课堂", R.mipmap.zk_class, 74));
        list.add(new HomeEntrance(0, "在线党课", R.mipmap.zk_zaixian, 75));
        list.add(new HomeEntrance(0, "远程教育", R.mipmap.zk_distance_learning, 0));

        // Both feedback entrances keep the same icon here as in the grouped catalogue, so any icon
        // change has to be made in all three places these entries are built.
        list.add(new HomeEntrance(0, "随手拍", R.mipmap.hq_home_clapatwill, 31));
        list.add(new HomeEntrance(0, "照片墙", R.mipmap.hq_home_clapatwill, 96));

        list.add(new HomeEntrance(0, "一征三议两公开", R.mipmap.zk_lianggongkai, 76));
        list.add(new HomeEntrance(0, "四议两公开", R.mipmap.zk_siyi, 77));
        list.add(new HomeEntrance(0, "纠纷调解", R.mipmap.zk_jiufeng, 78));
        list.add(new HomeEntrance(0, "街头巷议", R.mipmap.zk_jietou, 79));
        list.add(new HomeEntrance(0, "民事诉求", R.mipmap.zk_love_donation, 28));
        list.add(new HomeEntrance(0, "案例点评", R.mipmap.zk_dianping, 80));
        list.add(new HomeEntrance(0, "现身说法", R.mipmap.zk_xianshen, 81));


        list.add(new HomeEntrance(0, "我要办事", R.mipmap.zk_banshi, 82));
        list.add(new HomeEntrance(0, "社区服务", R.mipmap.zk_shequ, 83));
        list.add(new HomeEntrance(0, "便民查询", R.mipmap.zk_chaxun, 84));
        list.add(new HomeEntrance(0, "就业服务", R.mipmap.zk_jiuye, 85));
        list.add(new HomeEntrance(0, "法律援助", R.mipmap.zk_falv, 86));
        list.add(new HomeEntrance(0, "医养健康", R.mipmap.zk_jiangkang, 87));
        list.add(new HomeEntrance(0, "微心愿", R.mipmap.hq_home_microwish, 30));
        list.add(new HomeEntrance(0, "爱心援助", R.mipmap.zk_love_donation, 25));

        list.add(new HomeEntrance(0, "在线点播", R.mipmap.zk_dianbo, 88));
        list.add(new HomeEntrance(0, "经典朗诵", R.mipmap.zk_classic_reading, 1));
        list.add(new HomeEntrance(0, "活动报名", R.mipmap.zk_party_train, 26));
        list.add(new HomeEntrance(0, "主题党日", R.mipmap.zk_them_party_day, 27));
        list.add(new HomeEntrance(0, "全民阅读", R.mipmap.zk_people_read, 3));
        list.add(new HomeEntrance(0, "道德讲堂", R.mipmap.zk_daode, 89));
        list.add(new HomeEntrance(0, "挑战答题", R.mipmap.hq_home_online_response, 5));
        list.add(new HomeEntrance(0, "在线考试", R.mipmap.exam_home_online, 94));
        list.add(new HomeEntrance(0, "我的考试", R.mipmap.exam_home_mine, 95));


        list.add(new HomeEntrance(0, "党员先锋", R.mipmap.zk_party_vanguard, 12));
        list.add(new HomeEntrance(0, "大美川汇", R.mipmap.zk_beautiful_chuanhui, 11));
        list.add(new HomeEntrance(0, "最美小区", R.mipmap.zk_beautiful_resdential_quarters, 16));
        list.add(new HomeEntrance(0, "创业板", R.mipmap.zk_gem, 17));
        list.add(new HomeEntrance(0, "污染防治", R.mipmap.zk_wuran, 90));
        list.add(new HomeEntrance(0, "风险防控", R.mipmap.zk_fengxian, 91));
        list.add(new HomeEntrance(0, "脱贫攻坚", R.mipmap.zk_poverty_alleviation, 13));
        list.add(new HomeEntrance(0, "给党点赞", R.mipmap.zk_dianzan, 92));
        list.add(new HomeEntrance(0, "先锋指数", R.mipmap.home_pioneer_index, 19));
        list.add(new HomeEntrance(0, "历史人物", R.mipmap.home_his_person, 34));

        // Ends the organisation run at 蜂巢计划 with no 规划管理, matching the non-admin grouped list.
        list.add(new HomeEntrance(0, "党员培训", R.mipmap.zk_party_train, 2));
        list.add(new HomeEntrance(0, "课程中心", R.mipmap.courses_entrance, 93));
        list.add(new HomeEntrance(0, "三会一课", R.mipmap.hq_home_three_sessions, 20));
        list.add(new HomeEntrance(0, "党费缴纳", R.mipmap.zk_party_fee_payment, 21));
        list.add(new HomeEntrance(0, "民主测评", R.mipmap.democraticevaluation, 22));
        list.add(new HomeEntrance(0, "我的党费", R.mipmap.pay_entrance, 100));
        list.add(new HomeEntrance(0, "走访", R.mipmap.visit_entrance, 101));
        list.add(new HomeEntrance(0, "组织架构", R.mipmap.zk_organization_structure, 23));
        list.add(new HomeEntrance(0, "紧急任务", R.mipmap.urgenttasks_entrance, 61));
        list.add(new HomeEntrance(0, "行动规划", R.mipmap.plan_entrance, 97));
        list.add(new HomeEntrance(0, "蜂巢计划", R.mipmap.hive_entrance, 99));

        // The constructor call is split across several lines, but it is still a single entrance
        // with id 32.
        list.add(new HomeEntrance(0, "我的收藏",


                R.mipmap.zk_my_ollection, 32));

        list.add(new HomeEntrance(0, "个人档案", R.mipmap.hq_home_archives, 33));
        list.add(new HomeEntrance(0, "思想汇报", R.mipmap.me_thought_report, 35));
        // Last of the four personal entries; the flat list ends with id 38.
        list.add(new HomeEntrance(0, "排名", R.mipmap.me_ranking, 38));
        return list;
    }


    /**
     * Each case value is the last HomeEntrance constructor argument used in laodShowAllData and
     * laodAllData, so changing a case number here without changing it there leaves that entrance
     * with no handler. Any id with no case (29, 39 to 69 except 61, above 101) does nothing at all, with no
     * error or fallback.
     */
    public void onClick(Context context, int v) {
        // Java dispatches on the value, not on case order, so moving a case block elsewhere
        // changes nothing. Cases that share the same route and extras, such as 10 and 24, 30 and
        // 36, or 31 and 37, must be edited together if their behaviour is meant to stay identical.
        switch (v) {
            // The context parameter is not passed to any router call, so for router-based cases
            // the passed context only matters to the web, explicit-Intent and tab-switch branches.
            case 0: {
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "distancelearning")
                        .withCharSequence("ChannelId", "348")
                        .withCharSequence("title", "远程教育")
                        .navigation();
                break;
            }
            case 1: {
                // The screen title comes from this extra, not from the entrance label, so the two
                // can read differently, as 经典朗读 here against 经典朗诵 in the menu lists.
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "Readingclassics")
                        .withCharSequence("ChannelId", "347")
                        .withCharSequence("title", "经典朗读")
                        .navigation();
                break;
            }
            case 2: {
                // Uses the same courses route as ids 0, 75, 88 and 89, so TYPE and ChannelId are
                // what select the content; the receiving screen must read these exact key names.
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "partymember")
                        .withCharSequence("ChannelId", "341")
                        .withCharSequence("title", "党员培训")
                        .navigation();
                break;
            }
            case 3:
                // Opens the book list with no extras, so that screen receives no channel or title
                // from this menu.
                ARouter.getInstance().build("/ebook/BookListActivity").navigation();
                break;

            // The braces give this case's intent and param their own block scope; without them the
            // declarations would clash with the switch-level intent and param declared in case 21
            // and the file would not compile.
            case 4: { //挑战答题  排行榜
                Intent intent = new Intent(context, WebActivity.class);
                // The user's sign is appended as a token query parameter followed by
                // source=android; if getSign returns null, string concatenation puts the text null
                // into the address.
                String param = "https://www.portal.example//wechat/#/rankList?token=" + User.getInstance().getSign() + "&source=android";
                intent.putExtra("URL", param);
                context.startActivity(intent);
            }
            break;

            case 5: {
                // Routes with no extras, unlike most neighbouring cases.
                ARouter.getInstance().build("/onlinereply/OnlineReplyActivity").navigation();
            }
            break;

            case 94:
                // Ids 94 and 95 open the exam list and the user's own exams with no extras.
                ARouter.getInstance().build("/exam/ExamActivity").navigation();
                break;

            case 95:
                ARouter.getInstance().build("/exam/MyExamActivity").navigation();
                break;

            case 10:
                // Notices are opened with mCurrentChannelCode and info_title keys, a different
                // pair from the TYPE, CategoryCode and title used by the news list cases below.
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126").withCharSequence("info_title", "通知公告")
                        .navigation();
                break;

            case 11:
                // Cases 11 to 17 share this pattern: one news list route, a TYPE string, a
                // CategoryCode and a screen title, so only these three values differ between them.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "beautifulChuanhui")
                        .withCharSequence("CategoryCode", "2164")
                        .withCharSequence("title", "大美川汇")
                        .navigation();
                break;

            case 12:
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Vanguard")
                        .withCharSequence("CategoryCode", "2156")
                        .withCharSequence("title", "党员先锋")
                        .navigation();
                break;

            case 13:
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Povertyalleviation")
                        .withCharSequence("CategoryCode", "2158")
                        .withCharSequence("title", "脱贫攻坚")
                        .navigation();
                break;

            case 14:
                // Uses the news list route but with mCurrentChannelCode and info_title keys
                // instead of CategoryCode and title; a receiver reading only one key set sees
                // empty values for the other.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "newsList")
                        .withCharSequence("mCurrentChannelCode", "1136").withCharSequence("info_title", "党建要闻")
                        .navigation();
                break;

            case 15://出彩川汇人
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Chuanhuipeople")
                        .withCharSequence("CategoryCode", "2165")
                        .withCharSequence("title", "出彩川汇人")
                        .navigation();
                break;

            case 16:
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "beautifulcommunity")
                        .withCharSequence("CategoryCode", "2160")
                        .withCharSequence("title", "最美小区")
                        .navigation();
                break;

            case 17:
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "Gem")
                        .withCharSequence("CategoryCode", "2157")
                        .withCharSequence("title", "创业板")
                        .navigation();
                break;

            case 18: {
                // Routes straight to the volunteer activity screen without extras.
                ARouter.getInstance().build("/volunteer/VolActiveActivity").navigation();
                break;
            }

            case 19: {
                // Id 19 opens the pioneer index screen with no extras.
                ARouter.getInstance().build("/home/PioneerIndexActivity").navigation();
                break;
            }

            case 20: {

                // Reads the static flag as last set by getInstall, so a stale value sends the user
                // to the other role's meeting screen.
                if (isAdamin) {
                    ARouter.getInstance().build("/meeting/MeetingForManagerActivity").navigation();
                } else {
                    ARouter.getInstance().build("/meeting/MeetingListForNormalUser").navigation();
                }
                break;
            }

            case 21:
                // Declared without braces, so intent and param are in scope for every case below
                // this one in the switch; that is why case 22 assigns intent and uses a new name,
                // param1.
                Intent intent = new Intent(context, WebActivity.class);//党费缴纳
                String param = "https://www.portal.example//wechat/#/partyPayment?token=" + User.getInstance().getSign() + "&source=android";
                intent.putExtra("URL", param);
                // Unlike case 4, this case also passes a Title extra, so the web screen gets a
                // title to show for this page.
                intent.putExtra("Title", "党费缴纳");
                context.startActivity(intent);
                break;

            case 22:
                // Assigns the intent variable declared in case 21; this compiles because a jump
                // straight to this case never reads intent before this assignment.
                intent = new Intent(context, WebActivity.class);//民主评议
                // Named param1 because param is already declared in switch scope by case 21;
                // reusing that name in a declaration here would not compile.
                String param1 = "https://www.portal.example//wechat/#/myEval?token=" + User.getInstance().getSign() + "&source=android";
                intent.putExtra("URL", param1);
                intent.putExtra("Title", "民主评议");
                context.startActivity(intent);
                break;

            // Only the all-functions screen is finished, which returns to the screen that listens
            // for EventChangeFragmnet and switches to tab "3"; from the home grid the main screen stays.
            case 23:
                EventBus.getDefault().post(new EventChangeFragmnet("3"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;


            case 24:
                // Identical route and extras to case 10.
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126").withCharSequence("info_title", "通知公告")
                        .navigation();
                break;

            case 25:
                // Opens the assistance screen with no extras.
                ARouter.getInstance().build("/me/MyAssistanceActivity").navigation();
                break;

            case 26:
                // The same volunteer route serves case 27 too; TYPE, TypeId and the integer
                // tabLayout extra (0 here, 3 there) decide which list and tab the screen opens on.
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE", "ActivityRegistration")
                        .withCharSequence("TypeId", "1")
                        .withInt("tabLayout", 0)
                        .navigation();
                break;

            case 27:
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE", "partyday")
                        .withCharSequence("TypeId", "4")
                        .withInt("tabLayout", 3)
                        .navigation();
                break;

            case 28:
                // The screen title 民生诉求 comes from this extra and differs from the 民事诉求 label in
                // the menu lists.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "appeal")
                        .withCharSequence("CategoryCode", "2152")
                        .withCharSequence("title", "民生诉求")
                        .navigation();
                break;

            case 30:
                // Wish screen opened with notice-style keys, mCurrentChannelCode and info_title;
                // case 36 repeats this route and extras exactly.
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118").withCharSequence("info_title", "微心愿")
                        .navigation();
                break;

            case 31:
                // The false myClapWill flag opens the general clap list rather than the user's
                // own; case 37 navigates identically.
                ARouter.getInstance().build("/photowall/ClapWillListActivity")
                        .withBoolean("myClapWill", false)
                        .navigation();
                break;
            case 96:
                // Id 96 has no extras, unlike the clap list above that shares its icon.
                ARouter.getInstance().build("/photowall/PhotoWallActivity").navigation();
                break;
            case 32:
                // Id 32 opens the collection screen, with no extras.
                ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                break;

            case 33:
                // Id 33 opens the member archive screen, with no extras.
                ARouter.getInstance().build("/organize/MemberArchiveActivity").navigation();
                break;

            case 61://紧急任务
                // Placed among the low ids here but listed in the organisation group; the switch
                // matches by value, so this position is harmless.
                ARouter.getInstance().build("/urgenttasks/UrgentMainActivity").navigation();
                break;

            case 34:
                // Starts the screen through an explicit Intent on the passed context rather than a
                // router path, so this case depends on that context being able to start an
                // activity.
                context.startActivity(new Intent(context, HisPersonActivity.class));
                break;

            case 35: {//思想汇报
                // Uses the mCurrentChannelCode and info_title key pair, like the notice and wish
                // cases.
                ARouter.getInstance().build("/me/ThoughtReportListActivity")
                        .withCharSequence("mCurrentChannelCode", "1128").withCharSequence("info_title", "思想汇报")
                        .navigation();
            }
            break;

            case 37: {
                // Same navigation as case 31.
                ARouter.getInstance().build("/photowall/ClapWillListActivity")
                        .withBoolean("myClapWill", false)
                        .navigation();
            }
            break;

            case 38://排名
                // The route group here is module_me, not the me prefix used by cases 25, 32 and
                // 35; route strings must match the target's registered path exactly.
                ARouter.getInstance().build("/module_me/RankingActivity").navigation();
                break;

            case 36: {
                // Same navigation as case 30.
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118").withCharSequence("info_title", "微心愿")
                        .navigation();
            }
            break;

            case 70://政策解读
                // Cases 70 to 81 and 90 to 92 share this form: news list route, a TYPE string,
                // mCurrentChannelCode and title. This differs from cases 11 to 17, which pass
                // CategoryCode instead of mCurrentChannelCode.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "zhengze")
                        .withCharSequence("mCurrentChannelCode", "2146")
                        .withCharSequence("title", "政策解读")
                        .navigation();
                break;

            case 71://惠民措施
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "huimin")
                        .withCharSequence("mCurrentChannelCode", "2148")
                        .withCharSequence("title", "惠民措施")
                        .navigation();
                break;

            case 72://川汇声音
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "shengyin")
                        .withCharSequence("mCurrentChannelCode", "2147")
                        .withCharSequence("title", "川汇声音")
                        .navigation();
                break;

            case 73://党员书包
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "shubao")
                        .withCharSequence("mCurrentChannelCode", "2149")
                        .withCharSequence("title", "党员书包")
                        .navigation();
                break;

            case 74://初心课堂
                // The title extra here is longer than the 初心课堂 menu label, so the opened screen's
                // heading differs from the tapped label.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "thebeginningclass")
                        .withCharSequence("mCurrentChannelCode", "2169")
                        .withCharSequence("title", "党建零距离初心课堂")
                        .navigation();
                break;

            case 75: //在线党课
                // Id 75 reuses the courses route; the ChannelId and TYPE passed are what
                // distinguish it from ids 0, 1, 2, 88 and 89.
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "zaixian")
                        .withCharSequence("ChannelId", "350")
                        .withCharSequence("title", "在线党课")
                        .navigation();
                break;

            case 76://一征三议两公开
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "lianggongkai")
                        .withCharSequence("mCurrentChannelCode", "2168")
                        .withCharSequence("title", "一征三议两公开")
                        .navigation();
                break;

            case 77://四议两公开
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "siyi")
                        .withCharSequence("mCurrentChannelCode", "2170")
                        .withCharSequence("title", "四议两公开")
                        .navigation();
                break;

            case 78://纠纷调解
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "jiufen")
                        .withCharSequence("mCurrentChannelCode", "2171")
                        .withCharSequence("title", "纠纷调解")
                        .navigation();
                break;

            case 79://街头巷议
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "jietou")
                        .withCharSequence("mCurrentChannelCode", "2153")
                        .withCharSequence("title", "街头巷议")
                        .navigation();
                break;

            case 80://案例点评
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "dianping")
                        .withCharSequence("mCurrentChannelCode", "2161")
                        .withCharSequence("title", "案例点评")
                        .navigation();
                break;

            case 81://现身说法
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "xianshen")
                        .withCharSequence("mCurrentChannelCode", "2154")
                        .withCharSequence("title", "现身说法")
                        .navigation();
                break;

            // Ids 82 to 87 all post the same tab "2" change, so those six entrances land on the
            // same screen. The same finish rule as case 23 applies.
            case 82://我要办事
                // Posting this event is the whole action; which screen appears depends on whoever
                // is subscribed to EventChangeFragmnet.
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;

            case 83://社区服务
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;

            case 84://便民查询
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;

            case 85://就业服务
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;

            case 86://法律援助
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;

            case 87://医养健康
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (context instanceof FunctionActivity) ((AppCompatActivity) context).finish();
                break;


            case 88://在线点播
                // Ids 88 and 89 differ from each other only in their TYPE, ChannelId and title
                // values.
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "dianbo")
                        .withCharSequence("ChannelId", "339")
                        .withCharSequence("title", "在线点播")
                        .navigation();
                break;

            case 89://道德讲堂
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "daode")
                        .withCharSequence("ChannelId", "340")
                        .withCharSequence("title", "道德讲堂")
                        .navigation();
                break;

            case 90://污染防治
                // Same news list form as cases 70 to 81.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "wuran")
                        .withCharSequence("mCurrentChannelCode", "2172")
                        .withCharSequence("title", "污染防治")
                        .navigation();
                break;

            case 91://风险防控
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "fengxian")
                        .withCharSequence("mCurrentChannelCode", "2173")
                        .withCharSequence("title", "风险防控")
                        .navigation();
                break;

            case 92://给党点赞
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "dianzan")
                        .withCharSequence("mCurrentChannelCode", "2159")
                        .withCharSequence("title", "给党点赞")
                        .navigation();
                break;

            case 93://课程中心
                // Routes to /courses/CourseActivity, a different path from the
                // /courses/CoursesActivity used by ids 0, 1, 2, 75, 88 and 89.
                ARouter.getInstance().build("/courses/CourseActivity").navigation();
                break;

            case 97://行动规划
                // Ids 97 and 98 go to separate plan screens; only the admin catalogue offers 98,
                // but onClick itself does not check the role for it.
                ARouter.getInstance().build("/plan/MyPlanActivity").navigation();
                break;
            case 98://规划管理
                ARouter.getInstance().build("/plan/ManagePlanActivity").navigation();
                break;
            case 99://蜂巢计划
                // Id 99 opens its screen with no extras.
                ARouter.getInstance().build("/hiveplain/HiveplainActivity").navigation();
                break;

            case 100://我的党费
                // Id 100 opens the party fee screen through the router, while id 21 opens a web
                // page instead.
                ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
                break;

            case 101://走访
                // Highest id handled; any larger value falls through the switch and nothing
                // happens.
                ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
                break;

        }
    }
}
