/*
 * Runs a multi-select grid over a list of type beans, toggling each bean's select flag on tap.
 * Selected beans are also tracked in a separate list. That list is seeded from the flags in the
 * constructor and updated on each tap, then posted through EventBus with the section type, so
 * listeners receive the whole current selection.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.visit.R;
import com.example.module.visit.bean.TypeBean;
import com.example.module.visit.event.TypeBeanEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LedgeItemSelectAdapter extends BaseAdapter {

    int type;
    /**
     * Holds the selected subset of typeList: the seeded beans first, then later picks in tap
     * order.
     */
    List<TypeBean> typeBeanList = new ArrayList<>();
    List<TypeBean> typeList;
    protected LayoutInflater mInflater;
    private Context mContext;


    public LedgeItemSelectAdapter(Context context, int type, List<TypeBean> typeList) {
        this.mContext = context;
        this.typeList = typeList;
        // Seeding from the flags lets a grid that its parent rebuilds start with the selections
        // already made.
        for (TypeBean typeBean : typeList) {
            if (typeBean.isSelect()) {
                typeBeanList.add(typeBean);
            }
        }
        this.type = type;
        mInflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHoloer holoer;
        View view = convertView;
        if (view == null) {
            holoer = new ViewHoloer();
            view = mInflater.inflate(R.layout.item_ledge_gv, null);
            holoer.selectTitleIv = (TextView) view.findViewById(R.id.selectTitleIv);
            holoer.selectIv = (ImageView) view.findViewById(R.id.selectIv);
            view.setTag(holoer);
        } else {
            holoer = (ViewHoloer) view.getTag();
        }

        final TypeBean typeBean = typeList.get(position);
        if (typeBean.isSelect()) {
            holoer.selectIv.setImageResource(R.drawable.select);
        } else {
            holoer.selectIv.setImageResource(R.drawable.no_select);
        }
        holoer.selectTitleIv.setText(typeList.get(position).getType());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, the tracked list and the icon change together so they stay in step.
                // Deselecting removes the bean with List.remove, which matches by equals.
                if (!typeBean.isSelect()) {
                    typeBean.setSelect(true);
                    typeBeanList.add(typeBean);
                    holoer.selectIv.setImageResource(R.drawable.select);
                } else {
                    typeBean.setSelect(false);
                    typeBeanList.remove(typeBean);
                    holoer.selectIv.setImageResource(R.drawable.no_select);
                }
                // Every tap posts the section type and the current selection, then
                // notifyDataSetChanged redraws the grid from the flags.
                EventBus.getDefault().post(new TypeBeanEvent(type, typeBeanList));
                notifyDataSetChanged();
            }


        });
        return view;
    }

    class ViewHoloer {
        TextView selectTitleIv;
        ImageView selectIv;

    }

}
