/*
 * Takes an exam through its screens. The first exam in the example backend file is handed to the
 * info screen, whose start button opens the detail screen; helpers then find a question's page in
 * the pager by its title and pick options or fill blanks there. The main test answers one question
 * of each of five types, submits through the answer card and a confirm dialog, and reads both the
 * recorded submission and the result screen it opens. A second test makes the exam load fail with
 * a 401 reply and expects the re-login dialog and a logged-out user.
 */
package com.example.module_examdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.exam.activity.ExamInfoActivity;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.activity.ExamResultActivity;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.zkdj.AppDriver;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamDetailTest {

    /**
     * One file both loads the backend and supplies the listed exam, so the exam handed on matches
     * what the backend serves.
     */
    private static final String EXAMPLE = "stubs/backend/example/exam.json";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File(EXAMPLE));
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\"");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The first exam of the example list, as the list hands it to the info screen. */
    static ExamInfoBean listedExam() throws Exception {
        // Reads the file directly, not through the backend, taking the body recorded for
        // GetExamList; Gson maps element 0 of its Data.List onto the bean.
        JsonObject all = new JsonParser().parse(new FileReader(EXAMPLE)).getAsJsonObject();
        JsonArray list = all.getAsJsonObject("www.exam-portal.example/api/mobile/GetExamList")
                .getAsJsonObject("body").getAsJsonObject("Data").getAsJsonArray("List");
        return new Gson().fromJson(list.get(0), ExamInfoBean.class);
    }

    /** The exam page showing this question. */
    static ViewGroup page(ExamDetailActivity exam, String question) {
        ViewPager pager = (ViewPager) exam.findViewById(R.id.examDetailVp);
        // Only pages the pager has created as children are searched, which is why startExam waits
        // for all five. The first page whose title contains the text wins, and the options layout
        // inside it, not the page itself, is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView title = (TextView) page.findViewById(R.id.tv_exam_questiontitle);
            if (title.getText().toString().contains(question)) {
                return (ViewGroup) page.findViewById(R.id.ll_exam_radioLayout);
            }
        }
        throw new AssertionError("no page for " + question);
    }

    /**
     * Clicks the first CheckBox whose trimmed label begins with the flag and a colon, so A matches
     * a label like A:…; other children are skipped, and a missing flag fails the test. A click
     * toggles, so a second click on the same option clears it.
     */
    static void choose(ViewGroup options, String flag) {
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (option instanceof CheckBox && ((CheckBox) option).getText().toString().trim().startsWith(flag + ":")) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + flag);
    }

    /**
     * Returns the first EditText that is a direct child of the options layout; nested fields are
     * not searched.
     */
    static EditText blank(ViewGroup options) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof EditText) {
                return (EditText) options.getChildAt(i);
            }
        }
        throw new AssertionError("no blank");
    }

    /** Opens the exam from its info screen's start button and waits for its questions. */
    static ActivityController<ExamDetailActivity> startExam(ExamInfoBean bean) {
        Intent toInfo = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamInfoActivity.class)
                .putExtra("EXAM_INFO", bean);
        ActivityController<ExamInfoActivity> info = AppDriver.launch(toInfo);
        Screens.tap(info.get(), "开始考试");
        // The start button starts the detail screen; its intent is taken and launched by hand.
        final ActivityController<ExamDetailActivity> exam = AppDriver.launch(AppDriver.nextStarted());
        // Five pager children means every question page exists before any helper searches them.
        AppDriver.await(() -> ((ViewPager) exam.get().findViewById(R.id.examDetailVp)).getChildCount() == 5);
        return exam;
    }

    @Test
    public void anExamTakenWithOneAnswerOfEachTypeSendsThoseAnswersAndShowsTheResult() throws Exception {
        ActivityController<ExamDetailActivity> exam = startExam(listedExam());
        // The GetExam request must carry 31, the listed exam's id.
        assertEquals("31", app.backend.last("www.exam-service.example/api/mobile/GetExam").param("Id"));
        // Screenshots rely on the native graphics mode set on the class, and the files land under
        // target.
        AppDriver.savePng(exam.get(), new File("target/exam-detail.png"));

        choose(page(exam.get(), "党员应当按期交纳党费"), "A");
        choose(page(exam.get(), "党的最高领导机关是"), "B");
        // On the multiple-choice page C, B, A, B are clicked: B is checked and then cleared,
        // leaving A and C, and the answer sent is AC in letter order, not click order.
        ViewGroup more = page(exam.get(), "党的组织生活制度包括");
        choose(more, "C");
        choose(more, "B");
        choose(more, "A");
        choose(more, "B");
        ((EditText) page(exam.get(), "社区治理").findViewById(R.id.answer_content)).setText("多听居民意见");
        // The blank is set, cleared, then set again, and only the last text, 北京, must be sent.
        EditText capital = blank(page(exam.get(), "首都是"));
        capital.setText("北平");
        capital.setText("");
        capital.setText("北京");

        // The answer card is opened first; 交卷 is then tapped, and the confirm dialog's positive
        // button submits.
        Screens.tap(exam.get(), "答题卡");
        AppDriver.savePng(exam.get(), new File("target/exam-card.png"));
        Screens.tap(exam.get(), "交卷");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing marks the submission as done, so the request and the started result
        // intent can then be read.
        AppDriver.await(() -> exam.get().isFinishing());

        // The submission body is JSON with ExamId and a Data array of QuestionId and Answer pairs,
        // gathered into a map keyed by question id in which a later duplicate would overwrite an
        // earlier one.
        JsonObject sent = new JsonParser().parse(app.backend.last("www.exam-service.example/api/mobile/UpdateUserExam").body).getAsJsonObject();
        assertEquals("31", sent.get("ExamId").getAsString());
        Map<String, String> answers = new HashMap<>();
        for (com.google.gson.JsonElement item : sent.getAsJsonArray("Data")) {
            answers.put(item.getAsJsonObject().get("QuestionId").getAsString(), item.getAsJsonObject().get("Answer").getAsString());
        }
        assertEquals("A", answers.get("501"));
        assertEquals("B", answers.get("502"));
        assertEquals("AC", answers.get("503"));
        assertEquals("多听居民意见", answers.get("504"));
        assertEquals("北京", answers.get("505"));

        // The result intent must carry the reply as EXAM_RESULT, and its screen must show 80, the
        // pass message and 60/100分.
        Intent toResult = AppDriver.nextStarted();
        assertEquals(ExamResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertNotNull(toResult.getSerializableExtra("EXAM_RESULT"));
        ActivityController<ExamResultActivity> result = AppDriver.launch(toResult);
        AppDriver.savePng(result.get(), new File("target/exam-result.png"));
        String shown = AppDriver.screenText(result.get());
        assertTrue(shown, shown.contains("80") && shown.contains("恭喜你，通过考试！") && shown.contains("60/100分"));
    }

    @Test
    public void anExpiredLogInOpensTheReLogInDialog() throws Exception {
        // A GetExam reply of Type 401 must open the re-login dialog with this message and leave
        // the user logged out, as the asserts below check.
        app.backend.reply("www.exam-service.example/api/mobile/GetExam", "{\"Type\":401,\"Message\":\"登录超时\"}");
        Intent toInfo = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamInfoActivity.class)
                .putExtra("EXAM_INFO", listedExam());
        Screens.tap(AppDriver.launch(toInfo).get(), "开始考试");
        // The launched detail screen is not kept; only the dialog it raises is examined.
        AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(relogin.isShowing());
        assertEquals("登录已过期，请重新登录", shadowOf(relogin).getMessage().toString());
        assertTrue(!com.example.module.common.bean.User.getInstance().isLogin());
    }
}
