package com.example.module.common.treeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the row views of a tree list: one text row per node, indented by its level, marked with
 * an arrow when it has children (pointing down while expanded), red while selected.
 */
public class MyNodeViewFactory {

    public View createNodeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // 44 dp minimum row height.
        textView.setMinHeight(dp(context, 44));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void bindNodeView(View view, TreeNode node, boolean selected) {
        TextView textView = (TextView) view;
        Context context = textView.getContext();
        // Leaves get spaces in place of an arrow, keeping their text near the arrowed rows' text.
        String arrow = node.hasChild() ? (node.isExpanded() ? "▾ " : "▸ ") : "   ";
        textView.setText(arrow + node.getValue());
        // Indent is 15 dp plus 20 dp per level, so level 2 starts at 55 dp.
        textView.setPadding(dp(context, 15 + node.getLevel() * 20), 0, dp(context, 15), 0);
        textView.setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        textView.setBackgroundColor(selected ? Color.parseColor("#F6F6F6") : Color.WHITE);
    }

    private static int dp(Context context, int value) {
        // Truncated toward zero. For example, 44 dp at density 2.625 gives 115 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
