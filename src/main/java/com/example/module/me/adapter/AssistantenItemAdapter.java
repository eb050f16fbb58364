/*
 * Binds AsstantBean records into swipeable list rows that show a title, review status, type and
 * creation date. Status and type codes are mapped to fixed labels. The creation date is parsed
 * from a full timestamp and printed back in a day-only form. Tapping the row body opens
 * AssistantDetailActivity for that record, while delete taps go to an optional
 * OnClickActiveDeleteListener so the caller decides how to remove the record.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.activity.AssistantDetailActivity;
import com.example.module.me.bean.AsstantBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AssistantenItemAdapter  extends RecyclerArrayAdapter<AsstantBean> {
    private Context mContext;
    /**
     * Null until setOnClickActiveDeleteListener is called, and delete taps are ignored while it is
     * null.
     */
    public OnClickActiveDeleteListener onClickActiveDeleteListener;

    public AssistantenItemAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssistantentListHolder(parent);
    }

    public void setOnClickActiveDeleteListener(OnClickActiveDeleteListener onClickActiveDeleteListener) {
        this.onClickActiveDeleteListener = onClickActiveDeleteListener;
    }
    public interface  OnClickActiveDeleteListener{
        public void onActiveDeleteClick(int position,AsstantBean asstantBean);
    }

    private class AssistantentListHolder extends BaseViewHolder<AsstantBean> {
        TextView item_assTitleTv;
        TextView item_assTypeTv;
        TextView item_assdateTv;
        TextView item_assStatus;
        RelativeLayout content_view;
        LinearLayout right_menu;
        TextView activeEditTv;
        TextView activeDeleteTv;

        public AssistantentListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_assistant_list);
            item_assTitleTv=$(R.id.item_assTitleTv);
            item_assTypeTv=$(R.id.item_assTypeTv);
            item_assdateTv=$(R.id.item_assdateTv);
            item_assStatus=$(R.id.item_assStatus);
            activeDeleteTv=$(R.id.activeDeleteTv);
            content_view=$(R.id.content_view);
            right_menu=$(R.id.right_menu);
            activeEditTv=$(R.id.activeEditTv);
        }
        @Override
        public void setData(AsstantBean data) {
            super.setData(data);
           item_assTitleTv.setText(data.getTitle());
           // Only the exact string "0" counts as not yet reviewed. Any other status, including an
           // empty one, gets the reviewed label and the claimed background. getStatus must not
           // return null, or equals throws.
           if (data.getStatus().equals("0")){
               item_assStatus.setText("未审核");
               item_assStatus.setBackgroundResource(R.mipmap.wish_unclaimed);
           }else {
               item_assStatus.setText("已审核");
               item_assStatus.setBackgroundResource(R.mipmap.wish_claimed);
           }
            // Likewise, only "1" maps to the first type label, and every other value falls through
            // to the second one.
            if (data.getType().equals("1")){
                item_assTypeTv.setText("类型: 困难群众");
            }else {
                item_assTypeTv.setText("类型: 困难党员");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Date date;
            // The stored value is parsed with the full date-and-time pattern and printed with only
            // year, month and day joined by dots. If parsing fails, the exception is only printed
            // and the date text is left unchanged.
            try {
                date = getDateWithDateString(data.getCreateDate());
                item_assdateTv.setText(format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activeDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickActiveDeleteListener!=null){
                        // The position is read when the tap happens, not when the row is bound, so
                        // it reflects rows removed since then.
                        onClickActiveDeleteListener.onActiveDeleteClick(getDataPosition(),data);
                    }
                }
            });
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, AssistantDetailActivity.class);
                    // The id is sent as a string extra, so the detail screen has to read it as a
                    // string.
                    intent.putExtra("ASSISTANT_DETAIL_ID",""+data.getId());
                    mContext.startActivity(intent);
                }
            });
            activeEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }
    /**
     * A new formatter is made on each call because SimpleDateFormat holds mutable parsing state. A
     * string that does not match the pattern throws ParseException to the caller.
     */
    Date getDateWithDateString(String dateString) throws  ParseException{
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date inputDate = inputFormatter.parse(dateString);
        return inputDate;
    }
}
