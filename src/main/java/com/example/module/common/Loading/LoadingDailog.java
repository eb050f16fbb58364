/*
 * Builds and drives a loading dialog whose only content is an optional message line. Builder
 * collects the message, its visibility and the cancel flags. Its create() then inflates the
 * layout, applies those settings and hands the builder itself to the new dialog. The dialog keeps
 * that builder, so later setMessage and setShowMessage calls can update the same text view while
 * the dialog is open.
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 加载等待对话框
 */
public class LoadingDailog extends Dialog {

    private Context context;
    private String message;
    private boolean isShowMessage = false;
    private boolean isCancelable = false;
    private boolean isCancelOutside = false;
    /**
     * Builder that made this dialog. It stays null after the one-argument constructor until
     * setBuilder or getBuilder fills it, and setMessage and setShowMessage both call through it.
     */
    private Builder builder;

    public LoadingDailog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDailog(Context context, int theme, Builder builder) {
        super(context, theme);
        this.context = context;
        this.builder = builder;
    }

    /**
     * Stores the text and pushes it to the builder's text view. This needs a builder whose
     * create() has run, since msgText is only found there.
     */
    public void setMessage(String message) {
        this.message = message;
        builder.setMessageUpdata(message);
    }

    public void setShowMessage(boolean showMessage) {
        isShowMessage = showMessage;
        builder.showMessage(isShowMessage);
    }

    public void setCance(boolean cance) {
        isCancelable = cance;
        setCancelable(isCancelable);
    }

    public void setCancelOut(boolean cancelOut) {
        isCancelOutside = cancelOut;
        setCanceledOnTouchOutside(isCancelOutside);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Lazily makes a Builder when none is held. Such a builder has no text view until its own
     * create() runs.
     */
    public Builder getBuilder() {
        if (builder == null) {
            builder = new Builder(context);
        }
        return builder;
    }

    public static class Builder {
        private Context context;
        private String message = "";
        private TextView msgText;
        private boolean isShowMessage = false;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * Updates the live text view. Calling it before create() fails because msgText is still
         * unset.
         */
        public void setMessageUpdata(String message) {
            this.message = message;
            msgText.setText(message);
        }

        /**
         * On true the stored message is written again, so text set while the line was hidden
         * appears when it is shown.
         */
        public void showMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            if (this.isShowMessage) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
        }

        /**
         * Order matters: msgText must be found before the dialog exists, since the dialog receives
         * this builder and later calls back into it.
         */
        public LoadingDailog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            msgText = (TextView) view.findViewById(R.id.tipTextView);
            if (isShowMessage) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            LoadingDailog dailog = new LoadingDailog(context, R.style.MyDialogStyle, this);
            dailog.setContentView(view);
            dailog.setCancelable(isCancelable);
            dailog.setCanceledOnTouchOutside(isCancelOutside);
            return dailog;
        }
    }
}
