/* Stand-in for the PDF viewer library, not served here: only the members this app calls. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Page-by-page document view without a renderer: it reads the PDF, counts its page objects and
 * shows the current page as "第 n / N 页". A swipe along the configured direction turns the page.
 * Load completion and page changes are reported on the main thread.
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";
    private static final Pattern OBJ_HEADER = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final Pattern OBJ_STM_TYPE = Pattern.compile("/Type\\s*/ObjStm(?![A-Za-z0-9])");
    private static final Pattern FIRST_ENTRY = Pattern.compile("/First\\s+(\\d+)");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final TextView mPageTv;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTurnDistance;

    private boolean mSwipeEnabled = true;
    private boolean mSwipeHorizontal = false;
    private OnPageChangeListener mOnPageChangeListener;
    private int mPageCount = 0;
    private int mCurrentPage = 0;
    private float mDownX, mDownY;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTurnDistance = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        mPageTv = new TextView(context);
        mPageTv.setTextColor(Color.parseColor("#333333"));
        mPageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mPageTv.setGravity(Gravity.CENTER);
        addView(mPageTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public void setSwipeEnabled(boolean enableSwipe) {
        mSwipeEnabled = enableSwipe;
    }

    /**
     * Drops the document and any report still pending.
     */
    public void recycle() {
        mHandler.removeCallbacksAndMessages(null);
        mOnPageChangeListener = null;
        mPageCount = 0;
        mCurrentPage = 0;
        mPageTv.setText("");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            // The real view scrolls and pinch-zooms the rendered pages. Here a finger's movement
            // between down and up that is longer than the paging slop turns exactly one page, and
            // nothing happens while the finger moves.
            case MotionEvent.ACTION_UP:
                float delta = mSwipeHorizontal ? mDownX - event.getX() : mDownY - event.getY();
                if (mSwipeEnabled && mPageCount > 0 && Math.abs(delta) > mTurnDistance) {
                    turnTo(delta > 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void turnTo(int page) {
        if (page < 0 || page >= mPageCount || page == mCurrentPage) {
            return;
        }
        mCurrentPage = page;
        showPage();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(mCurrentPage, mPageCount);
        }
    }

    private void showPage() {
        mPageTv.setText("第 " + (mCurrentPage + 1) + " / " + mPageCount + " 页");
    }

    private void load(Configurator configurator) {
        recycle();
        mSwipeEnabled = configurator.enableSwipe;
        mSwipeHorizontal = configurator.swipeHorizontal;
        mOnPageChangeListener = configurator.onPageChangeListener;
        final int pageCount;
        try {
            pageCount = countPages(readAll(configurator.uri));
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + configurator.uri, e);
            return;
        }
        if (pageCount == 0) {
            Log.e(TAG, "no pages in " + configurator.uri);
            return;
        }
        mPageCount = pageCount;
        mCurrentPage = Math.max(0, Math.min(configurator.defaultPage, pageCount - 1));
        showPage();
        final OnLoadCompleteListener onLoadCompleteListener = configurator.onLoadCompleteListener;
        if (onLoadCompleteListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadCompleteListener.loadComplete(pageCount);
                }
            });
        }
    }

    private byte[] readAll(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Counts the distinct objects whose dictionary has /Type /Page, both plain ones and those kept
     * in compressed object streams.
     */
    static int countPages(byte[] data) {
        // The count comes from scanning the raw bytes for page dictionaries, not from the page
        // tree that the real library reads through its renderer. So it can differ, for example for
        // page objects the tree does not use, or for object streams in a filter other than Flate,
        // which are scanned undecoded.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        Set<String> pages = new HashSet<>();
        Matcher header = OBJ_HEADER.matcher(text);
        while (header.find()) {
            int bodyStart = header.end();
            int end = text.indexOf("endobj", bodyStart);
            if (end < 0) {
                end = text.length();
            }
            int stream = text.indexOf("stream", bodyStart);
            boolean hasStream = stream >= 0 && stream < end;
            String dict = text.substring(bodyStart, hasStream ? stream : end);
            if (PAGE_TYPE.matcher(dict).find()) {
                pages.add(header.group(1));
            } else if (hasStream && OBJ_STM_TYPE.matcher(dict).find()) {
                addCompressedPages(data, text, dict, stream + "stream".length(), pages);
            }
            header.region(end, text.length());
        }
        return pages.size();
    }

    private static void addCompressedPages(byte[] data, String text, String dict, int start,
                                           Set<String> pages) {
        if (text.startsWith("\r\n", start)) {
            start += 2;
        } else if (text.startsWith("\n", start) || text.startsWith("\r", start)) {
            start += 1;
        }
        int stop = text.indexOf("endstream", start);
        Matcher first = FIRST_ENTRY.matcher(dict);
        if (stop < 0 || !first.find()) {
            return;
        }
        byte[] content;
        if (dict.contains("/FlateDecode")) {
            content = inflate(data, start, stop - start);
            if (content == null) {
                return;
            }
        } else {
            content = new byte[stop - start];
            System.arraycopy(data, start, content, 0, content.length);
        }
        String objects = new String(content, StandardCharsets.ISO_8859_1);
        int firstOffset = Math.min(Integer.parseInt(first.group(1)), objects.length());
        // The stream starts with pairs "object-number offset", offsets counted from /First.
        List<String> numbers = new ArrayList<>();
        List<Integer> offsets = new ArrayList<>();
        Matcher pair = NUMBER.matcher(objects.substring(0, firstOffset));
        while (pair.find()) {
            String objectNumber = pair.group();
            if (!pair.find()) {
                break;
            }
            numbers.add(objectNumber);
            offsets.add(Math.min(firstOffset + Integer.parseInt(pair.group()), objects.length()));
        }
        for (int i = 0; i < numbers.size(); i++) {
            int to = i + 1 < offsets.size() ? offsets.get(i + 1) : objects.length();
            if (offsets.get(i) < to && PAGE_TYPE.matcher(objects.substring(offsets.get(i), to)).find()) {
                pages.add(numbers.get(i));
            }
        }
    }

    private static byte[] inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * What fromUri returns: the document and how to show it, applied by load(). Antialiasing,
     * annotations, double tap, spacing, snapping, fling, password and scroll handle concern the
     * rendering this stand-in does not do, so they are taken and left unused.
     */
    public class Configurator {

        private final Uri uri;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private int defaultPage = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
