/*
 * Subclasses EditText to add search behaviour: init makes it single-line with a search key and
 * watches for the text becoming empty. onEditorAction routes the search key to search, which hides
 * the keyboard before calling the listener. onDraw shifts the whole drawing right while the box is
 * unfocused and empty, so the left drawable and hint appear centred.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Search box: while it is empty and unfocused, its left icon and hint are drawn in the middle;
 * once focused they move to the left. The search key hides the keyboard and calls the
 * OnSearchClickListener, which is also told when the text is cleared.
 */
public class IconCenterEditText extends EditText {

    private OnSearchClickListener listener;

    public interface OnSearchClickListener {
        void onSearchClick(View view);

        /**
         * The search text was cleared.
         */
        void clearSearchData();
    }

    public IconCenterEditText(Context context) {
        super(context);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on each change that leaves the text empty, such as deleting the last
                // character.
                if (s.length() == 0 && listener != null) {
                    listener.clearSearchData();
                }
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Without a listener the search key falls through to the default editor action handling.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH && listener != null) {
            search();
            return;
        }
        super.onEditorAction(actionCode);
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        listener.onSearchClick(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        // Only the left compound drawable is measured; with no left drawable the view draws
        // normally.
        if (!isFocused() && TextUtils.isEmpty(getText()) && left != null) {
            CharSequence hint = getHint() == null ? "" : getHint();
            // Measures the icon, the gap and the hint as one block; a missing hint counts as zero
            // width.
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding()
                    + getPaint().measureText(hint.toString());
            // Half the free space inside the padding, e.g. width 600, padding 20 each side and a
            // 250px block give (560 - 250) / 2 = 155.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            // If the block does not fit, the offset is zero or less and the view draws unshifted;
            // save and restore keep the translation out of later drawing.
            if (offset > 0) {
                int save = canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(save);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
