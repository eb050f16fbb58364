/*
 * Drives the exam module through Robolectric against a stub backend loaded from a single exam
 * fixture. Each test starts the main screen and routes by path to either the formal exam list or
 * the personal exam list. It then launches the intent that routing started and reads the screen
 * text. The formal-exam test follows a row tap to the info screen and a start tap to the detail
 * screen, checking the exam handed on at each step. The other tests recreate the list screen, or
 * inspect which exam types the personal list asked the backend for. The AppDriver built in setUp
 * is the only shared state, and tearDown closes it after every test.
 */
package com.example.module.exam;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.exam.activity.ExamInfoActivity;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module_examdetail.Screens;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamListTest {

    /**
     * Rebuilt for every test; its backend field also records the requests that myExamTypesSent
     * reads back.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Only this one fixture file is loaded, not a folder, so every list, info and my-exam
        // value asserted below must come from it.
        app.backend.load(new File("stubs/backend/example/exam.json"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void formalExamListOpensTheExamInfoAndItsStart() throws Exception {
        app.startMain();
        // the home menu's 在线考试 entrance
        ARouter.getInstance().build("/exam/ExamActivity").navigation();
        // The routed intent is taken from AppDriver and launched, and each lambda below re-reads
        // exams.get() from the controller this returns.
        final ActivityController<ExamActivity> exams = AppDriver.launch(AppDriver.nextStarted());
        // The title is polled for because the list fills only once its data has arrived, not
        // during launch itself.
        AppDriver.await(() -> AppDriver.screenText(exams.get()).contains("2024年党章党规知识考试"));
        AppDriver.savePng(exams.get(), new File("target/exam-list.png"));
        String list = AppDriver.screenText(exams.get());
        // The screen text doubles as the failure message; an in-progress exam, a closed exam and
        // the participant count must all appear.
        assertTrue(list, list.contains("进行中") && list.contains("已截止") && list.contains("128人参与"));

        Screens.tap(exams.get(), "2024年党章党规知识考试");
        Intent toInfo = AppDriver.nextStarted();
        // The row tap must start ExamInfoActivity itself, checked by component class name before
        // it is launched.
        assertEquals(ExamInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        ActivityController<ExamInfoActivity> info = AppDriver.launch(toInfo);
        AppDriver.savePng(info.get(), new File("target/exam-info.png"));
        String shown = AppDriver.screenText(info.get());
        // Full score, pass mark, duration and question count from the fixture must all appear
        // together on the info screen.
        assertTrue(shown, shown.contains("100分") && shown.contains("60分") && shown.contains("30分钟") && shown.contains("5题"));
        // The attempt summary: taken once, two attempts left, best score 80.
        assertTrue(shown, shown.contains("本期考试已考1次，还剩2次机会，最高分80分"));

        Screens.tap(info.get(), "开始考试");
        Intent toExam = AppDriver.nextStarted();
        assertEquals(ExamDetailActivity.class.getName(), toExam.getComponent().getClassName());
        // The exam reaches ExamDetailActivity as a serializable ExamInfoBean under EXAM_INFO, and
        // its id must be 31.
        assertEquals(31, ((ExamInfoBean) toExam.getSerializableExtra("EXAM_INFO")).getExamId());
    }

    @Test
    public void aRecreatedExamScreenListsTheFormalExamsAgain() throws Exception {
        app.startMain();
        ARouter.getInstance().build("/exam/ExamActivity").navigation();
        final ActivityController<ExamActivity> exams = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(exams.get()).contains("2024年党章党规知识考试"));
        // as after a rotation: the system rebuilds the tabs' fragments through their empty constructor
        exams.recreate();
        // Waiting for the same title again checks that the recreated screen refills its list.
        AppDriver.await(() -> AppDriver.screenText(exams.get()).contains("2024年党章党规知识考试"));
    }

    @Test
    public void myExamsListTakenAndUntaken() throws Exception {
        app.startMain();
        // the home menu's 我的考试 entrance
        ARouter.getInstance().build("/exam/MyExamActivity").navigation();
        final ActivityController<MyExamActivity> mine = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(mine.get()).contains("2024年党章党规知识考试"));
        AppDriver.savePng(mine.get(), new File("target/exam-mine.png"));
        // the two tabs, taken (已考) and untaken (未考)
        AppDriver.await(() -> myExamTypesSent().equals(new HashSet<>(Arrays.asList("InJoin", "UnJoin"))));
    }

    /**
     * Collects the ExamType parameter of every recorded my-exam-list request into a set, so
     * repeated requests for one tab collapse. The test waits until the set is exactly the taken
     * and untaken values, no more and no fewer.
     */
    private Set<String> myExamTypesSent() {
        Set<String> types = new HashSet<>();
        for (BackendStub.Request request : app.backend.requests()) {
            if (request.key.equals("www.exam-portal.example/api/mobile/GetMyExamList")) {
                types.add(request.param("ExamType"));
            }
        }
        return types;
    }
}
