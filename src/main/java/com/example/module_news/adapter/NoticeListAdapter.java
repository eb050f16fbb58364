/*
 * Lists notices with title, author, date and a click count label, and opens NoticeWebActivity with
 * the notice fields on a tap. The adapter stores the index of its latest getItem call in position.
 * setData reads that index to decide whether to add a pinned icon to the title.
 * CenterAlignImageSpan draws the icon centered on the text line instead of on the baseline.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_news.R;
import com.example.module_news.activity.NoticeWebActivity;
import com.example.module_news.bean.GetNoticeInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class NoticeListAdapter extends RecyclerArrayAdapter<GetNoticeInfo> {

    public NoticeListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Only getItem writes it and only the holder's setData reads it. It holds whichever index was
     * looked up most recently.
     */
    private int position;

    Context mContext;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeListAdapter.CourseListHolder(parent);
    }

    @Override
    public GetNoticeInfo getItem(int position) {
        // Records the index before delegating, so every holder bound afterwards sees it through
        // the shared adapter field.
        this.position = position;
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<GetNoticeInfo> {
        private TextView notice_TitleTv = $(R.id.notice_TitleTv);
        private TextView notice_authorTv = $(R.id.notice_authorTv);
        private TextView notice_TimeTv = $(R.id.notice_TimeTv);
        private TextView notice_ClickCountTv = $(R.id.notice_ClickCountTv);
        private TextView top = $(R.id.top);

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_notice_list);
        }

        @Override
        public void setData(GetNoticeInfo data) {
            super.setData(data);
            String message = data.getNoticeTitle();
            // When the stored index is 0, 1 or 2, the title gets the icon.
            if(position <=2 ){

                // " [icon]" has 7 characters, and the span covers the last 6, "[icon]", which the
                // image replaces, leaving the space as a gap. For a 10-character title the message
                // has 17 characters, and the span runs from 11 to 17.
                message = data.getNoticeTitle()+" [icon]";
                SpannableString sb = new SpannableString(message);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.notice_top);
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
                //定义图片的尺寸
                drawable.setBounds(0,0,drawable.getIntrinsicWidth()+30,drawable.getIntrinsicHeight()+20);
                // The bounds were set just above, 30 px wider and 20 px taller than the drawable's
                // intrinsic size. draw() reads bounds.bottom to center the icon, so the bounds
                // must be set before the text is drawn.
                sb.setSpan(imageSpan,message.length() - 6,message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                notice_TitleTv.setText(sb);
            }else{

                notice_TitleTv.setText(message);
            }
            // The date is cut to the text before its first space, so "A B" shows "A".
            notice_authorTv.setText("作者："+data.getNoticeAuthor());
            String[] split = data.getNoticeCreatedate().split(" ");
            notice_TimeTv.setText("发布时间："+split[0]);
            notice_ClickCountTv.setText("0万");
            // The listener is replaced on each bind, so a recycled row opens the notice it
            // currently shows. The content field is sent under "URL".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NoticeWebActivity.class);
                    intent.putExtra("Title",data.getNoticeTitle());
                    intent.putExtra("name",data.getNoticeAuthor());
                    intent.putExtra("Date",data.getNoticeCreatedate());
                    intent.putExtra("mage",data.getNoticeImg());
                    intent.putExtra("URL",data.getNoticeContent());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * ImageSpan whose draw ignores the vertical alignment passed to the constructor. It centers
     * the drawable on the middle of the text between ascent and descent.
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Example: with baseline y=100, ascent -40 and descent 10, the text center is
            // (110+60)/2 = 85. A drawable 40 px tall is moved to 85-20 = 65, so it spans 65 to
            // 105.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // save and restore keep the translation from moving text that is drawn after the span.
            canvas.save();
            canvas.translate(x, transY);//绘制图片位置
            b.draw(canvas);
            canvas.restore();

        }
    }
}
