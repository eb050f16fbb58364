package com.example.module_meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.pickerview.lib.WheelView;
import com.example.zkdj.AppDriver;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a user's fingers do on the meeting screens: taps, the pickers' wheels, the host's file picker. */
final class MeetingUi {

    private MeetingUi() {
    }

    /**
     * Used for taps that open pickers or other screens; the await runs between the click and the
     * next step.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.await(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the visible wheels of the newest picker dialog to these items and taps 确定. */
    static void pick(int... items) {
        // Uses the newest dialog, so each pick must follow the tap that opened its picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(root, wheels);
        // items[i] goes to the i-th visible wheel in layout order; extra wheels keep their
        // position, and more items than visible wheels throws.
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        // Pickers without the common OK button are confirmed through whichever view shows "确定".
        View ok = root.findViewById(R.id.common_wheel_ok);
        if (ok == null) {
            ok = findText(root, "确定");
        }
        ok.performClick();
        AppDriver.await(() -> true);
    }

    private static void collectWheels(View view, List<WheelView> out) {
        // Hidden wheels and everything under a hidden parent are skipped, so indexes count only
        // the wheels the user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth first in child order: returns the first TextView whose text is exactly this one, or
     * null when none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the newest activity start (Robolectric hands them back newest first) as the host would. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        // The start is taken off Robolectric's queue here, so each call answers a different
        // request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        AppDriver.await(() -> true);
        // The request is returned so the caller can check what was asked for.
        return request;
    }

    /** The host's file picker answering with a file the test wrote (the device has its storage mounted). */
    static void pickFile(Activity activity, File file) {
        // Set before answering, because the result is handled inside answer().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
