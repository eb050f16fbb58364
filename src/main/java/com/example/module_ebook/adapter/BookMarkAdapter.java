/*
 * Renders reading bookmarks in a list view with one item_read_mark row each. convert writes a
 * numbered, colored chapter prefix, then appends the bookmark's description with its spacing
 * stripped.
 */
package com.example.module_ebook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.module_ebook.R;
import com.example.module_ebook.bean.BookMark;
import com.example.module_ebook.easyadapter.abslistview.EasyLVAdapter;
import com.example.module_ebook.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookMarkAdapter extends EasyLVAdapter<BookMark> {
    public BookMarkAdapter(Context context, List<BookMark> bookMarks) {
        super(context, bookMarks, R.layout.item_read_mark);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookMark mark) {
        TextView tvMark = (TextView) holder.getView(R.id.tvMarkItem);
        // Numbering is one-based: position 0 with title T gives "1. T: ".
        SpannableString chapterTitle = new SpannableString((position + 1) + ". " + mark.title + ": ");
        // The span covers only the prefix, so text appended after it keeps the default color.
        chapterTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.light_coffee)), 0,
                chapterTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMark.setText(chapterTitle);
        if (mark.desc != null) {
            // Removes full-width spaces, ASCII spaces and newlines, which joins the description
            // into one run. A null desc leaves only the prefix.
            tvMark.append(mark.desc.replaceAll("　", "").replaceAll(" ", "").replaceAll("\n", ""));
        }
    }
}
