/*
 * Opens the two bottom pickers of the form screens and hands the choice back through a callback
 * interface. The time picker round-trips text: the field's current text is parsed with the
 * caller's format to place the wheels, and the picked Date is formatted with that same
 * SimpleDateFormat, so the caller gets text in the format it passed. The list picker inflates a
 * wheel layout, wraps the list in a WheelAdapter and shows it through
 * AlertDialogUtils.alertBottomDialog as a full-width sheet.
 */
package com.example.module.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.module.common.R;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.pickerview.adapter.WheelAdapter;
import com.example.module.common.pickerview.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bottom pickers of the form screens: a date/time picker and a one-wheel list picker.
 */
public class PickerUtil {

    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /**
     * Opens the time picker at the time the field shows (now when it shows none in that format);
     * the picked time comes back in the same format.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, String current, final TimerPickerCallBack callBack) {
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date;
        try {
            // Text that does not fit the format, such as "" for an empty field, throws
            // ParseException and falls back to the current time.
            date = sdf.parse(current);
        } catch (ParseException e) {
            date = new Date();
        }
        TimePickerView pickerView = new TimePickerView(context, type);
        pickerView.setTime(date);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The same sdf that read the starting text writes the result, so the output format
                // always matches the input format.
                callBack.onTimeSelect(sdf.format(date));
            }
        });
        pickerView.show();
    }

    /** A wheel over the items' texts at the bottom of the screen; 确定 reports the index picked. */
    public static void alertBottomWheelOption(Context context, final List<?> list, final OnWheelViewClick click) {
        // create() rather than show(): alertBottomDialog shows the dialog and then puts the
        // inflated view in as its content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_wheel_option, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.common_wheel_view);
        wheelView.setCyclic(false);
        // The adapter reads the caller's list directly, not a copy. indexOf relies on the items'
        // equals.
        wheelView.setAdapter(new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public Object getItem(int index) {
                return list.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return list.indexOf(o);
            }
        });
        view.findViewById(R.id.common_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.common_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback. getCurrentItem is the wheel's index,
                // which is the same as the position in list.
                dialog.dismiss();
                click.onClick(v, wheelView.getCurrentItem());
            }
        });
        AlertDialogUtils.alertBottomDialog(dialog, view);
    }
}
