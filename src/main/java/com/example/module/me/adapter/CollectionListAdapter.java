/*
 * Lists a user's collected articles, e-books and courses, with a red type prefix in front of each
 * title. In edit mode, every row shows a checkbox for selection. Checkbox changes are written back
 * to the CollectionBean and reported through OnCheckChangeListener. Normal taps are routed by
 * type: articles and courses open their screens through ARouter directly, while books first fetch
 * their details in GetBookDetail before the PDF screen opens. setEditChange switches the mode and
 * rebinds all rows so that visibility and click handling follow it.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.R;
import com.example.module.me.bean.BookInfo;
import com.example.module.me.bean.CollectionBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectionListAdapter extends RecyclerArrayAdapter<CollectionBean> {
    Context mContext;
    public OnCheckChangeListener onCheckChangeListener;
    /**
     * Shared by every holder and read on each bind and again when a row is tapped.
     */
    boolean isEdit = false;
    public boolean isEdit() {
        return isEdit;
    }
    public void setEditChange(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinding is needed because the checkbox container's visibility is only set in setData.
        // Without it, rows already on screen would keep the old mode.
        notifyDataSetChanged();
    }

    public CollectionListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new CollectionListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

        // Only delegates to the base adapter, so payload-based partial updates get no special
        // handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setCheckChange(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener=onCheckChangeListener;
    }

    public interface OnCheckChangeListener{
        public void setCheckedIndex(int position,boolean checKed);
    }

    private class CollectionListHolder extends BaseViewHolder<CollectionBean> {
        RelativeLayout collectionRat;
        CheckBox collectionCk;
        TextView collArticleTimeTv;
        TextView collArticleTitleTv;

        public CollectionListHolder(ViewGroup parent) {
            super(parent, R.layout.item_collection_list);
            collectionRat = $(R.id.collectionRat);
            collectionCk = $(R.id.collectionCk);
            collArticleTimeTv = $(R.id.collArticleTimeTv);
            collArticleTitleTv = $(R.id.collArticleTitleTv);
        }

        @Override
        public void setData(CollectionBean bean) {
            super.setData(bean);
            // The prefix is chosen by the exact type string. "Article" and "Book" get their own
            // labels, and any other type, not only "Course", gets the course label.
            if (bean.getType().equals("Article")){
                String strVal = "<font color=\"#D32F2F\"> 文章 | "+"</font>"+bean.getTitle();// 红色部分
                collArticleTitleTv.setText(Html.fromHtml(strVal));
            }else if (bean.getType().equals("Book")){
                String strVal = "<font color=\"#D32F2F\"> 电子书 | "+"</font>"+bean.getTitle();// 红色部分
                collArticleTitleTv.setText(Html.fromHtml(strVal));
            }else {
                String strVal = "<font color=\"#D32F2F\"> 课程 | "+"</font>"+bean.getTitle();// 红色部分
                collArticleTitleTv.setText(Html.fromHtml(strVal));
            }
            collArticleTimeTv.setText(bean.getCreateDate());
            if (!isEdit) {
                collectionRat.setVisibility(View.GONE);
            } else {
                collectionRat.setVisibility(View.VISIBLE);
            }
            // detach the listener of a recycled row so setChecked does not touch its old item
            collectionCk.setOnCheckedChangeListener(null);
            // Runs while no listener is attached, so restoring the saved selection neither writes
            // back to the bean nor notifies the caller.
            if (bean.isSelected() ) {
                collectionCk.setChecked(true);
            } else {
                collectionCk.setChecked(false);

            }
            collectionCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    Log.e("onCheckedChanged",getDataPosition()+"  "+isChecked);
                    if (onCheckChangeListener!=null){
                        // The bean's selected flag changes only when a listener is registered.
                        // Without one, the next bind restores the flag's previous value.
                        bean.setSelected(isChecked);
                        // The caller receives getAdapterPosition, while the log above prints
                        // getDataPosition. The two can differ when the adapter has header rows.
                        onCheckChangeListener.setCheckedIndex(getAdapterPosition(), isChecked);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode, row taps do nothing, so selection happens only through the
                    // checkbox.
                    if (!isEdit) {
                        if (bean.getType().equals("Article")){//文章
                            ARouter.getInstance().build("/news/NewsDetailActivity")
                                    .withCharSequence("detailId", "" + bean.getMainId())
                                    .withCharSequence("categoryId", bean.getType())
                                    .withCharSequence("title", bean.getTitle())
                                    .navigation();
                        }else if (bean.getType().equals("Book")){//书籍
                            // mainId must be a numeric string, or parseInt throws
                            // NumberFormatException. A type that matches none of the three
                            // branches opens nothing.
                            GetBookDetail(Integer.parseInt(bean.getMainId()));
                        }else if (bean.getType().equals("Course")){//课程
                            ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", bean.getMainId()).navigation();
                        }
                    }
                }
            });

        }

    }
    /**
     * Posts the book id to the server with the user's sign as an auth header. On success, it opens
     * the PDF screen with the returned URL, id and name. The request is asynchronous, so
     * navigation happens after this method has already returned.
     */
    public void GetBookDetail(int BookNameId ){
        Map<String, String> heads = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" instead of
        // failing.
        heads.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,Object> params=new HashMap<>();
        params.put("Id",""+BookNameId);

        OkHttpUtil.Builder() .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/GetBookDetail")
                                .addHeads(heads).addParams(params).build()
                    , new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, Exception {
                            Log.e("GetBookDetail",info.getRetDetail());
                            JSONObject JO=new JSONObject(info.getRetDetail());
                            // The response must be a JSON object with a "Data" object inside it,
                            // which is converted to BookInfo. getJSONObject throws JSONException
                            // when that key is missing or is not an object.
                            BookInfo bean = (BookInfo) JsonUitl.stringToObject(JO.getJSONObject("Data").toString(), BookInfo.class);
                            if (bean!=null){
                                ARouter.getInstance()
                                        .build("/ebook/PlayPdfActivity")
                                        .withCharSequence("bookUrl", bean.getBookUrl())
                                        .withCharSequence("bookId", "" + bean.getBookNameId())
                                        .withCharSequence("book_title", bean.getBookName())
                                        .navigation();
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            // Failures are only logged, and no navigation or message follows.
                            Log.e("GetBookDetail",info.getRetDetail());
                        }
                    });
    }

}
