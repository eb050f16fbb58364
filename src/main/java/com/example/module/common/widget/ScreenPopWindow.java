/*
 * Wraps a ListView in a full-width PopupWindow whose adapter reads its entries from screenList.
 * The list is only read here: selection state comes from each entry's isSelect, and taps go
 * straight to the caller's listener. refreash replaces the list reference and notifies the
 * adapter, which then rebuilds the rows from the new list.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module.common.bean.ScreeningInfo;

import java.util.List;

/**
 * Drop-down list of filter entries; the selected entry is shown in red. Taps go to the given
 * item click listener, which picks the entry and calls refreash with the changed list.
 */
public class ScreenPopWindow extends PopupWindow {

    private List<ScreeningInfo> screenList;
    private final ScreenAdapter adapter;

    public ScreenPopWindow(Context context, List<ScreeningInfo> screenList, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.screenList = screenList;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ScreenAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void refreash(List<ScreeningInfo> screenList) {
        this.screenList = screenList;
        // The adapter keeps no copy of the list and reads screenList on every call, so notifying
        // after the swap is enough to show the new entries.
        adapter.notifyDataSetChanged();
    }

    private class ScreenAdapter extends BaseAdapter {
        private final Context context;

        ScreenAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup with zero rows.
            return screenList == null ? 0 : screenList.size();
        }

        @Override
        public Object getItem(int position) {
            return screenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row the ListView hands back; only new rows get text size, gravity and
            // padding, e.g. 30px at the sides and 20px top and bottom at density 2.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding * 2 / 3, padding, padding * 2 / 3);
            }
            ScreeningInfo info = screenList.get(position);
            textView.setText(info.getName());
            // Colour is set on every bind because a reused row still carries the previous entry's
            // colour.
            textView.setTextColor(info.isSelect() ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
            return textView;
        }
    }
}
