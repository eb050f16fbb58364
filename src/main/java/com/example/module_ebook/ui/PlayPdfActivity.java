/*
 * Opens a PDF e-book named by intent extras. onCreate reads the URL, id and title, prefixes the
 * site base onto a relative URL and posts a click count. ini then downloads the file on a
 * background thread into the app's external files directory, or a public folder on older devices,
 * and posts the result code to handler. On the main thread, handler stores the file name and loads
 * the PDF into the view. A one-second CountDownTimer limits paging: swiping is re-enabled and
 * couldChangepage set when it finishes, and dispatchTouchEvent shows a toast for horizontal moves
 * made before then.
 */
package com.example.module_ebook.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_ebook.R;
import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.presenter.BookListConstract;
import com.example.module_ebook.utils.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/ebook/PlayPdfActivity")
public class PlayPdfActivity extends BaseActivity implements BookListConstract.View {
    private PDFView pdfView;
    private ProgressBar pdfviewPb;
    private TextView currentPageTv;
    private TextView pdf_titleTv;

    private AlertDialog alertDialog;

    /**
     * Page shown first when the PDF loads; it stays 0 here, so each load opens at the first page.
     */
    private int currentJumpPage = 0;
    /**
     * Directory and file name of the local PDF; set by ini's background thread and by handler.
     */
    private String coursePath = "";
    private String filename = "";
    private String bookurl;
    private String courseId;

