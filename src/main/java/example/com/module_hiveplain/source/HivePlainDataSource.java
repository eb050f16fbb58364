/*
 * Declares the paged loading contract for hive plan lists: a caller passes group, search text,
 * status, page and size, and gets either the rows or a not-available signal through the callback.
 */
package example.com.module_hiveplain.source;

import example.com.module_hiveplain.bean.HivePlainBean;

import java.util.List;

public interface HivePlainDataSource {
    interface LoadHivePlainCallback{
        void onHivePlainLoaded(List<HivePlainBean> hivePlainBeanList);
        void onDataNotAvailable();
    }

    void getHivePlainList(String groupId, String searchStr, int status, int page, int size, LoadHivePlainCallback callback);

    void getHivePlainAdminList(String groupId, String searchStr, int status, int page, int size, LoadHivePlainCallback callback);

}
