/*
 * Lists thought reports with a title, an author, a date and a status badge, and shows the edit and
 * delete buttons only for statuses where the report can still change. The base adapter holds the
 * rows, and each holder binds one ThoughtReport. Taps on edit, delete and the row body go to an
 * ItemListener set through setListener; without a listener, taps are ignored.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.ThoughtReport;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

//思想汇报
public class ThoughtReportListAdapter extends RecyclerArrayAdapter<ThoughtReport> {

    Context mContext;
    /**
     * Set by setListener and read at tap time, so a listener set after the rows were bound still
     * receives their taps.
     */
    private ItemListener listener;


    public ThoughtReportListAdapter(Context context){
        super(context);
        this.mContext = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {
        return new ThoughtReportListHolder(parent);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder,final int position,List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);
    }

    private class ThoughtReportListHolder extends BaseViewHolder<ThoughtReport> {
        private TextView title;
        private TextView name;
        private TextView time;
        //        状态
        private TextView tv_status;
        //编辑
        private Button edit;
        //删除
        private Button del;
        private LinearLayout main;
        public ThoughtReportListHolder(ViewGroup parent) {
            super(parent,R.layout.item_thought);
            title = $(R.id.title);
            name = $(R.id.name);
            time = $(R.id.time);
//            status
            tv_status = $(R.id.tv_status);
            //编辑
            edit =  $(R.id.edit);
            //删除
            del = $(R.id.delete);
            main =  $(R.id.main);
        }

        @Override
        public void setData(final ThoughtReport data) {
            super.setData(data);
            title.setText(data.getTitle());
            name.setText("作者："+data.getUserName());
            // 时间截取
            String[] ss = data.getCreateTime().split(" ");
            time.setText("时间："+ss[0]);
            int status = data.getStatus();
            // Status 1 (not submitted) shows edit and delete with no badge. Status 2 shows the
            // approved badge on yellow with no buttons. Status 3 shows the rejected badge on gray
            // with both buttons. Status 4 shows the approved text with no buttons and leaves the
            // badge background as it was. Any other value changes none of these views.
            if (status == 1){
                //未提交
                edit.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);

            }else if (status == 2){
                edit.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已通过");
                tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_details));
            }else if (status == 3){
                //        未通过
                edit.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
//                status
                tv_status.setText("未通过");
                tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.gay_details));
            }else if(status == 4){
                //        已通过
                edit.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已通过");
            }

            //编辑

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at tap time through getDataPosition, while data is
                        // the bean captured at bind.
                        listener.editData(getDataPosition(),data);
                    }
                }
            });
            //删除
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (listener != null){
                       // Delete passes only the report id, edit passes the whole bean, and details
                       // passes both.
                       listener.del(getDataPosition(),data.getId());
                   }
                }
            });
            //详情
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.details(getDataPosition(),data.getId(),data);
                    }
                }
            });
        }
    }
    //实现接口
    public interface ItemListener {

        void  del(int position,String id);
        void  editData(int position,ThoughtReport thoughtReport);
        void  details(int position,String id,ThoughtReport thoughtReport);

    }
    /**
     * Replaces any earlier listener; every holder sees the new one because each reads the field on
     * each tap.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
