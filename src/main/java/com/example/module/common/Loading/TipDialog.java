/*
 * Builds a confirm-style prompt dialog with a title, optional content and two buttons, tv_no and
 * tv_yes, plus view_v and view_h whose visibility follows the buttons. Builder holds every setting
 * until create() inflates the layout, binds the views, applies defaults and wires clicks. Each of
 * the dialog's own setters stores a copy and forwards it to one of the builder's private methods
 * ending in 1, which change the already bound views. They work only after setBuilder has been
 * given the builder whose create() produced those views.
 */
package com.example.module.common.Loading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 提示对话框
 */
public class TipDialog extends Dialog {

    private Context mContext;
    private String strTitle;//标题
    private String strContent = "";//提示内容
    private String strNo;//中间文字
    private String strYes;//右边文字
    private boolean isShowContent = true;//是否显示内容
    private boolean isCancelable = true;
    private boolean isCancelOutside = true;
    private View.OnClickListener clickListener;
    /**
     * Source of every view the setters and getters touch. It is null until setBuilder runs, so any
     * forwarding setter or getTv_ getter throws before then.
     */
    private Builder builder;
    /**
     * Copies of the button visibilities as last passed to this dialog's setters; the builder's
     * copies are the ones actually applied to views. The default of 0 equals VISIBLE.
     */
    private int NO_STR_VISIBLE;
    private int YES_STR_VISIBLE;

    /**
     * Same values as android.view.View's VISIBLE, INVISIBLE and GONE, so these can go straight
     * into setVisibility and be compared with what it takes.
     */
    public static final int VISIBLE = 0x00000000;

    public static final int INVISIBLE = 0x00000004;

    public static final int GONE = 0x00000008;

