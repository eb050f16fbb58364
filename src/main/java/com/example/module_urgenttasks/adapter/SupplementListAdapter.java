/*
 * Shows supplement entries in a RecyclerView and opens the supplement detail screen through
 * ARouter when a row is tapped. Each row shows a two-digit sequence number, the name, the creation
 * time and a group:user label. The parent task given to the constructor never changes and is sent
 * along with whichever item is tapped. setData swaps the list and redraws every row.
 */
package com.example.module_urgenttasks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 补给任务
 */
public class SupplementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Backing rows; getItemCount and onBindViewHolder read it directly, so it must not be null.
     */
    private List<SupplementListInfo> list;
    /**
     * Parent task shared by all rows, forwarded as TASK_DETAILS on every click.
     */
    private UrgentDataListInfo urgentDataListInfo;

    public SupplementListAdapter(Context context, List<SupplementListInfo> list, UrgentDataListInfo urgentDataListInfo) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.urgentDataListInfo=urgentDataListInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = mInflater.inflate(R.layout.item_tasks_add, viewGroup, false);
        TaskAddHolder viewHolder = new TaskAddHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TaskAddHolder viewHolder = (TaskAddHolder) holder;
        SupplementListInfo info = list.get(position);
        // Pads single-digit numbers: position 0 shows 01, position 8 shows 09, position 9 shows
        // 10.
        if (position < 9) {
            viewHolder.tv_number.setText("0" +(position+1));
        }else{
            viewHolder.tv_number.setText(""+(position+1));
        }
        viewHolder.tv_title.setText(""+info.getName() );
        viewHolder.tv_time.setText("时间:"+info.getCreatedDate() );
        // Joined as group:user by string concatenation, so a null part appears as the text null.
        viewHolder.tv_person.setText(info.getGroupName()+":"+info.getUserName());
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item from list when the click happens and sends it with the parent
                // task; the item must be Serializable for the cast to succeed.
                ARouter.getInstance().build("/urgenttasks/SupplementTasksDetailsActivity")
                        .withSerializable("TASK_SUPPLE_DETAILS", (Serializable) list.get(position))
                        .withSerializable("TASK_DETAILS", urgentDataListInfo)
                        .navigation();
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row, so the new list shows without any further
     * call.
     */
    public void setData(List<SupplementListInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the root view and the four text views once per inflated row, so binding does not
     * search the layout again.
     */
    class TaskAddHolder extends RecyclerView.ViewHolder {
        public View view;
        public final TextView tv_number;
        public final TextView tv_title;
        public final TextView tv_time;
        public final TextView tv_person;

        public TaskAddHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_person = (TextView) itemView.findViewById(R.id.tv_person);
        }
    }

}
