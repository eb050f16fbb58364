/*
 * Shows a set of personal service entries, each with an icon resource and a name, and starts a
 * fixed screen for each row when it is tapped. The tap target depends only on the row's position,
 * not on the bean. The list passed to AddHeaderItem must therefore keep its order: seven positions
 * are handled, and any further row does nothing. Two of the entries open web pages through
 * WebActivity with the user's sign value in the address.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.home.activity.MyWishActivity;
import com.example.module.me.R;
import com.example.module.me.bean.PersonServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首部类型的RecyclerViewAdapter
 */
public class PersonServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Replaced as a whole by AddHeaderItem; its order decides which screen each row opens.
     */
    List<PersonServiceBean> mDatas;
    public PersonServiceAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView personServicePicIv;
        TextView personServiceNameIv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            personServicePicIv = (ImageView)itemView.findViewById(R.id.personServicePicIv);
            personServiceNameIv = (TextView) itemView.findViewById(R.id.personServiceNameIv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_person_service, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder  itemViewHolder = (ItemViewHolder)holder;
        PersonServiceBean personServiceBean = mDatas.get(position);
        // getImageId goes to setImageResource, so each bean must carry a drawable resource id.
        itemViewHolder.personServicePicIv.setImageResource(personServiceBean.getImageId());
        itemViewHolder.personServiceNameIv.setText(personServiceBean.getName());
        // position is the value captured at bind. It stays in step with the list because
        // AddHeaderItem redraws all rows after each change.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自行定义点击事件
                switch (position){
                    // Positions map as follows: 0 opens the wish activity, 1 volunteer activities,
                    // 2 the party fee payment page, 3 the democratic evaluation page, 4 the
                    // assistance screen, 5 the ebook list, and 6 the photo wall with myClapWill
                    // set to true.
                    case 0:
                        Intent intent = new Intent(mContext, MyWishActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        ARouter.getInstance().build("/volunteer/VolActiveActivity").navigation();
                        break;
                    case 2:
                        // Each web entry builds the page address with the user's sign value as
                        // token plus a source flag. It passes the address and a title as the URL
                        // and Title extras.
                        Intent partyPaymentIntent = new Intent(mContext, WebActivity.class);
                        partyPaymentIntent.putExtra("URL", "https://www.portal.example//wechat/#/partyPayment?token=" + User.getInstance().getSign()+"&source=android");
                        partyPaymentIntent.putExtra("Title", "党费缴纳");
                        mContext.startActivity(partyPaymentIntent);
                        break;
                    case 3:
                        Intent myEvalIntent = new Intent(mContext, WebActivity.class);
                        myEvalIntent.putExtra("URL", "https://www.portal.example//wechat/#/myEval?token=" + User.getInstance().getSign()+"&source=android");
                        myEvalIntent.putExtra("Title", "民主评议");
                        mContext.startActivity(myEvalIntent);
                        break;
                    case 4:
                        ARouter.getInstance().build("/me/MyAssistanceActivity").navigation();
                        break;
                    case 5:
                        ARouter.getInstance().build("/ebook/BookListActivity").navigation();
                        break;
                    case 6:
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill", true)
                                .navigation();
                        break;
                }
            }
        });
    }


    public void AddHeaderItem( List<PersonServiceBean> itemInfoBeanList) {
        //添加到顶部数据
        mDatas.clear();
        // The list is cleared first, so adding at index 0 replaces it; a full notify then rebinds
        // every row together with its captured position.
        mDatas.addAll(0, itemInfoBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
