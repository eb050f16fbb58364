/*
 * Shows a fixed two-row list, with a non-scrolling grid of selectable types in each row. Position
 * 0 is the personnel-category section and position 1 the visit-method section. Each row reads its
 * list from the map under the key equal to its position.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.widget.NoScrollGridView;
import com.example.module.visit.R;
import com.example.module.visit.bean.TypeBean;

import java.util.List;
import java.util.Map;

public class LedgeAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    private Context mContext;
    Map<Integer, List<TypeBean>> integerListMap;


    public LedgeAdapter(Context context, Map<Integer, List<TypeBean>> integerListMap) {
        mInflater = (LayoutInflater.from(context));
        this.mContext = context;
        this.integerListMap = integerListMap;
    }

    @Override
    public int getCount() {
        // The count is always two, so the map must hold lists under keys 0 and 1. A missing key
        // yields null, which LedgeItemSelectAdapter's constructor iterates.
        return 2;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHoloer holoer;
        View view = convertView;
        if (view == null) {
            holoer = new ViewHoloer();
            view = mInflater.inflate(R.layout.item_ledge, null);
            holoer.ledgeItemGv = (NoScrollGridView) view.findViewById(R.id.ledgeItemGv);
            holoer.ledgeItemTypeTv = (TextView) view.findViewById(R.id.ledgeItemTypeTv);
            view.setTag(holoer);
        } else {
            holoer = (ViewHoloer) view.getTag();
        }
        if (position == 1) {
            holoer.ledgeItemTypeTv.setText("走访方式");
        } else {
            holoer.ledgeItemTypeTv.setText("人员类别");
        }
        List<TypeBean> typeBeanList = integerListMap.get(position);
        // A new grid adapter is built on every bind. The position is passed as its type, so events
        // posted from the grid say which section changed, and the grid's selection list is rebuilt
        // from the beans' select flags each time.
        LedgeItemSelectAdapter adapter = new LedgeItemSelectAdapter(mContext, position, typeBeanList);
        holoer.ledgeItemGv.setAdapter(adapter);
        return view;
    }

    class ViewHoloer {
        TextView ledgeItemTypeTv;
        GridView ledgeItemGv;
    }
}
