/*
 * Opens the result screen directly with an intent built from the example backend's UpdateUserExam
 * reply, then checks what it shows and where its buttons lead. The answer review, the ranking,
 * which requests the rank of exam 31, and a retry behind a confirm dialog are all checked. Two
 * further tests change single fields of the parsed reply: a part score on the first Type0Questions
 * entry, and a challenge result without exam info whose retry must load the exam named in the
 * result itself.
 */
package com.example.module_examdetail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module_examdetail.activity.ExamAnswerActivity;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.activity.ExamRankActivity;
import com.example.module_examdetail.activity.ExamResultActivity;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.zkdj.AppDriver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamResultTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example/exam.json"));
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\"");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The example's reply to UpdateUserExam, as ExamDetailActivity hands it on. */
    static JsonObject exampleResult() throws Exception {
        return new JsonParser().parse(new FileReader("stubs/backend/example/exam.json")).getAsJsonObject()
                .getAsJsonObject("www.exam-service.example/api/mobile/UpdateUserExam")
                .getAsJsonObject("body").getAsJsonObject("Data");
    }

    /**
     * Builds the intent the detail screen would send: Gson turns the JSON into ExamResultBean,
     * exam may be null as for a challenge, and EXAM_TIME is fixed at 125 seconds, shown as 2分5秒
     * because 125 is 2 times 60 plus 5.
     */
    static Intent resultOf(JsonObject result, ExamInfoBean exam) {
        return new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class)
                .putExtra("EXAM_RESULT", new Gson().fromJson(result, ExamResultBean.class))
                .putExtra("EXAM_INFO", exam)
                .putExtra("EXAM_TIME", 125);
    }

    @Test
    public void theResultOpensTheAnswersTheRankingAndATry() throws Exception {
        ExamInfoBean exam = ExamDetailTest.listedExam();
        ActivityController<ExamResultActivity> result = AppDriver.launch(resultOf(exampleResult(), exam));
        String shown = AppDriver.screenText(result.get());
        // 1次 and the multiple-choice score line must come from the example reply.
        assertTrue(shown, shown.contains("2分5秒") && shown.contains("1次") && shown.contains("多选题得分20，共1道，对1道，错0道"));

        Screens.tap(result.get(), "查看答案");
        Intent toAnswers = AppDriver.nextStarted();
        assertEquals(ExamAnswerActivity.class.getName(), toAnswers.getComponent().getClassName());
        ActivityController<ExamAnswerActivity> answers = AppDriver.launch(toAnswers);
        AppDriver.savePng(answers.get(), new File("target/exam-answers.png"));
        String answerText = AppDriver.screenText(answers.get());
        // The review opens on the first of five questions, showing both the correct answer and the
        // given one.
        assertTrue(answerText, answerText.contains("正确答案：A\n您的答案：A") && answerText.contains("1/5"));

        // The result screen stays in use, and tapping its next button starts the ranking, which
        // the test launches itself.
        Screens.tap(result.get(), "排行榜");
        Intent toRank = AppDriver.nextStarted();
        assertEquals(ExamRankActivity.class.getName(), toRank.getComponent().getClassName());
        final ActivityController<ExamRankActivity> rank = AppDriver.launch(toRank);
        // Waits for a ranked user's name, which appears only after the rank reply.
        AppDriver.await(() -> AppDriver.screenText(rank.get()).contains("赵六"));
        AppDriver.savePng(rank.get(), new File("target/exam-rank.png"));
        assertEquals("31", app.backend.last("www.exam-service.example/api/mobile/GetExamUserRank").param("Id"));
        // The user's own place, 4th, must be shown as well.
        assertTrue(AppDriver.screenText(rank.get()).contains("我的排名：第4名"));

        // one of three tries left: confirmed, the same exam starts again
        Screens.tap(result.get(), "再考一次");
        // The latest dialog is the retry confirmation; if it is not showing, the screen text
        // becomes the failure message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.screenText(result.get()) + "", dialog.isShowing());
        ((Button) dialog.getWindow().findViewById(R.id.btn_confirm)).performClick();
        Intent again = AppDriver.nextStarted();
        assertEquals(ExamDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(31, ((ExamInfoBean) again.getSerializableExtra("EXAM_INFO")).getExamId());
    }

    @Test
    public void aPartScoreCountsAsRight() throws Exception {
        JsonObject partScore = exampleResult();
        // Sets UserScore of the first Type0Questions entry to 2.5; the line must then show a score
        // of 2 and still count the answer as right.
        partScore.getAsJsonArray("Type0Questions").get(0).getAsJsonObject().addProperty("UserScore", "2.5");
        ActivityController<ExamResultActivity> result = AppDriver.launch(resultOf(partScore, ExamDetailTest.listedExam()));
        String shown = AppDriver.screenText(result.get());
        assertTrue(shown, shown.contains("判断题得分2，共1道，对1道，错0道"));
    }

    @Test
    public void aChallengeTriedAgainLoadsTheSameExam() throws Exception {
        JsonObject challenge = exampleResult();
        // With TriesLimit 0 and no EXAM_INFO, the retry must take exam id 44 from UserExamDetail
        // rather than the listed exam's 31.
        challenge.getAsJsonObject("Exam").addProperty("TriesLimit", "0");
        challenge.getAsJsonObject("UserExamDetail").addProperty("ExamId", "44");
        // a challenge comes without EXAM_INFO
        ActivityController<ExamResultActivity> result = AppDriver.launch(resultOf(challenge, null));

        Screens.tap(result.get(), "再考一次");
        // No confirm dialog is clicked here; the tap alone must start the detail screen.
        final ActivityController<ExamDetailActivity> exam = AppDriver.launch(AppDriver.nextStarted());
        // Waits until the detail screen has sent GetExam, then checks its Id.
        AppDriver.await(() -> app.backend.last("www.exam-service.example/api/mobile/GetExam") != null);
        assertEquals("44", app.backend.last("www.exam-service.example/api/mobile/GetExam").param("Id"));
    }
}
