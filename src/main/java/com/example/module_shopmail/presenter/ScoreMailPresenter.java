/*
 * Loads the product catalogue for a screen: one call fetches the category list and another fetches
 * one page of products. Each posts asynchronously with the current user's sign in the ASPXAUTH
 * header. Results go only to the ScoreMailCallBack given at construction; the stored context is
 * not read here. The category list gains a leading entry with Id -1. Passing that Id back to
 * getProductList switches it to the hot-list endpoint with no category filter.
 */
package com.example.module_shopmail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_shopmail.data.ProductBean;
import com.example.module_shopmail.data.ProductType;
import com.example.module_shopmail.interfaces.ScoreMailCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreMailPresenter {

    private Context mContext;
    private ScoreMailCallBack scoreMailCallBack;

    public ScoreMailPresenter(Context context, ScoreMailCallBack callBack) {
        this.mContext = context;
        this.scoreMailCallBack = callBack;
    }



    /**
     * Posts Id 0 to the category endpoint. On a type-1 reply the Data.List array is parsed into
     * ProductType objects and the -1 entry is put in front; otherwise the whole response text goes
     * to GetProductTypeFail.
     */
    public void getProductTypeList() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> heades = new HashMap<>();
        params.put("Id", "0");
        // String concatenation turns a null sign into the text "null" instead of throwing.
        heades.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info_load = HttpInfo.Builder()
                .setUrl("https://api.shopmall.example/api/AppProduct/ProductTypeList")
                .addHeads(heades)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info_load, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The body is parsed twice: as a JSONObject to reach the nested array, and
                        // as HttpResult to read the type code.
                        JSONObject obj = new JSONObject(info.getRetDetail());
                        HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        // As in getProductList, only type 1 is read for Data.List.
                        Log.e("getProductTypeList", info.getRetDetail());
                        if (result.getType() != 1){
                            scoreMailCallBack.GetProductTypeFail(info.getRetDetail());
                            return;
                        }
                        JSONArray array = obj.getJSONObject("Data").getJSONArray("List");
                        List<ProductType> productTypes = JsonUitl.stringToList(array.toString(), ProductType.class);
                        // Pseudo-category with Id -1 for the recommended (hot) list
                        ProductType productType = new ProductType();
                        productType.setId(-1);
                        productType.setProductCategoryName("推荐");
                        // Inserting at index 0 shifts the server's categories right, so for
                        // categories A and B the callback receives [-1, A, B].
                        productTypes.add(0, productType);
                        scoreMailCallBack.GetProductType(productTypes);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures reach the same GetProductTypeFail callback as non-1
                        // reply types, so the receiver sees both as text.
                        Log.e("getProductTypeList", info.getRetDetail());
                        scoreMailCallBack.GetProductTypeFail(info.getRetDetail());
                    }
                });
    }


    /**
     * Id picks both endpoint and filter: -1 posts to the hot list with no category, and any other
     * value posts to the product list with ProducCategoryId set. Null or empty Order and Sort are
     * left out rather than sent blank. The page size is fixed at 10.
     */
    public void getProductList(int Id, int page, String Order, String Sort) {
        String UrlType = "";
        if (Id == -1){
            UrlType = "https://api.shopmall.example/api/AppProduct/ProductHotList";
        }else {
            UrlType = "https://api.shopmall.example/api/AppProduct/ProductList";
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String> heades = new HashMap<>();
        if (Id != -1){
            params.put("ProducCategoryId", "" +Id);
        }
        if (!TextUtils.isEmpty(Order)){
            params.put("Order", Order);
        }
        if (!TextUtils.isEmpty(Sort)){
            params.put("Sort", Sort);
        }
        // Page is sent unchecked. For example, getProductList(3, 2, null, "") posts
        // ProducCategoryId=3, page=2, Rows=10 to ProductList, with no Order or Sort.
        params.put("page",  "" +page);
        params.put("Rows",  "10");
        heades.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo info_load = HttpInfo.Builder()
                .setUrl(UrlType)
                .addHeads(heades)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info_load, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject obj = new JSONObject(info.getRetDetail());
                        HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        Log.e("getProductList", info.getRetDetail());
                        // Any type other than 1 hands the raw response text to GetProductFail, not
                        // a parsed message.
                        if (result.getType() == 1){
                            JSONArray array = obj.getJSONObject("Data").getJSONArray("List");
                            List<ProductBean> productBeans = JsonUitl.stringToList(array.toString(), ProductBean.class);
                            scoreMailCallBack.GetProductList(productBeans);
                        }else{
                            scoreMailCallBack.GetProductFail(info.getRetDetail());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure uses the same GetProductFail callback as a
                        // server-reported failure.
                        scoreMailCallBack.GetProductFail(info.getRetDetail());
                    }
                });
    }

}
