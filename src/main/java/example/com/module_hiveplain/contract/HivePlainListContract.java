package example.com.module_hiveplain.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

import example.com.module_hiveplain.bean.HivePlainBean;

import java.util.List;

/**
 * A paged hive plan list: the user's own (MyHivePlanPageList) or the admin's (HivePlanPageList).
 */
public interface HivePlainListContract {

    interface View extends BaseView<Presenter> {

        /**
         * The presenter checks this before every view call, so replies arriving after the view is
         * gone are dropped.
         */
        boolean isActive();

        //刷新数据
        void refresh(List<HivePlainBean> hivePlainBeanList);

        //加载数据
        void load(List<HivePlainBean> hivePlainBeanList);

        //网络错误
        void showError();

        //正常
        void showNormal();
    }

    interface Presenter extends BasePresenter {

        /**
         * isRefresh selects refresh versus load on the view.
         */
        void getHivePlainListRequest(String groupId, String searchStr, int status, int page, int size, boolean isRefresh);

        /**
         * Same parameters and the same reply handling as the user's list; only the request behind
         * it differs.
         */
        void getHivePlainListAdminRequest(String groupId, String searchStr, int status, int page, int size, boolean isRefresh);
    }
}
