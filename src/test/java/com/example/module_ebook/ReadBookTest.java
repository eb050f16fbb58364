/*
 * Checks the reading path for an e-book. Replies for the sorts, a one-book list, the click counter
 * and the PDF bytes are registered, the book list is opened from the main screen, and tapping the
 * title must route to the PDF reader. The reader is then expected to report the click with the
 * book's id, save the exact downloaded bytes under the app's external files, and show a page
 * counter that a leftward swipe advances.
 */
package com.example.module_ebook;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_ebook.ui.BookListActivity;
import com.example.module_ebook.ui.PlayPdfActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A book opened from the list: its click is counted, its PDF is downloaded to the app's files and
 * read page by page with the "n/N" counter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReadBookTest {

    /**
     * A minimal three-page PDF: the page tree lists objects 3, 4 and 5 with /Count 3, so the
     * counter should read 1/3. ISO-8859-1 maps each character to one byte, so the saved file can
     * be compared byte for byte.
     */
    private static final byte[] PDF = ("%PDF-1.4\n"
            + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n"
            + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n"
            + "5 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        main = app.startMain();
        // The test begins only once the main screen shows 更多.
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("更多"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aBookIsDownloadedAndReadPageByPage() throws Exception {
        app.backend.reply(BookListTest.SORTS, "{\"Type\":1,\"Data\":[{\"BookTypeId\":5,\"BookTypeName\":\"党史读物\"}]}");
        // Book id 7 ties the later checks together: the click request's ID, the PDF path 7.pdf and
        // the saved file name.
        app.backend.reply(BookListTest.BOOKS, "{\"Type\":1,\"Data\":{\"List\":[" + BookListTest.book(7, "红岩", 0) + "]}}");
        app.backend.reply("www.ebook-host.example/api/mobile/AddBookClick", "{\"Type\":1,\"Message\":\"ok\"}");
        app.backend.replyBytes("www.ebook-host.example/upload/book/7.pdf", PDF);
        ActivityController<BookListActivity> books = BookListTest.openBookList(main);
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("红岩"));

        HomeScreens.tap(books.get(), "红岩");
        HomeScreens.Navigation read = HomeScreens.next();
        // Tapping the title goes through the router, so the recorded navigation is checked by its
        // path before its intent is launched.
        assertEquals("/ebook/PlayPdfActivity", read.target);
        ActivityController<PlayPdfActivity> pdf = AppDriver.launch(read.intent);
        AppDriver.await(() -> AppDriver.screenText(pdf.get()).contains("1/3"));
        assertEquals("7", app.backend.last("www.ebook-host.example/api/mobile/AddBookClick").param("ID"));
        // getExternalFilesDir with an empty type gives the root of the app's external files
        // folder, where the download is expected under the id plus .pdf.
        File saved = new File(pdf.get().getExternalFilesDir(""), "7.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));

        // Pages turn once the one-second lock after loading is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The 1100 ms idle above leaves 100 ms past the lock before the swipe.
        View page = pdf.get().findViewById(R.id.pdfView);
        swipeLeft(page);
        AppDriver.await(() -> AppDriver.screenText(pdf.get()).contains("2/3"));
    }

    /**
     * Sends one gesture to the view: down at x 600, a move to 300 after 50 ms, and up at 100 after
     * 100 ms, all at y 400, so the finger travels 500 pixels leftwards. Every event shares the
     * down time, as events of one gesture must.
     */
    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
