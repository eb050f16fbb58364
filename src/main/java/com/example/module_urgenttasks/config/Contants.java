/*
 * Gathers the full server addresses the module posts to, one per action: the plan, my-plan and
 * supplement lists, creating and editing plans and supplement plans, manual lighting, and the
 * group lookup. All of them share one host.
 */
package com.example.module_urgenttasks.config;

/**
 * These are compile-time constants, so classes that use them get the value copied in at compile
 * time and must be rebuilt when an address changes.
 */
public class Contants {
    //紧急计划列表
    public static final String POST_URGENT_LIST = "https://www.urgenttasks.example/api/AppTask/TaskPlanPageList";

    //发布计划
    public static final String POST_RELEASE_TASK = "https://www.urgenttasks.example/api/AppTask/TaskPlanCreate";

    //模糊添加班级列表
    public static final String POST_SCREEN_LIST = "https://www.urgenttasks.example/api/mobile/GetGroupList";
    //点亮
    public static final String POST_LIGHT_TASK = "https://www.urgenttasks.example/api/AppTask/ManualLight";
    //计划修改
    public static final String POST_MODIFY_TASK = "https://www.urgenttasks.example/api/AppTask/TaskPlanEdit";
    //补充计划列表
    public static final String POST_SUPPLEMENTLIST_TASK = "https://www.urgenttasks.example/api/AppTask/TaskSupplyPlanPageList";
    //添加补充计划
    public static final String POST_SUPPLEMENT_TASK = "https://www.urgenttasks.example/api/AppTask/TaskSupplyPlanCreate";
    //补充计划编辑
    public static final String POST_MODIFY_SUPPLE_TASK = "https://www.urgenttasks.example/api/AppTask/TaskSupplyPlanEdit";
    //我的计划
    public static final String POST_MYURGENT_LIST = "https://www.urgenttasks.example/api/AppTask/MyTaskPlanPageList";

}
