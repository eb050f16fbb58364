/*
 * Adds and removes favourites on the server for a list item identified by position. Each request
 * posts form parameters with the current user's ASPXAUTH sign asynchronously and returns at once.
 * The response JSON is read for Type and Message, plus the numeric Data for adds. The outcome goes
 * to the BookCollectCallBack given at construction, together with the caller's position. Transport
 * failures are only logged, so the callback hears nothing in that case.
 */
package com.example.module_ebook.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_ebook.BookCollectCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**收藏列表的Presenter层
 *
 */
public class BookCollectPresenter {
    public Context mContext;
    /*** 收藏接口和响应 */
    public BookCollectCallBack bookCollectCallBack;

    /**
     * Both collaborators are held for the presenter's lifetime; bookCollectCallBack receives the
     * results of both requests.
     */
    public BookCollectPresenter(Context mContext, BookCollectCallBack bookCollectCallBack){
        this.bookCollectCallBack = bookCollectCallBack;
        this.mContext = mContext;
    }

    //收藏的请求方法
    public void bookCollectionRequest(String mainId,String type,String title,final int position){
        // MainId, Type and Title are sent exactly as given; position is not sent and only travels
        // back through the callback.
        Map<String, String> params = new HashMap<>();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("Title", title);

        Map<String, String> heards = new HashMap<>();
        heards.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.bookapi.example/api/mobile/FavoriteAdd")
                                .addParams(params)
                                .addHeads(heards)
                                .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                // Only logged; no callback method is called, so the caller is not
                                // told of the failure.
                                Log.e("GetCourseDetail", info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String retDetail = info.getRetDetail();//获取服务器返回的数据
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(retDetail);
                                //分析返回结果
                                String resultType = jsonObject.optString("Type");
                                // Data and Message are read with getInt and getString before Type
                                // is checked, so a response missing either throws JSONException
                                // and no callback runs, even for a rejected request.
                                int id = jsonObject.getInt("Data");
                                String message = jsonObject.getString("Message");
                                // Only Type "1" succeeds, passing position and the returned Data;
                                // any other Type passes Message to onDeleteCollectFail.
                                if (resultType.equals("1")) {
                                    bookCollectCallBack.onCollectSuccess(position, id);
                                } else {
                                    bookCollectCallBack.onDeleteCollectFail(message );
                                }
                            }
                        });
    }

    //取消收藏
    public void bookCollectionDeleteRequest(String id,final int position){
        // The id is sent as Id; position is kept only to be echoed back.
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);

        Map<String, String> heards = new HashMap<>();
        heards.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.bookapi.example/api/mobile/FavoriteDelete")
                                .addParams(params)
                                .addHeads(heards)
                                .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                // As with adding, a failed removal is only logged.
                                Log.e("GetCourseDetail", info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String retDetail = info.getRetDetail();//获取服务器返回的数据
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(retDetail);

                                //分析返回结果
                                String resultType = jsonObject.optString("Type");
                                // Message is required here too; without it getString throws before
                                // the Type check.
                                String message = jsonObject.getString("Message");
                                if (resultType.equals("1")) {
                                    // Type "1" reports removal for position; otherwise Message
                                    // goes to onDeleteCollectFail.
                                    bookCollectCallBack.onDeleteCollectSuccess(position);
                                } else {
                                    bookCollectCallBack.onDeleteCollectFail(message );
                                }
                            }
                        });
    }
}
