/*
 * Shows one row per points task with its name, description, a done or to-do badge and a score bar,
 * and turns a tap on an unfinished task into navigation to the screen where that task is done.
 * Rows come in through setDatas, which clears the base adapter and adds the new list. The base
 * adapter then gets an InterviewListHolder for each row from OnCreateViewHolder and hands it the
 * bean in setData. The holder reads the bean's status and type strings to pick the badge style and
 * the tap target, and taps on finished rows do nothing.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.me.R;
import com.example.module.me.bean.GetUserScoreByDayBean;
import com.example.module.me.widget.RoundedRectangleView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//积分内adapter
public class MyPotnisListAdapter extends RecyclerArrayAdapter<GetUserScoreByDayBean> {

    /**
     * Context given at construction; the holder uses it for colors and to start WebActivity, and
     * for sign-in rows it casts it to AppCompatActivity to finish it.
     */
    Context mContext;

    /**
     * Holds the list last passed to setDatas and starts as an empty list.
     */
    List<GetUserScoreByDayBean> mDatas ;
    public MyPotnisListAdapter(Context context){
        super(context);
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {

        // Every view type gets the same holder, so all rows share the item_my_points_list layout.
        return new InterviewListHolder(parent);
    }

    /**
     * Replaces the rows with datas and redraws them. Rows are bound with the bean that the base
     * adapter passes to setData.
     */
    public void setDatas(List<GetUserScoreByDayBean> datas){
        this.mDatas = datas;
        // Clearing before addAll makes the new list replace the old rows instead of appending to
        // them.
        clear();
        addAll(datas);
    }

    //	点击的监听
    public ClickCourseListener courseListener;

    public void setClickCourse(ClickCourseListener courseListener){

        this.courseListener = courseListener;
    }

    public interface ClickCourseListener{
        //    点击收到前往的位置  TYPE
        void clickCoursePosition(GetUserScoreByDayBean type);
    }
	
    @Override
    public void onBindViewHolder(final BaseViewHolder holder,final int position,List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Inflates the points row layout and looks up its text views and progress bar once, so a
     * rebind only sets values.
     */
    private class InterviewListHolder extends BaseViewHolder<GetUserScoreByDayBean> {
        TextView  item_mypoints_title ;
        TextView item_mypoints_conent;
        TextView  item_mypoints_status ;
        TextView item_mypoints_number;
        RoundedRectangleView item_mypoints_RoundedRectangleView;

        public InterviewListHolder(ViewGroup parent) {

            super(parent,R.layout.item_my_points_list);

            item_mypoints_title = $(R.id.item_mypoints_title);
            item_mypoints_conent = $(R.id.item_mypoints_conent);
            item_mypoints_status = $(R.id.item_mypoints_status);
            item_mypoints_number = $(R.id.item_mypoints_number);
            item_mypoints_RoundedRectangleView = $(R.id.item_mypoints_RoundedRectangleView);

        }

        /**
         * Runs on every bind, including binds of recycled holders, so each view is set again from
         * data, and the click listener is replaced with one that captures this row's bean.
         */
        @Override
        public void setData(final GetUserScoreByDayBean data) {
            super.setData(data);

//            name
            item_mypoints_title.setText(data.getTypeName());
//            内容

            if ("".equals(data.getDescription())){
                // An empty description clears the text. Any other value, null included, goes
                // through string concatenation, so a null shows as the text null.
                item_mypoints_conent.setText("");
            }else {
                item_mypoints_conent.setText(""+data.getDescription());
            }

//           status  item_mypoints_status
            if ("false".equals(data.getStatus())){
//                去完成
                item_mypoints_status.setText("去完成");
                // "false" marks an unfinished task, shown as red text on the to-do background. A
                // status other than "false" or "true" leaves the badge's text, background and
                // color as they were.
                item_mypoints_status.setBackground(getContext().getResources().getDrawable(R.drawable.points_view));
                item_mypoints_status.setTextColor(mContext.getResources().getColor(R.color.common_text_red));

            }else if ("true".equals(data.getStatus()) ){
//                已完成
                item_mypoints_status.setText("已完成");
                // "true" marks a finished task, shown as gray text on the done background.
                item_mypoints_status.setBackground(getContext().getResources().getDrawable(R.drawable.points_view_wanchen));
                item_mypoints_status.setTextColor(mContext.getResources().getColor(R.color.bg_999999));
            }

            // Shows total over limit, so a total of 3 and a limit of 5 read 3/5. The bar below
            // uses the same pair, with a max of 5 and progress of 3.
            item_mypoints_number.setText(data.getTotalScore()+"/"+data.getLimitScore());
//            进度条
            item_mypoints_RoundedRectangleView.setMax(data.getLimitScore());
            item_mypoints_RoundedRectangleView.setProgress(data.getTotalScore());

            // Logs the same total/limit pair at error level on every bind.
            Log.e("sx 我的积分：",data.getTotalScore()+"/"+data.getLimitScore());

//              点击跳转

            itemView.setOnClickListener(new View.OnClickListener() {
                // Routing is decided at tap time from the bean captured at bind, and only status
                // "false" acts. Challenge, Meet, Course, Activity and LittleWish open routed
                // screens. Meet opens the manager screen when the user role is admin, portaladmin
                // or unit, and the member list otherwise. SignIn posts an EventChangeFragmnet with
                // "4" on the default EventBus and then finishes mContext, which must be an
                // AppCompatActivity. Login does nothing, PaymentItem opens a web page, and any
                // other type opens the news list with a fixed channel code.
                @Override
                public void onClick(View view) {
//                    跳转

                    if ("false".equals(data.getStatus())){

//                        Course,Challenge,PaymentItem,Activity,Meet,SignIn,Login,.LittleWish

                            if ("Challenge".equals(data.getType())){
//                                挑战
                                ARouter.getInstance().build("/onlinereply/OnlineReplyActivity")
                                        .navigation();

                            }else if ("SignIn".equals(data.getType())){

//                                签到
                                EventBus.getDefault().post(new EventChangeFragmnet("4"));

                                ((AppCompatActivity)mContext).finish();

                            }else if ("Login".equals(data.getType())){

//                                首页
                            }else if ("Meet".equals(data.getType())){
//                               三会一课
                                String roles = User.getInstance().getRoles();

                                //这里获取的是人员信息
                                if("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles)){
                                    //管理员
                                    ARouter.getInstance().build("/meeting/MeetingForManagerActivity")
                                            .navigation();
                                }else {
                                    //普通会员

                                    ARouter.getInstance().build("/meeting/MeetingListForNormalUser")
                                            .navigation();
                                }

                            }else if ("Course".equals(data.getType())){

                                //课程中心，进入热度，最热课程
                                ARouter.getInstance().build("/courses/CoursesActivity")
                                        .withCharSequence("TYPE", "hotcourse")
                                        .withCharSequence("ChannelId", "0")
                                        .withCharSequence("title", "课程中心")
                                        .navigation();
                            }else if ("PaymentItem".equals(data.getType())){

//                                党费缴纳
                            Intent  intent = new Intent(mContext, WebActivity.class);
                                // The page address carries the user's sign value as the token
                                // query parameter plus a source flag. The address and the page
                                // title go to WebActivity as the URL and Title extras.
                                intent.putExtra("URL", "https://www.portal.example//wechat/#/partyPayment?token=" + User.getInstance().getSign()+"&source=android");
                                intent.putExtra("Title", "党费缴纳");
                                mContext.startActivity(intent);

                            }else if ("Activity".equals(data.getType())) {

//                                活动
                                ARouter.getInstance().build("/volunteer/ActiveActivity")
                                        .withCharSequence("TYPE", "ActivityRegistration")
                                        .withCharSequence("TypeId", "1")
                                        .withInt("tabLayout",0)
                                        .navigation();

                            }   else if ("LittleWish".equals(data.getType()))  {


                                //                                微心愿
                                ARouter.getInstance().build("/home/WishActivity")
                                        .withCharSequence("mCurrentChannelCode", "1118")
                                        .withCharSequence("info_title", "微心愿")
                                        .navigation();

                            }else {
//                                其他 跳转到党建新闻
                                ARouter.getInstance().build("/news/NewsListActivity")
                                        .withCharSequence("TYPE", "newsList")
                                        .withCharSequence("mCurrentChannelCode", "1136")
                                        .withCharSequence("info_title", "党建要闻")
                                        .navigation();
                            }

                    }else  if ("true".equals(data.getStatus()) ){

//                        已完成 是否跳转
                    }
                }
            });
        }
    }
}
