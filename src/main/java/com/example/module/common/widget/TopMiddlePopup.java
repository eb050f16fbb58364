/*
 * Shows a white drop-down list of strings under an anchor view and keeps one row highlighted in
 * red. The constructor wires a ListView to an inner adapter that reads the shared items list and
 * the selectIndex field. A row tap updates selectIndex, redraws the rows and then forwards the tap
 * to the caller's listener. show sets the width and opens the popup, and selectIndexAndDisimess
 * moves the highlight without a tap and closes the popup.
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

import java.util.ArrayList;

/**
 * Popup list of sort or filter names shown below a title bar; the last tapped name is shown in red.
 * The width is the screen width given (the anchor's width when that is 0). Taps go to the given
 * item click listener.
 */
public class TopMiddlePopup extends PopupWindow {

    private final ArrayList<String> items;
    private final int screenW;
    /**
     * Index of the red row; it starts at 0, so the first item is highlighted before any tap.
     */
    private int selectIndex = 0;
    private final NameAdapter adapter;

    /**
     * @param type passed on by the callers as given (2); the popup looks the same for every type
     */
    public TopMiddlePopup(Context context, int screenW, int screenH,
                          AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> items, int type) {
        super(context);
        this.items = items;
        this.screenW = screenW;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new NameAdapter(context);
        listView.setAdapter(adapter);
        // The highlight changes before the caller hears about the tap, so the list already shows
        // the new choice; the popup itself stays open.
        final AdapterView.OnItemClickListener listener = onItemClickListener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                adapter.notifyDataSetChanged();
                listener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with outside-touchable and focusable, so a touch
        // outside the popup closes it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View parent) {
        // Width is decided at each show, not in the constructor: a screenW of 0 or less falls back
        // to the anchor's current width.
        setWidth(screenW > 0 ? screenW : parent.getWidth());
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Moves the highlight without calling the tap listener, then closes the popup.
     */
    public void selectIndexAndDisimess(int index) {
        selectIndex = index;
        adapter.notifyDataSetChanged();
        dismiss();
    }

    private class NameAdapter extends BaseAdapter {
        private final Context context;

        NameAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Size, centering and the 10dp padding (30px at density 3) are set
            // once, when a view is created. Text and colour are set on every call, because a
            // reused view still holds its previous row's values.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setGravity(Gravity.CENTER);
                int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
            }
            textView.setText(items.get(position));
            textView.setTextColor(position == selectIndex ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
            return textView;
        }
    }
}