    public TipDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    private Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * One listener for both buttons. It is stored in the same field the per-button setters use, so
     * whichever of the three setters ran last decides what that field holds.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setClickListener1(this.clickListener);
    }

    public void setNoClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setNoClickListener1(this.clickListener);
    }

    public void setYesClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setYesClickListener1(this.clickListener);
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
        getBuilder().setStrTitle1(strTitle);
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
        getBuilder().setStrContent1(strContent);
    }

    public void setStrNo(String strNo) {
        this.strNo = strNo;
        getBuilder().setStrNo1(strNo);
    }

    public void setStrYes(String strYes) {
        this.strYes = strYes;
        getBuilder().setStrYes1(strYes);
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
        getBuilder().setShowContent1(isShowContent);
    }

    /**
     * Unlike the text setters, this changes only the Dialog's own cancel flag and does not touch
     * the builder.
     */
    public void cancelable(boolean cancelable) {
        isCancelable = cancelable;
        setCancelable(isCancelable);
    }

    public void setNO_STR_VISIBLE(int NO_STR_VISIBLE) {
        this.NO_STR_VISIBLE = NO_STR_VISIBLE;
        getBuilder().setNO_STR_VISIBLE1(NO_STR_VISIBLE);
    }

    public void setYES_STR_VISIBLE(int YES_STR_VISIBLE) {
        this.YES_STR_VISIBLE = YES_STR_VISIBLE;
        getBuilder().setYES_STR_VISIBLE1(YES_STR_VISIBLE);
    }

    public void setCancelOutside(boolean cancelOutside) {
        isCancelOutside = cancelOutside;
        setCanceledOnTouchOutside(isCancelOutside);
    }

    /**
     * Gives callers the bound title view for styling beyond its text, valid once the builder is
     * set.
     */
    public TextView getTv_title() {
        return getBuilder().getTv_title();
    }

    public TextView getTv_content() {
        return getBuilder().getTv_content();
    }

    public TextView getTv_no() {
        return getBuilder().getTv_no();
    }

    public TextView getTv_yes() {
        return getBuilder().getTv_yes();
    }

    /**
     * Fields before the view references are plain settings that create() reads once. The TextView
     * and View fields are bound in create() and reused by the methods ending in 1 and by the
     * getters, so those need create() to have run.
     */
    public static class Builder {
        private Context context;
        private String strTitle;//标题
        private String strContent = "";//提示内容
        private String strNo = "";//中间文字
        private String strYes = "";//右边文字
        private boolean isShowContent = true;//是否显示内容
        private boolean isCancelable = true;
        private boolean isCancelOutside = true;
        private View.OnClickListener clickListener;
        private View.OnClickListener noClickListener;
        private View.OnClickListener yesClickListener;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_no;
        private TextView tv_yes;
        private View view_v;
        private View view_h;
        private int NO_STR_VISIBLE;
        private int YES_STR_VISIBLE;
        private int LINE_VIEW_VISIBLE;

        /**
         * All three visibilities start as VISIBLE, so without the setters both buttons, view_v and
         * view_h are shown.
         */
        public Builder(Context context) {
            this.context = context;
            this.NO_STR_VISIBLE = VISIBLE;
            this.LINE_VIEW_VISIBLE = VISIBLE;
            this.YES_STR_VISIBLE = VISIBLE;

        }

        /**
         * WrongConstant is suppressed because setVisibility receives plain int fields rather than
         * View's annotated constants. The dialog is built first so the default click handlers can
         * capture it and call dismiss().
         */
        @SuppressLint("WrongConstant")
        public TipDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.dialog_tip, null);
            final TipDialog tipDialog = new TipDialog(context, R.style.MyTipDialogStyle);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            // An empty or null title leaves whatever text the layout already gives tv_title.
            if (!TextUtils.isEmpty(strTitle)) {
                tv_title.setText(strTitle);
            }
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            view_h = (View) view.findViewById(R.id.view_h);
            tv_no = (TextView) view.findViewById(R.id.tv_no);
            view_v = (View) view.findViewById(R.id.view_v);
            tv_yes = (TextView) view.findViewById(R.id.tv_yes);
            // Empty or null button text falls back to 取消 for tv_no and 确定 for tv_yes. The
            // builder's empty-string defaults take this path.
            if (TextUtils.isEmpty(strNo)) {
                tv_no.setText("取消");
            } else {
                tv_no.setText(strNo);
            }
            if (TextUtils.isEmpty(strYes)) {
                tv_yes.setText("确定");
            } else {
                tv_yes.setText(strYes);
            }
            tv_no.setVisibility(NO_STR_VISIBLE);
            view_v.setVisibility(LINE_VIEW_VISIBLE);
            tv_yes.setVisibility(YES_STR_VISIBLE);
            // view_h hides only when both buttons are hidden in either way. For example,
            // NO_STR_VISIBLE GONE with YES_STR_VISIBLE VISIBLE keeps it visible, while INVISIBLE
            // with GONE hides it.
            if ((NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) && (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE)) {
                view_h.setVisibility(View.GONE);
            } else {
                view_h.setVisibility(View.VISIBLE);
            }
            // Listener precedence: a shared clickListener wins over both per-button ones.
            // Otherwise each button gets its own listener or, lacking one, a handler that only
            // dismisses the dialog.
            if (clickListener != null) {
                tv_no.setOnClickListener(clickListener);
                tv_yes.setOnClickListener(clickListener);
            } else {
                if (noClickListener != null) {
                    tv_no.setOnClickListener(noClickListener);
                } else {
                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                }
                if (yesClickListener != null) {
                    tv_yes.setOnClickListener(yesClickListener);
                } else {
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                }
            }
            // Content is either shown with strContent, which defaults to an empty string, or
            // removed from the layout with GONE.
            if (isShowContent) {
                tv_content.setText(strContent);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // Cancel flags are applied after setContentView, from the builder's settings. Callers
            // must still hand this builder to the dialog's setBuilder before using its forwarding
            // setters.
            tipDialog.setContentView(view);
            tipDialog.setCancelable(isCancelable);
            tipDialog.setCanceledOnTouchOutside(isCancelOutside);
            return tipDialog;
        }

        public Builder setStrTitle(String strTitle) {
            this.strTitle = strTitle;
            return this;
        }

        public Builder setStrContent(String strContent) {
            this.strContent = strContent;
            return this;
        }

        public Builder setStrNo(String strNo) {
            this.strNo = strNo;
            return this;
        }

        public Builder setStrYes(String strYes) {
            this.strYes = strYes;
            return this;
        }

        public Builder setShowContent(boolean isShowContent) {
            this.isShowContent = isShowContent;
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

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setNoClickListener(View.OnClickListener noClickListener) {
            this.noClickListener = noClickListener;
            return this;
        }

        public Builder setYesClickListener(View.OnClickListener yesClickListener) {
            this.yesClickListener = yesClickListener;
            return this;
        }

        /**
         * view_v follows the last button visibility set: VISIBLE or any unknown value shows it,
         * INVISIBLE or GONE hides it. So setNO_STR_VISIBLE(GONE) then setYES_STR_VISIBLE(VISIBLE)
         * leaves it VISIBLE, while the reverse order leaves it GONE.
         */
        public Builder setNO_STR_VISIBLE(int NO_STR_VISIBLE) {
            if (NO_STR_VISIBLE == VISIBLE) {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            } else if (NO_STR_VISIBLE == INVISIBLE || NO_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.NO_STR_VISIBLE = NO_STR_VISIBLE;
            return this;
        }

        /**
         * Same rule as setNO_STR_VISIBLE, and it overwrites the same LINE_VIEW_VISIBLE, so the
         * call order between the two decides view_v.
         */
        public Builder setYES_STR_VISIBLE(int YES_STR_VISIBLE) {
            if (YES_STR_VISIBLE == VISIBLE) {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            } else if (YES_STR_VISIBLE == INVISIBLE || YES_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.YES_STR_VISIBLE = YES_STR_VISIBLE;
            return this;
        }

        /**
         * These private setters ending in 1 are reached from the dialog's setters. Each stores the
         * value and writes it straight to the bound view, with no fallback text for empty strings.
         */
        private void setStrTitle1(String strTitle) {
            this.strTitle = strTitle;
            tv_title.setText(strTitle);
        }

        private void setStrContent1(String strContent) {
            this.strContent = strContent;
            tv_content.setText(strContent);
        }

        private void setStrNo1(String strNo) {
            this.strNo = strNo;
            tv_no.setText(strNo);
        }

        private void setStrYes1(String strYes) {
            this.strYes = strYes;
            tv_yes.setText(strYes);
        }

        /**
         * Only toggles visibility. Text already set in create() or by setStrContent1 stays.
         */
        private void setShowContent1(boolean isShowContent) {
            this.isShowContent = isShowContent;
            if (this.isShowContent) {
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces both buttons' listeners at once, including any default dismiss handlers.
         * Passing null leaves clicks on either button with no handler.
         */
        private void setClickListener1(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            tv_no.setOnClickListener(this.clickListener);
            tv_yes.setOnClickListener(this.clickListener);
        }

        /**
         * Overrides only tv_no's listener, even if a shared clickListener was set earlier.
         */
        private void setNoClickListener1(View.OnClickListener noClickListener) {
            this.noClickListener = noClickListener;
            tv_no.setOnClickListener(this.noClickListener);
        }

        private void setYesClickListener1(View.OnClickListener yesClickListener) {
            this.yesClickListener = yesClickListener;
            tv_yes.setOnClickListener(this.yesClickListener);
        }

        /**
         * Live version of setNO_STR_VISIBLE. It applies the same view_v rule, then updates tv_no,
         * view_v and view_h together, reusing create()'s both-hidden test with the current
         * YES_STR_VISIBLE.
         */
        @SuppressLint("WrongConstant")
        public void setNO_STR_VISIBLE1(int NO_STR_VISIBLE) {
            if (NO_STR_VISIBLE == VISIBLE) {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            } else if (NO_STR_VISIBLE == INVISIBLE || NO_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.NO_STR_VISIBLE = NO_STR_VISIBLE;
            tv_no.setVisibility(this.NO_STR_VISIBLE);
            view_v.setVisibility(this.LINE_VIEW_VISIBLE);
            // The parameter shadows the field here, but both hold the same value after the
            // assignment above.
            if ((NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) && (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE)) {
                view_h.setVisibility(View.GONE);
            } else {
                view_h.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Mirror of setNO_STR_VISIBLE1 for tv_yes. It recomputes view_v from this button alone, so
         * a hidden tv_no does not keep view_v hidden once tv_yes is shown.
         */
        @SuppressLint("WrongConstant")
        public void setYES_STR_VISIBLE1(int YES_STR_VISIBLE) {
            if (YES_STR_VISIBLE == VISIBLE) {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            } else if (YES_STR_VISIBLE == INVISIBLE || YES_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.YES_STR_VISIBLE = YES_STR_VISIBLE;
            view_v.setVisibility(this.LINE_VIEW_VISIBLE);
            tv_yes.setVisibility(YES_STR_VISIBLE);
            if ((NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) && (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE)) {
                view_h.setVisibility(View.GONE);
            } else {
                view_h.setVisibility(View.VISIBLE);
            }
        }

        /**
         * These return null until create() has bound the views.
         */
        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_content() {
            return tv_content;
        }

        public TextView getTv_no() {
            return tv_no;
        }

        public TextView getTv_yes() {
            return tv_yes;
        }
    }
}
