/*
 * Deletes posts by sending their ids as a JSON array to the photo-wall service and mapping the
 * reply onto PhotoDeleteCallback.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemotePhotoDeleteSource implements PhotoDeleteDataSource {
    /**
     * Builds the body, adds the sign header and posts it; one callback method runs for each reply
     * or failure.
     */
    @Override
    public void deletePhoto(final PhotoDeleteCallback callback, int... ids) {
        // The ids keep their order: deletePhoto(cb, 3, 7) sends {"ids":[3,7]}, and a call with no
        // ids sends an empty array.
        JSONObject param = new JSONObject();
        JSONArray array = new JSONArray();
        for (int id : ids) {
            array.put(id);
        }
        try {
            param.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map header = new HashMap();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallDelete")
                        .addHeads(header)
                        .addParamJson(param.toString())
                        .build(), new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject json = new JSONObject(info.getRetDetail());
                        // optInt reads Type as a number or as a numeric string, so 1 and "1" both
                        // mean success; a missing Type becomes 0 and lands in deleteFail(0, ...).
                        int code = json.optInt("Type");
                        if (code == 1) {
                            callback.deleteSuccess();
                        } else {
                            callback.deleteFail(code, json.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure passes the raw response text, not a code, to
                        // deleteError.
                        callback.deleteError(info.getRetDetail());
                    }
                });
    }
}
