/*
 * Groups the callback contracts for plan and supplement operations as nested interfaces, one per
 * operation. Most extend BaseInterface and add one success method carrying any result data. The
 * details interfaces add nothing of their own. UpLoadFile alone does not extend BaseInterface and
 * declares its own progress, success and failure callbacks.
 */
package com.example.module_plan.source;

import com.example.module_plan.base.BaseInterface;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.bean.SupplementListInfo;

import java.util.List;

public interface PlanSource {

    //我的计划列表
    interface MyPlanList extends BaseInterface {
        //列表请求成功
        void getMyPlanListSuccess(int max, List<PlanDataListInfo> planDataListInfos);
    }

    //计划详情
    interface MyPlanDetails extends BaseInterface {

    }

    //发布计划
    interface MyPlanReleser extends BaseInterface{
        //发布请求成功
        void getMyPlanReleserSuccess();
    }

    //补充方案列表
    interface MyPlanSuplleList extends BaseInterface{
        //补充方案列表请求成功
        void getMyPlanSuplleListSuccess(List<SupplementListInfo> supplementListInfos);
    }

    //补充方案详情
    interface MyPlanSuppleDetails extends BaseInterface{

    }

    //发布补充方案
    interface MyPlanSuppleReleser extends BaseInterface{
        //发布补充方案请求成功
        void getMyPlanSuppleReleserSuccess();
    }


    //修改计划详情
    interface ModifyMyPlanDetails extends BaseInterface{
        //修改计划详情请求成功
        void getModifyMyPlanDetailsSuccess();
    }

    //修改补充方案详情
    interface ModifyMyPlanSuppleDetails extends BaseInterface{
        //修改补充方案详情请求成功
        void getModifyMyPlanSuppleDetailsSuccess();
    }

    //管理方案列表
    interface ManagePlanList extends BaseInterface{
        //管理方案列表请求成功
        void getManagePlanListSuccess(List<PlanDataListInfo> planDataListInfos);
    }

    //点击上传附件
    interface UpLoadFile{
        /**
         * Reports upload progress as an int; the unit and range are not fixed by this interface.
         */
        void getUpLoadFileProgress(int legnth);

        /**
         * Receives the Enclosure describing the uploaded file once the upload completes.
         */
        void getUpLoadFileSuccess(Enclosure enclosure);

        void OnFailure();
    }
}
