/*
 * Shows the hive plain start screen. A role check at creation decides whether the admin-only count
 * button and admin block stay visible and how many rows to request. Each resume posts a paged list
 * request, and the JSON reply fills the list through setHiveAdapter. The three entry rows open the
 * admin, my-list and add screens, and the back icon closes this one. isAdamin is written once in
 * onCreate before initViews, and initViews, loadDatas and the reply handler all read it, so that
 * order must hold.
 */
package example.com.module_hiveplain.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_plan.view.NoScrollLiistView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HiveMainAdapter;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//微党建的顶级页面 三个功能按钮
@Route(path = "/hiveplain/HiveplainActivity")
public class HiveplainActivity extends BaseActivity {
    NoScrollLiistView hivePlainMainLv;
    ImageView hivePlainBackIv;
    RelativeLayout hivePlainSubmitRat;
    RelativeLayout plainManagerRat;
    RelativeLayout myHivePlainRat;
    LinearLayout lvHiveLat;

    Button hiveNumBtn;
    LinearLayout hiveAdminLat;
    ImageView hpNoDataIv;
    private boolean isAdamin = false;
    HiveMainAdapter mainAdapter;

    /**
     * The first non-empty reply creates the adapter and binds it to the list; later replies pass
     * their list to that same adapter through changeHiveAdapter, so the list view keeps one
     * adapter while the screen lives.
     */
    public void setHiveAdapter(List<HivePlainBean> lists) {
        if (mainAdapter == null) {
            mainAdapter = new HiveMainAdapter(this, lists);
            hivePlainMainLv.setAdapter(mainAdapter);
        } else {
            mainAdapter.changeHiveAdapter(lists);
        }
    }
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiveplain);
        // Only the roles admin, portaladmin and unit count as admin. Because equals is called on
        // the literals, any other value, null included, leaves isAdamin false.
        String authrity = User.getInstance().getRoles();
        if ("admin".equals(authrity) || "portaladmin".equals(authrity) || "unit".equals(authrity)) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }
        // initViews has to run after isAdamin is set, because it hides the admin-only views based
        // on that flag.
        initViews();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so it is fresh again after returning from the add,
        // admin or my-list screens opened below.
        loadDatas();
    }
    public void initViews() {
        hpNoDataIv = (ImageView) findViewById(R.id.hpNoDataIv);
        hiveAdminLat = (LinearLayout) findViewById(R.id.hiveAdminLat);
        hiveNumBtn = (Button) findViewById(R.id.hiveNumBtn);
        lvHiveLat = (LinearLayout) findViewById(R.id.lvHiveLat);
        hivePlainMainLv = (NoScrollLiistView) findViewById(R.id.hivePlainMainLv);
        hivePlainBackIv = (ImageView) findViewById(R.id.hivePlainBackIv);
        hivePlainSubmitRat = (RelativeLayout) findViewById(R.id.hivePlainSubmitRat);
        plainManagerRat = (RelativeLayout) findViewById(R.id.plainManagerRat);
        myHivePlainRat = (RelativeLayout) findViewById(R.id.myHivePlainRat);
        plainManagerRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HiveplainActivity.this, HivePlainAdminActivity.class);
                startActivity(intent);
            }
        });
        myHivePlainRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HiveplainActivity.this,MyHivePlainActivity.class);
                startActivity(intent);
            }
        });

        hivePlainSubmitRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HiveplainActivity.this, AddHivePlainActivity.class);
                startActivity(intent);
            }
        });
        hivePlainBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Non-admins lose both the count button and the admin block; for admins both keep the
        // visibility the layout gives them.
        if (!isAdamin) {
            hiveNumBtn.setVisibility(View.GONE);
            hiveAdminLat.setVisibility(View.GONE);
        }
    }

    public void loadDatas() {
        try {
            // Admins fetch page 1 with only 2 rows, as a short preview next to the total on
            // hiveNumBtn. Everyone else asks for page 1 with Integer.MAX_VALUE rows, which returns
            // the whole list as one page.
            if (isAdamin) {
                getHivePageRequest(1, 2);
            } else {
                getHivePageRequest(1, Integer.MAX_VALUE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts Page, Rows and a fixed Status of 3, with the user's sign in the ASPXAUTH header. The
     * loading dialog shown here is dismissed in both the success and the failure callback.
     */
    public void getHivePageRequest(int page, int rows) throws JSONException {
        dialog.show();
        Map<String, String> maps = new HashMap<>();
        maps.put("Page", page + "");
        maps.put("Rows", rows + "");
        maps.put("Status", "3");
        OkHttpUtil.Builder().build(HiveplainActivity.this).doPostAsync(HttpInfo.Builder().setUrl("https://api.hive.example/api/AppHive/MyHivePlanPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(maps).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                dialog.dismiss();
                Log.e("列表", info.getRetDetail());
                JSONObject obj = new JSONObject(info.getRetDetail());
                int type=obj.getInt("Type");
                // A Type of 401 opens the shared 401 dialog through AlertDialogUtils.
                if(type==401){
                    AlertDialogUtils.show401Dialog(alertDialog,HiveplainActivity.this,true);
                }
                JSONObject data = obj.getJSONObject("Data");
                // TotalCount is the server's full count, not the number of rows returned. An admin
                // therefore sees the whole total even though only two rows come back.
                int total = data.getInt("TotalCount");
                hiveNumBtn.setText("共有" + total + "条");
                JSONArray array = data.getJSONArray("List");
                List<HivePlainBean> lists = JsonUitl.stringToList(array.toString(), HivePlainBean.class);
                if (lists != null && lists.size() > 0) {
                    hpNoDataIv.setVisibility(View.GONE);
                    hivePlainMainLv.setVisibility(View.VISIBLE);
                    setHiveAdapter(lists);
                } else {
                    // On an empty list only non-admins switch to the no-data image; for admins the
                    // list and the image keep whatever visibility they had before.
                    if (!isAdamin) {
                        hpNoDataIv.setVisibility(View.VISIBLE);
                        hivePlainMainLv.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("列表", info.getRetDetail());
                dialog.dismiss();
            }
        });
    }
    /**
     * Sums the measured heights of all item rows. The adapter inflates each row fresh, and the row
     * is measured with UNSPECIFIED specs so it takes its natural height; dividers and list padding
     * are not added.
     */
    private   int getTotalHeightofListView(HiveMainAdapter adapter) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, hivePlainMainLv);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }
}