    /**
     * Count of pages reached; it rises by one each time the reader moves beyond it while paging is
     * allowed.
     */
    private int processPage = 0;
    private RelativeLayout pdfBackRat;
    String bookid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_pdf);
        ARouter.getInstance().inject(this);
        // Used only as "CId" in buildJsonString.
        if (getIntent() != null)
            courseId = getIntent().getStringExtra("COURSE_ID");
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfviewPb = (ProgressBar) findViewById(R.id.pdfviewPb);
        currentPageTv = (TextView) findViewById(R.id.currentPageTv);
        pdf_titleTv = (TextView) findViewById(R.id.pdf_titleTv);
        pdfBackRat =  findViewById(R.id.pdfBackRat);

        Intent intent = getIntent();

        if (null != intent) {
            bookurl = intent.getStringExtra("bookUrl");
            bookid = intent.getStringExtra("bookId");
            String book_title = intent.getStringExtra("book_title");
            pdf_titleTv.setText(book_title);
            // A URL without "http" is treated as a path on the site and prefixed with its base;
            // otherwise the extra is used as given.
            if(!bookurl.contains("http")){
                bookurl = "https://www.ebook-host.example/"+ bookurl;
            }else{
                bookurl = intent.getStringExtra("bookUrl");
            }
            setAddBookClick(bookid);
            // This first initPdfview call loads from coursePath and filename as they stand;
            // handler calls it again once ini has stored the downloaded file's name.
            initPdfview();
            ini();
        }

        pdfBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the timer before finishing so its onFinish does not touch the view after
                // the screen closes.
                if(mReminderTimer != null){
                    mReminderTimer.cancel();
                    mReminderTimer = null;
                }
                finish();
            }
        });
    }

    private CountDownTimer mReminderTimer;
    private boolean couldChangepage = false;

    /**
     * Cancels any running timer and starts a new one-second timer, so each call pushes the unlock
     * a full second into the future. onFinish re-enables swiping and sets couldChangepage; onTick
     * keeps both off unless the activity is finishing.
     */
    private void initReminderTimer() {

        if (null != mReminderTimer) {
            mReminderTimer.cancel();
            mReminderTimer = null;
        }

        mReminderTimer = new CountDownTimer(1000, 1000) {

            @Override
            public void onFinish() {
                pdfView.setSwipeEnabled(true);
                couldChangepage = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!PlayPdfActivity.this.isFinishing()) {
                    couldChangepage = false;
                    pdfView.setSwipeEnabled(false);
                }
            }
        }.start();
    }

    public void initPdfview() {
        pdfviewPb.setVisibility(View.VISIBLE);
        // The document is read from coursePath/filename through a file Uri.
        File myPdfFile = new File(coursePath, filename);
        Log.e("sx initPdfview", "filename \u4e3a \uff1a"+filename + "coursePath \u4e3a\uff1a "+coursePath);
        Uri myUri = Uri.fromFile(myPdfFile);
        pdfView.fromUri(myUri)
                // all pages are displayed by default
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(false)

                .defaultPage(currentJumpPage)

                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        pdfviewPb.setVisibility(View.GONE);
                        // The gray background is applied only to documents with more than one
                        // page.
                        if(nbPages!=1){
                            pdfView.setBackgroundColor(getResources().getColor(R.color.gray_AD));
                        }
                        currentPageTv.setVisibility(View.VISIBLE);
                        // The counter shows one-based page numbers, so it starts at "1/" plus the
                        // page count.
                        currentPageTv.setText("1/" + nbPages);
                        // Starts the one-second lock as soon as the document has loaded.
                        initReminderTimer();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        currentPageTv.setText(String.valueOf((page + 1) + "/" + pageCount));
                        // Example: with processPage 3, moving to page index 3 (page 4) gives 4 >
                        // 3; if paging is allowed the lock restarts and processPage becomes 4,
                        // otherwise nothing changes. Going back to index 2 when processPage is 4
                        // gives 2 + 2 == 4, which restarts the lock without changing processPage.
                        if( (page+1) > processPage ){
                            if(couldChangepage){
                                initReminderTimer();
                                processPage ++;
                            }
                        }
                        else if( (page+2) == processPage){
                            initReminderTimer();
                        }
                    }
                })
                .enableAnnotationRendering(false)

                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .pageSnap(true)
                .autoSpacing(true)

                .pageFling(true)
                .load();
    }

    public void ini() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The last path segment of the URL becomes the local file name and is sent in each
                // result message.
                String[] split = bookurl.split("/");
                // API 19 and above use the app-specific external files directory; older versions
                // use a "file" folder on external storage.
                if (Build.VERSION.SDK_INT >= 19) {
                    coursePath = PlayPdfActivity.this.getExternalFilesDir("").getAbsolutePath() + "/";
                } else {
                    coursePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/";
                }
                // Codes 0 and 1 both lead to loading the PDF, and -1 to an error toast; any other
                // code posts no message.
                int isDwnSucces = FileUtils.downFile(bookurl, coursePath, split[split.length - 1]);
                Log.e("sx  ini", "bookurl \u4e3a\uff1a"+bookurl + "isDwnSucces  \u4e3a\uff1a"+isDwnSucces);

                if (isDwnSucces == 0) {
                    Message mm = new Message();
                    mm.what = 0;
                    mm.obj = split[split.length - 1];
                    handler.sendMessage(mm);
                } else if (isDwnSucces == 1) {// 已经下载过
                    Message mm = new Message();
                    mm.what = 1;
                    mm.obj = split[split.length - 1];
                    handler.sendMessage(mm);
                }else if(isDwnSucces == -1){
                    Message mm = new Message();
                    mm.what = -1;
                    mm.obj = split[split.length - 1];
                    handler.sendMessage(mm);
                }
            }
        }).start();

    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread where views may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    Log.e("sx", "电子书0");
                    pdfviewPb.setVisibility(View.GONE);
                    // Case 0 hides the progress bar before loading; case 1 loads without hiding
                    // it; every other code, including -1, lands in default.
                    filename = msg.obj.toString();
                    initPdfview();
                    break;
                case 1://已经下载过
                    Log.e("sx", "电子书1"+filename);
                    filename = msg.obj.toString();
                    initPdfview();
                    break;
                default:
                    ToastUtils.showShortToast("文件查看失败，请检查网络");
                    break;
            }
        }
    };



    /**
     * Builds an object with "jysign" and a "Data" object holding "CId" = courseId and a "Params"
     * array of two entries: "PDFPage" with currentpage and "PDFTotalPage" with totalPage. If a put
     * throws, the partly built object is returned.
     */
    public String buildJsonString(int currentpage, int totalPage) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jysign", "");
            JSONObject jsonDatas = new JSONObject();
            jsonDatas.put("CId", courseId);
            JSONArray params = new JSONArray();

            JSONObject json1 = new JSONObject();
            json1.put("m", "PDFPage");
            json1.put("v", currentpage);
            JSONObject json2 = new JSONObject();
            json2.put("m", "PDFTotalPage");
            json2.put("v", totalPage);

            params.put(json1);
            params.put(json2);

            jsonDatas.put("Params", params);
            jsonObject.put("Data", jsonDatas);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity directly instead of passing the key to super; other keys use
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any 401 dialog, releases the PDF view and cancels the timer so onFinish does
        // not act on the released view.
        if (null != alertDialog)
            alertDialog.dismiss();
        pdfView.recycle();

        if (null != mReminderTimer) {
            mReminderTimer.cancel();
            mReminderTimer = null;
        }
    }

    /**
     * Coordinates of the previous touch event, updated after every event so each move is measured
     * against the last one.
     */
    private int mLastXIntercept, mLastYIntercept;

    @Override

    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // Example: from (100, 200) to (140, 210), deltaX 40 exceeds deltaY 10, so the move
                // counts as horizontal and the toast appears while paging is locked. The event is
                // still passed to super.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (!couldChangepage)
                        ToastUtils.showShortToast("当前翻页速度过快！");
                }
                break;
            }
        }
        mLastXIntercept = x;
        mLastYIntercept = y;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setPresenter(BookListConstract.Presenter presenter) {

    }

    @Override
    public void onGetBookListSuccess(List<BookInfo> list) {

    }

    @Override
    public void onGeBookListFail(int code, String msg) {
        // A 401 shows the shared dialog through the alertDialog field; any other code shows the
        // server message.
        if(code == 401){
            AlertDialogUtils.show401Dialog(alertDialog,PlayPdfActivity.this,true);
        }else{
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onGeBookListError(String msg) {
        // Shows a fixed message that the progress upload failed, ignoring msg.
        ToastUtils.showShortToast("网络请求出错，进度上传失败");
    }

    @Override
    public void refresh(List<BookInfo> list) {

    }

    @Override
    public void load(List<BookInfo> list) {

    }

    /**
     * 添加点击数
     * @param bookid
     */
    public void setAddBookClick(String bookid){
        // Posts the book id as "ID" with an "ASPXAUTH" header taken from the current user's sign
        // and request type 1. The response is parsed into an HttpResult, and a failure is only
        // logged.
        Map<String,String> param = new HashMap<>();
        param.put("ID", bookid);
        Map<String,String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.ebook-host.example/api/mobile/AddBookClick?").addHeads(head).addParams(param)
                        .setRequestType(1).build(), new com.example.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        HttpResult httpResult1 = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        LogUtils.e("getSetUserEmail", info.getRetDetail());
                    }
                });
    }


}
