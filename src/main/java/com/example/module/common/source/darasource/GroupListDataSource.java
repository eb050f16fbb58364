/*
 * Fetches the child groups of a parent with an asynchronous POST and turns the JSON reply into
 * GroupInfo objects for the caller's callback. The request carries the user's sign as an ASPXAUTH
 * header and the parent id as the ParentId parameter. The method returns at once, so the callback
 * is the only way results or errors reach the caller, whether the server rejects the request or
 * the transport fails.
 */
package com.example.module.common.source.darasource;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupListDataSource implements GroupListSource {

    @Override
    public void getGroupList(final String parentId, final GroupListSource.GetGroudList groupBack){
        Map<String,String> head=new HashMap();
        // Appending an empty string turns the sign into text, so a null sign is sent as "null"
        // rather than failing here.
        head.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String,String> params=new HashMap<>();
        params.put("ParentId",parentId);
        OkHttpUtil.Builder().build(GroupListDataSource.this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://api.example/api/mobile/GetGroupList")
                .addHeads(head)
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
               String reslut= info.getRetDetail();
                JSONObject jsonObject=new JSONObject(reslut);
                int Type=jsonObject.getInt("Type");
                // Type 1 marks success and any other value goes to the error callback; a reply
                // lacking Type or Data throws out of onSuccess without calling either callback.
                if (Type==1){
                    String Data=jsonObject.getJSONObject("Data").getJSONArray("GroupInfoList").toString();
                    List<GroupInfo> groupInfos= JsonUitl.stringToList(Data,GroupInfo.class);
                    groupBack.getGroupListSuccess(groupInfos);
                }else{
                    groupBack.getGroupListError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                groupBack.getGroupListError();
            }
        });
    }
}
