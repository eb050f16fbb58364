/*
 * Plain RecyclerView adapter for news comments that inflates item_news_comment for each entry of
 * the list it holds. onBindViewHolder fills in the avatar, author, date and text. It shows the
 * reply count only for top-level comments (parentId 0), and only those open
 * NewsCommentsListActivity when tapped. refreshDatas swaps in a new list and redraws everything.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module_news.R;
import com.example.module_news.activity.NewsCommentsListActivity;
import com.example.module_news.bean.NewsCommentsInfo;

import java.util.ArrayList;

/**
 * 新闻评论列表适配
 */

public class NewsCommentsListAdapter extends RecyclerView.Adapter {

  private LayoutInflater mInflate;
  private ArrayList<NewsCommentsInfo> mDataList;
  private Context context;
  /**
   * The list parameter is a raw ArrayList whose elements are read as NewsCommentsInfo. A list of
   * another type therefore fails only when a row is bound. A null list is accepted and gives zero
   * rows.
   */
  public NewsCommentsListAdapter(Context context, ArrayList mDataList) {
    this.context = context;
    this.mDataList = mDataList;
    mInflate = LayoutInflater.from(context);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = mInflate.inflate(R.layout.item_news_comment, parent, false);
    return new ItemViewHolder(view);
  }
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder only creates ItemViewHolder, so this check passes for every holder from
    // this adapter.
    if (holder instanceof ItemViewHolder) {
      // The avatar path from the entry is appended to a fixed site root. A failed load shows the
      // default avatar.
      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      // 配置图片加载
      Glide.with(context)
              .load("https://www.news-portal.example/"+mDataList.get(position).getPhotoUrl())
              .error(R.drawable.avatar)
              .into(itemHolder.authorHeadIv);

      itemHolder.commentAuthorTv.setText(mDataList.get(position).getUserName());

      // Keeps the text before the first space, so "A B" shows "A".
      String[] split = mDataList.get(position).getCreateDate().split(" ");
      itemHolder.commentDateTv.setText(split[0]+"");

      itemHolder.commentContentTv.setText(mDataList.get(position).getContent());

      // A top-level comment shows a label such as "3条". Replies hide the label with GONE, so it
      // takes no space.
      if (mDataList.get(position).getParentId() == 0){
        itemHolder.commentCount_Tv.setVisibility(View.VISIBLE);
        itemHolder.commentCount_Tv.setText(mDataList.get(position).getReplyCount()+"条");
      }else{
        itemHolder.commentCount_Tv.setVisibility(View.GONE);
      }

      // The position is captured when the row is bound. Taps on replies do nothing. A top-level
      // tap passes the comment's own id as "ParentId" and its MainId as "MainId".
      itemHolder.itemView.setOnClickListener(v -> {
        if (mDataList.get(position).getParentId() == 0){
          Intent intent = new Intent(context,NewsCommentsListActivity.class);
          intent.putExtra("ParentId",mDataList.get(position).getId());
          intent.putExtra("MainId",mDataList.get(position).getMainId());
          context.startActivity(intent);
        }
      });

    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can exist before its data does.
    return mDataList == null ? 0 : mDataList.size();
  }

  /**
   * Looks up the five views once per inflated row, so binding does not search the view tree again.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView authorHeadIv;
    private TextView commentAuthorTv,commentDateTv,commentContentTv,commentCount_Tv;

    public ItemViewHolder(View itemView) {
      super(itemView);
      authorHeadIv = (ImageView) itemView.findViewById(R.id.authorHeadIv);
      commentAuthorTv = (TextView) itemView.findViewById(R.id.commentAuthorTv);
      commentDateTv = itemView.findViewById(R.id.commentDateTv);
      commentContentTv =itemView.findViewById(R.id.commentContentTv);
      commentCount_Tv =itemView.findViewById(R.id.tv_comments_count);

    }
  }

  /**
   * Keeps the passed reference itself, so later changes to that list show up after the next
   * notify.
   */
  public void refreshDatas(ArrayList<NewsCommentsInfo> mDataList) {
    this.mDataList = mDataList;
    notifyDataSetChanged();
  }

  /**
   * 条目的监听接口
   */
  public interface OnItemClickListener {
    // 当条目被点击的时候回调的方法
    void onItemClick(View v);
  }
  private OnItemClickListener onItemClickListener;
  /**
   * 条目点击方法
   *
   * @param onItemClickListener 条目点击监听
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

}
