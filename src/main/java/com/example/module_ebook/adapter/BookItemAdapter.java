/*
 * Binds BookInfo items to book rows in an easyrecyclerview-style list. OnCreateViewHolder creates
 * an InterviewListHolder for every view type. That holder's setData fills in the title, author,
 * click count, favorite state and cover image. A tap on the favorite area goes to the caller's
 * ClickBookCollectListener with the row position and the book. A tap elsewhere on the row routes
 * to /ebook/PlayPdfActivity with the book's URL, id and title.
 */
package com.example.module_ebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_ebook.R;
import com.example.module_ebook.bean.BookInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class BookItemAdapter extends RecyclerArrayAdapter<BookInfo> {
    Context mContext;

    /**
     * Null until setClickBookCollectListener is called, and favorite taps are dropped while it is
     * null.
     */
    public ClickBookCollectListener clickBookCollectListener;

    public BookItemAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder and layout.
        return new InterviewListHolder(parent);
    }

    public void setClickBookCollectListener(ClickBookCollectListener clickBookCollectListener) {
        this.clickBookCollectListener = clickBookCollectListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * Receives the data position and the tapped book. The click handler only calls this method, so
     * the favorite request and any change to the icon are left to the implementer.
     */
    public interface ClickBookCollectListener {
        void clickBookCollectPosition(int position, BookInfo bookInfo);
    }

    private class InterviewListHolder extends BaseViewHolder<BookInfo> {
        TextView bookAuthorTv = $(R.id.bookAuthorTv);
        ImageView bookImgIv = $(R.id.bookImgIv);
        TextView bookNameTv = $(R.id.bookNameTv);
        TextView bookclickCount = $(R.id.bookclickCount);
        TextView booktype = $(R.id.booktype);
        LinearLayout bookCollectLat = $(R.id.bookCollectLat);
        ImageView bookCollectIv = $(R.id.bookCollectIv);
        TextView bookCollectTv = $(R.id.bookCollectTv);


        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_book_item);
        }

        @Override
        public void setData(final BookInfo data) {
            super.setData(data);
            bookNameTv.setText(data.getBookName());
            // An empty or null name blanks the author. Otherwise the suffix 著 is added, so a name
            // X shows as X 著.
            if ("".equals(data.getAutoName()) || data.getAutoName() == null) {
                bookAuthorTv.setText("");
            } else {
                bookAuthorTv.setText(data.getAutoName() + " 著");
            }
            bookclickCount.setText(data.getClickCount());
            // A FavoriteId of 0 means not collected. Any other value shows the collected icon and
            // the 已收藏 label.
            if (data.getFavoriteId() == 0) {
                bookCollectIv.setImageResource(R.mipmap.book_uncollect);
                bookCollectTv.setText("收藏");
            } else {
                bookCollectIv.setImageResource(R.mipmap.book_collect);
                bookCollectTv.setText("已收藏");
            }
            // The listener is rebuilt on each bind so it captures this row's data. getDataPosition
            // is read at click time, not at bind time.
            bookCollectLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickBookCollectListener != null) {
                        clickBookCollectListener.clickBookCollectPosition(getDataPosition(), data);
                    }
                }
            });
            // The cover loads asynchronously. The bundled ebookimg shows while loading and when
            // loading fails.
            Glide.with(mContext)
                    .load(data.getBookImg())
                    .placeholder(R.mipmap.ebookimg)
                    .error(R.mipmap.ebookimg)
                    .into(bookImgIv);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three extras are sent as CharSequences. bookId is built as text from
                    // getBookNameId, so an id of 12 arrives as "12".
                    ARouter.getInstance().build("/ebook/PlayPdfActivity")
                            .withCharSequence("bookUrl", data.getBookUrl())
                            .withCharSequence("bookId", data.getBookNameId() + "")
                            .withCharSequence("book_title", data.getBookName())
                            .navigation();
                }
            });

        }
    }
}
