/*
 * Shows a list of BookInfo rows followed by one extra footer row whose text and visibility follow
 * a load-more state. Callers fill the list with AddHeaderItem to replace it or AddFooterItem to
 * append to it, and move the footer between states with changeMoreStatus; each of these calls
 * redraws the whole list. Tapping a row routes through ARouter to a PDF screen with the book's
 * url, id and title. Tapping a row's collect area passes the row position and book to the
 * registered ClickBookCollectListener. When the RecyclerView uses a GridLayoutManager, the footer
 * takes the full width of the grid.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.BookInfo;
import com.example.module.courses.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * These are view types: getItemViewType returns TYPE_FOOTER only for the last adapter position
     * and TYPE_ITEM for every other position.
     */
    private static final int TYPE_ITEM   = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * These are load-more states. Callers pass them to changeMoreStatus, and the footer branch of
     * onBindViewHolder switches on them.
     */
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载中
    public static final int NO_LOAD_MORE = 2;//没有加载更多 隐藏

    /**
     * Adapter positions 0 to size-1 map to entries of this list, and position size is the footer.
     */
    List<BookInfo> mDatas;
    CoursePresenter coursePresenter;

    //当前加载状态，默认为加载完成
    private int mLoadMoreStatus=NO_LOAD_MORE;

    /**
     * The list starts empty, so until data is added the adapter shows only the footer, which stays
     * hidden in the default NO_LOAD_MORE state.
     */
    public BookItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();

    }
    public void setCoursePresenter(CoursePresenter coursePresenter) {
        this.coursePresenter = coursePresenter;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type from getItemViewType picks which layout to inflate and which holder to
        // wrap it in.
        if (viewType == TYPE_ITEM) {
            //第一类Item处理逻辑
            View view = mInflater.inflate(R.layout.layout_book_item, parent, false);
            return new ItemViewHolder(view);
        }else if(viewType==TYPE_FOOTER){
            View view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return  null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final  ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
            // Only positions below mDatas.size() get an ItemViewHolder, so this get stays in
            // range.
            final BookInfo  bookInfo= mDatas.get(position);
            // The listener is set again on each bind and replaces the one left on a recycled
            // holder, so the captured bookInfo always matches the row being shown.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
             ARouter.getInstance().build("/ebook/PlayPdfActivity")
                        .withCharSequence("bookUrl",  bookInfo.getBookUrl())
                        .withCharSequence("bookId",  bookInfo.getBookNameId()+"")
                        .withCharSequence("book_title",  bookInfo.getBookName())
               .navigation();
                }
            });
            //更新数据

            itemViewHolder.bookNameTv.setText(bookInfo.getBookName());
            // A null or empty author clears the field, so a recycled row does not keep the
            // previous book's author. Any other value gets the " 著" suffix.
            if("".equals(bookInfo.getAutoName())||bookInfo.getAutoName()==null){
                itemViewHolder.bookAuthorTv.setText("");
            }else {
                itemViewHolder.bookAuthorTv.setText(bookInfo.getAutoName()+" 著");
            }

            itemViewHolder.bookclickCount.setText(bookInfo.getClickCount());

            // Glide shows the ebookimg resource while the cover loads and also when the load
            // fails.
            Glide.with(mContext).load(bookInfo.getBookImg())
                    .placeholder(R.mipmap.ebookimg)
                    .error(R.mipmap.ebookimg)
                    .into(itemViewHolder.bookImgIv);
            // A favoriteId of 0 shows the uncollected icon and the "收藏" label. Any other value
            // shows the collected state.
            if (bookInfo.getFavoriteId() == 0) {
                itemViewHolder.bookCollectIv.setImageResource(R.mipmap.book_uncollect);
                itemViewHolder.bookCollectTv.setText("收藏");
            } else {
                itemViewHolder.bookCollectIv.setImageResource(R.mipmap.book_collect);
                itemViewHolder.bookCollectTv.setText("已收藏");
            }
            // The position passed on is the one from this bind. Taps are ignored until
            // setClickBookCollectListener has supplied a listener.
            itemViewHolder.bookCollectLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("sx","搜索点击收藏 0");
                    if (clickBookCollectListener != null) {
                        clickBookCollectListener.clickBookCollectPosition(position, bookInfo);
                    }
                }
            });
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder= (FooterViewHolder) holder;
            // PULLUP_LOAD_MORE and LOADING_MORE show the footer with their own text. NO_LOAD_MORE
            // sets it to GONE, so it takes no space. The progress bar is not changed here.
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }
    /**
     * The footer span is set up only if a GridLayoutManager is already attached when the adapter
     * is. For example, with 10 books and 2 spans, position 10 spans both columns and every other
     * position spans 1.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == mDatas.size()) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still reports 1 item.
        return  mDatas.size()+1;
    }

    /**
     * For example, with 3 books the count is 4, so position 3 is the footer and positions 0 to 2
     * are items.
     */
    @Override
    public int getItemViewType(int position) {
        //判断index位置是否是最后一个item
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    //添加数据
    public void AddHeaderItem(List<BookInfo> items) {
        // Clearing first makes this a replacement rather than an insert, which suits a first page
        // or a refresh.
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    //添加数据
    public void AddFooterItem(List<BookInfo> items) {
        // New rows go after the existing ones. The footer stays last because it is derived from
        // the list size.
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }

    //改变加载更多的状态
    public void changeMoreStatus(int status) {
        // The whole list is redrawn, not only the footer.
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }
    /**
     * This field is null until set, and while it is null, collect taps do nothing.
     */
    public ClickBookCollectListener clickBookCollectListener;

    public void setClickBookCollectListener(ClickBookCollectListener clickBookCollectListener) {
        this.clickBookCollectListener = clickBookCollectListener;
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
         View itemView;
        TextView bookAuthorTv;
        ImageView bookImgIv;
        TextView bookNameTv;
        TextView bookclickCount;
        TextView booktype;
        LinearLayout bookCollectLat;
        ImageView bookCollectIv;
        TextView bookCollectTv;

        public ItemViewHolder(View view) {
            super(view);
            itemView=view;
            bookAuthorTv = (TextView) itemView.findViewById(R.id.bookAuthorTv);
            bookImgIv = (ImageView) itemView.findViewById(R.id.bookImgIv);
            bookNameTv = (TextView) itemView.findViewById(R.id.bookNameTv);
            bookclickCount = (TextView) itemView.findViewById(R.id.bookclickCount);
            booktype = (TextView) itemView.findViewById(R.id.booktype);
            bookCollectLat = (LinearLayout) itemView.findViewById(R.id.bookCollectLat);
            bookCollectIv = (ImageView) itemView.findViewById(R.id.bookCollectIv);
            bookCollectTv = (TextView) itemView.findViewById(R.id.bookCollectTv);
        }
    }

    /**
     * Holds the footer's text, progress bar and the layout that wraps them. Binding toggles the
     * visibility of that layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText=(TextView) itemView.findViewById(R.id.tvLoadText);
            mPbLoad=(ProgressBar) itemView.findViewById(R.id.pbLoad);
            mLoadLayout= (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    /**
     * Implemented by the screen that owns the list to handle collect taps. It receives the bound
     * position and the book.
     */
    public interface ClickBookCollectListener{
        public void clickBookCollectPosition(int position, BookInfo bookInfo);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. Later adds and clears then
     * change the caller's list object itself.
     */
    public void setmDatas(List<BookInfo> mDatasList) {
        this.mDatas=mDatasList;
    }
    /**
     * Returns the live list, so changes made through it affect the adapter but are not shown until
     * something calls notify.
     */
    public List<BookInfo> getmDatas() {
        return mDatas;
    }
}
