/*
 * Fetches hive plan pages from the remote service. Each method builds form parameters, posts them
 * asynchronously with the current user's sign as the ASPXAUTH header, and parses the reply into
 * HivePlainBean rows for the caller's callback. The two methods differ in endpoint and in whether
 * GroupId is optional. Results reach LoadHivePlainCallback either as a list or as
 * onDataNotAvailable, when the HTTP helper reports failure or the reply has no Data object.
 */
package example.com.module_hiveplain.source.darasource;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.source.HivePlainDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteHivePlainDataSource implements HivePlainDataSource {

    @Override
    public void getHivePlainList(String groupId, String searchStr, int status, int page, int size, LoadHivePlainCallback callback) {
        // Every value is sent as a string; Name is added only for non-empty search text, so a null
        // or empty search asks for the unfiltered list.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchStr)) {
            params.put("Name", searchStr);
        }
        // Page and rows pass straight through: page 2 with size 10 becomes Page="2" and rows="10";
        // there is no range check, so zero or negative values are sent as they are.
        params.put("Page", page + "");
        params.put("rows", size + "");
        params.put("Status", status+"");
        // GroupId is left out entirely for a null or empty id.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("GroupId", groupId + "");
        }
        // The post is asynchronous, so this method returns before either callback method runs and
        // the caller learns the result only through the callback.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.service.example/api/AppHive/MyHivePlanPageList")
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(params)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("蜂巢计划列表", info.getRetDetail());
                                // Expects a body shaped like {"Data":{"List":[...]}}; a missing
                                // Data calls onDataNotAvailable, a missing List still throws here
                                // and onDataNotAvailable is not called for it.
                                JSONObject dataObject = new JSONObject(info.getRetDetail());
                                JSONObject data = dataObject.optJSONObject("Data");
                                if (data == null) {
                                    callback.onDataNotAvailable();
                                    return;
                                }
                                // An empty List array is passed on as an empty list through
                                // onHivePlainLoaded, not as onDataNotAvailable, so the empty case
                                // is left to the callback.
                                List<HivePlainBean> hivePlainBeanList= JsonUitl.stringToList(data.getJSONArray("List").toString(),HivePlainBean.class);
                                callback.onHivePlainLoaded(hivePlainBeanList);
                            }

                            // Every failure the HTTP helper reports is reduced to
                            // onDataNotAvailable; the failure detail is only logged.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("蜂巢计划列表", info.getRetDetail());
                                callback.onDataNotAvailable();
                            }
                        });
    }

    @Override
    public void getHivePlainAdminList(String groupId, String searchStr, int status, int page, int size, LoadHivePlainCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchStr)) {
            params.put("Name", searchStr);
        }
        params.put("Page", page + "");
        params.put("rows", size + "");
        params.put("Status", status+"");
        // GroupId is always sent here, with no empty check; string concatenation turns a null
        // groupId into the text "null".
        params.put("GroupId", groupId + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.service.example/api/AppHive/HivePlanPageList")
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(params)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("蜂巢计划列表", info.getRetDetail());
                                // The same rules hold as in the user list: no Data object means
                                // onDataNotAvailable, while a missing List throws before the
                                // callback is reached.
                                JSONObject dataObject = new JSONObject(info.getRetDetail());
                                JSONObject data = dataObject.optJSONObject("Data");
                                if (data == null) {
                                    callback.onDataNotAvailable();
                                    return;
                                }
                                List<HivePlainBean> hivePlainBeanList= JsonUitl.stringToList(data.getJSONArray("List").toString(),HivePlainBean.class);
                                callback.onHivePlainLoaded(hivePlainBeanList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("蜂巢计划列表", info.getRetDetail());
                                callback.onDataNotAvailable();
                            }
                        });
    }


}
