/*
 * Bottom sheet menu. inflateMenu reads a menu resource into Item objects, and show builds a Dialog
 * around a RecyclerView whose rows are laid out in code and bound from those items. A tap on a row
 * dismisses the dialog and then passes that Item to the listener. The dialog is built on the first
 * show and reused afterwards, so layout and orientation must be set before that first call. The
 * setters return this, so calls chain and end in show.
 */
package com.example.module.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.utils.DensityUtil;
import com.example.module.me.bean.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单：由菜单资源生成各项，点击一项后关闭并回调
 */
public class BottomDialog {
    /**
     * LINEAR and HORIZONTAL share 0, and GRID and VERTICAL share 1; the orientation values go
     * straight to the layout managers, whose own HORIZONTAL and VERTICAL constants are also 0 and
     * 1.
     */
    public static final int LINEAR = 0;
    public static final int GRID = 1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Context mContext;
    private Dialog dialog;
    private int layout = LINEAR;
    private int orientation = VERTICAL;
    /**
     * Shared with ItemAdapter, which reads it on every bind and every count.
     */
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void click(Item item);
    }

    public BottomDialog(Context context) {
        mContext = context;
    }

    public BottomDialog layout(int layout) {
        this.layout = layout;
        return this;
    }

    public BottomDialog orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Stores the listener and replaces any earlier items with one per menu entry, in menu order;
     * every entry needs a title, because its toString is called.
     */
    public BottomDialog inflateMenu(int menuRes, OnItemClickListener listener) {
        this.listener = listener;
        MenuBuilder menu = new MenuBuilder(mContext);
        new MenuInflater(mContext).inflate(menuRes, menu);
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            items.add(new Item(menuItem.getTitle().toString(), menuItem.getIcon()));
        }
        return this;
    }

    public void show() {
        // Built once: later calls only show the existing dialog, so the layout, orientation and
        // adapter are fixed from the first call on.
        if (dialog == null) {
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setBackgroundColor(Color.WHITE);
            int padding = DensityUtil.dip2px(mContext, 16);
            recyclerView.setPadding(padding, padding, padding, padding);
            if (layout == GRID) {
                // The grid has four columns, or four rows for HORIZONTAL, laid out in the chosen
                // orientation.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, orientation, false));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, orientation, false));
            }
            recyclerView.setAdapter(new ItemAdapter());
            dialog.setContentView(recyclerView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Pins the window to the bottom edge at full width, with its height fitting the list.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout itemLayout = new LinearLayout(mContext);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(mContext, 8);
            itemLayout.setPadding(padding, padding, padding, padding);
            int size = DensityUtil.dip2px(mContext, 40);
            itemLayout.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(13);
            itemLayout.addView(textView);
            return new RecyclerView.ViewHolder(itemLayout) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Item item = items.get(position);
            LinearLayout itemLayout = (LinearLayout) holder.itemView;
            ((ImageView) itemLayout.getChildAt(0)).setImageDrawable(item.getIcon());
            ((TextView) itemLayout.getChildAt(1)).setText(item.getTitle());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss first, then notify; with a null listener the tap only closes the
                    // dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.click(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
