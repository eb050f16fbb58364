/*
 * Loads a book's chapter table of contents and the text of single chapters for reading.
 * getBookMixAToc posts a BookId to GetBookChapterInfoList and turns each Data.List entry into a
 * Chapters object holding its id, title and download URL. getBookChapter fetches one URL with a
 * GET, decodes it as GBK, and rewrites the markup-laden body into plain text with line breaks and
 * indentation. Both calls return immediately and report only through their callback objects; the
 * class keeps no state.
 */
package com.example.module_ebook.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_ebook.bean.BookMixAToc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**书籍详情实现类 阅读
 *
 */
public class BookReadDetailSource implements BookReadSource {

    /**
     * Page and Rows are fixed at 1 and 0 for every call; only BookId varies, and unlike the list
     * requests no ASPXAUTH header is attached.
     */
    @Override
    public void getBookMixAToc(String bookId, final BookMixATocCallBack bookReadCallBack) {
        //拿参数去网络请求
        Map<String, String> params = new HashMap<>();
        params.put("BookId", "" + bookId);
        params.put("Page", "1");
        params.put("Rows", "0");

        //获取书籍详情出来
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.bookapi.example/api/GetBookChapterInfoList?")
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                Log.e("getBookMixAToc",info.getRetDetail());
                                String retDetail = info.getRetDetail();

                                // Type is compared as text via optString, so numeric 1 and string
                                // "1" both succeed; anything else goes to onGeBookMixATocFail with
                                // optInt's value, which is 0 when Type is missing or not numeric.
                                JSONObject jsonObject = new JSONObject(retDetail);
                                //分析返回结果
                                if ("1".equals(jsonObject.optString("Type"))) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<BookMixAToc.mixToc.Chapters> chaptersList = new ArrayList<>();
                                    // Entries are appended in array order, so chapters keep the
                                    // server's order; an empty List still reports success with an
                                    // empty list.
                                    for (int i = 0;i < jsonArray.length();i++){
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // getInt and getString throw if BookTitelId, Title or
                                        // DownloadUrl is missing, which aborts the whole parse and
                                        // skips every callback method.
                                        chaptersList.add(
                                                new BookMixAToc.mixToc.Chapters(
                                                        object.getInt("BookTitelId"),
                                                        object.getString("Title"),
                                                        object.getString("DownloadUrl")
                                                )
                                        );
                                    }

                                    bookReadCallBack.onGetBookMixATocSuccess(chaptersList);
                                } else {
                                    //请求不成功 后台返回提示信息
                                    bookReadCallBack.onGeBookMixATocFail(jsonObject.optInt("Type"),jsonObject.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("getBookMixAToc",info.getRetDetail());
                                bookReadCallBack.onGeBookMixATocError(info.getRetDetail());
                            }
                        });

    }

    /**
     * url is fetched as given; title and chapter play no part in the request and are handed back
     * unchanged so the caller can tell which chapter arrived.
     */
    @Override
    public void getBookChapter(String url, final String title, final int chapter, final BookChapterCallBAck bookReadCallBack){
        Log.e("getChapterRead",url);
        // The body is decoded as GBK before getRetDetail is read.
        OkHttpUtil.getDefault(this)
                .doGetAsync(
                        HttpInfo.Builder().setUrl(url)
                                .setRequestType(2)
                                .setResponseEncoding("GBK")
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // An empty or null body produces no callback at all, neither
                                // success nor error.
                                if (!TextUtils.isEmpty(info.getRetDetail())){
                                    // The chain first turns the <br> forms and </p> into newlines
                                    // and removes &nbsp; and §; "<br />" is handled before the
                                    // space rules, since its inner space would otherwise become a
                                    // marker.
                                    String body = info.getRetDetail();
                                    // Space runs are replaced longest first, 20 down to 1, each by
                                    // one "ssnn" marker (22 spaces give two markers: 20, then 2);
                                    // "ss" then becomes a newline and "nn" eight spaces, so "end.
                                    // Next" ends up as "end." then a new line indented eight
                                    // spaces before "Next".
                                    String replaceAll = body.replace("<br>","\n")
                                            .replace("<br/>","\n")
                                            .replace("&nbsp;","")
                                            .replace("§","")
                                            .replace("</p>","\n")
                                            .replace("<br />","\n")
                                            .replace("                    ","ssnn")
                                            .replace("                   ","ssnn")
                                            .replace("                  ","ssnn")
                                            .replace("                 ","ssnn")
                                            .replace("                ","ssnn")
                                            .replace("               ","ssnn")
                                            .replace("              ","ssnn")
                                            .replace("             ","ssnn")
                                            .replace("            ","ssnn")
                                            .replace("           ","ssnn")
                                            .replace("          ","ssnn")
                                            .replace("         ","ssnn")
                                            .replace("        ","ssnn")
                                            .replace("       ","ssnn")
                                            .replace("      ","ssnn")
                                            .replace("     ","ssnn")
                                            .replace("    ","ssnn")
                                            .replace("   ","ssnn")
                                            .replace("  ","ssnn")
                                            .replace(" ","ssnn")
                                            .replace("ss","\n")
                                            .replace("nn","        ");
                                    // title and chapter are echoed back unchanged alongside the
                                    // cleaned text.
                                    bookReadCallBack.onGetBookChapterSuccess(replaceAll,title,chapter);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Request failures pass only the raw detail text on.
                                bookReadCallBack.onGeBookChapterError(info.getRetDetail());
                            }
                        });
    }
}
