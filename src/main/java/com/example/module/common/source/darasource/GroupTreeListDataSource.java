/*
 * Fetches the group hierarchy under a parent with an authenticated asynchronous POST and rebuilds
 * the flat list it returns into a TreeNode tree for the callback. The success handler decodes Data
 * into GroupTreeInfo records and hands them to parseData, which links them by parent id into at
 * most three levels beside a synthetic "全部" entry. A Type other than 1 passes the server's Message
 * to OnError, and a transport failure calls OnFailure.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.GroupTreeInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupTreeListSource;
import com.example.module.common.treeview.TreeNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupTreeListDataSource implements GroupTreeListSource {
    @Override
    public void getTreeGroudList(final String parentId, final GroupTreeListSource.GetTreeGroudList groupTreeBack) {
        Map<String,String> head=new HashMap();
        head.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String,String> params=new HashMap<>();
        params.put("ParentId",parentId);
        OkHttpUtil.Builder().build(GroupTreeListDataSource.this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://api.example/api/mobile/GetGroupTreeList")
                .addHeads(head)
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
               String retDetail=info.getRetDetail();
                JSONObject jsonObject=new JSONObject(retDetail);
                Log.e("树状结构部门",retDetail+"");
                int type=jsonObject.getInt("Type");
                // Defaults to an empty string so OnError gets a non-null message even when the
                // reply has no Message key.
                String message=jsonObject.optString("Message","");
                if (type==1){
                    // Here Data is itself the flat array, unlike the group-list reply that nests
                    // it under GroupInfoList.
                    String data=jsonObject.getJSONArray("Data").toString();
                    List<GroupTreeInfo> groupInfos=JsonUitl.stringToList(data,GroupTreeInfo.class);
                    if (groupInfos!=null){
                        groupTreeBack.getGroupListSuccess(parseData(groupInfos));
                    }else {
                        groupTreeBack.getGroupListSuccess(parseData(groupInfos));
                    }

                }else{
                    groupTreeBack.OnError(message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                groupTreeBack.OnFailure();
            }
        });
    }

    /**
     * Links records by scanning the whole list once per parent level, so the work grows with the
     * cube of the list size in the worst case; children at every level keep the order they have in
     * the list.
     */
    private TreeNode parseData(List<GroupTreeInfo> infos){
        TreeNode root = TreeNode.root();
        // The "全部" node is added to the invisible root as a sibling of the top groups, not as
        // their parent, with channel id 0 and level 0 like them.
        TreeNode rootNode = new TreeNode("全部");
        rootNode.setChannelId(0);//根结点ID为0
        rootNode.setLevel(0);
        root.addChild(rootNode);
        for (int i=0;i<infos.size();i++){
            GroupTreeInfo info= infos.get(i);
            // Only records whose parent id is 1 start a branch. Example: records {id 5, parent 1},
            // {id 7, parent 5}, {id 9, parent 7} give 全部 and 5 at level 0, 7 at level 1 under 5,
            // and 9 at level 2 under 7.
            if (1==info.getParentId()){
                TreeNode nodeItem = new TreeNode(new String(info.getName()));
                nodeItem.setChannelId(info.getGroupId());
                nodeItem.setLevel(0);
                for (int j=0;j<infos.size();j++){
                    int id=info.getGroupId();
                    GroupTreeInfo info2= infos.get(j);
                    // Each match builds a fresh TreeNode, so a record repeated in the list appears
                    // as repeated nodes.
                    if (info2.getParentId()==id){
                        TreeNode nodeItem2=new TreeNode(new String(new String(info2.getName())));
                        nodeItem2.setChannelId(info2.getGroupId());
                        nodeItem2.setLevel(1);
                        // Third-level nodes get no loop of their own, so a group nested below
                        // level 2 is left out of the tree.
                        for (int k=0;k<infos.size();k++){
                            int id2=info2.getGroupId();
                            GroupTreeInfo info3=infos.get(k);
                            if (info3.getParentId()==id2){
                                TreeNode nodeItem3=new TreeNode(new String(new String(info3.getName())));
                                nodeItem3.setLevel(2);
                                nodeItem3.setChannelId(info3.getGroupId());
                                nodeItem2.addChild(nodeItem3);
                            }
                        }
                        nodeItem.addChild(nodeItem2);
                    }
                }
                // A top group is attached only after its whole subtree has been built.
                root.addChild(nodeItem);
            }
        }
        return root;
    }
}
