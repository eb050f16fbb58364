/*
 * Drives the photo wall screens end to end under Robolectric. Each test starts the main activity
 * through AppDriver, sets the backend's replies for the endpoints a flow calls, taps through the
 * real views, then checks both what the screens show and the parameters or bodies the app sent.
 * Order matters throughout: a reply must be set before the tap or scroll that makes the request.
 * An activity started for result only sees its answer when the test hands it over with
 * receiveResult. The helpers find nested lists, walk the district picker and the photo add dialog,
 * and write small JPEG files for image results.
 */
package com.example.module_photowall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClapWillTest {

    /**
     * Page-list endpoint key, used both to set its reply and to read back the last request made to
     * it.
     */
    static final String LIST = "www.photowall-service.example/api/AppPhotoWall/PhotoWallPageList";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // main is kept so openWall can start screens from it and tearDown can end its lifecycle.
        main = app.startMain();
    }

    @After
    public void tearDown() {
        // Ends main's lifecycle in order, pause then stop then destroy, before the driver itself
        // is closed.
        main.pause().stop().destroy();
        app.close();
    }

    /**
     * Builds one page-list reply with count rows whose Id runs from first to first + count - 1,
     * each Name being 随手拍 followed by its Id. TotalCount stays 12 whatever the arguments, so a
     * first page of ten still leaves a second page to load.
     */
    static String page(int first, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            // Commas go between rows only. The day digit is 1 + i % 9, so i = 3 gives day 4 and i
            // = 9 wraps to day 1, keeping it a single digit.
            rows.append(i > first ? "," : "").append("{\"Id\":").append(i).append(",\"Name\":\"随手拍").append(i)
                    .append("\",\"HappenGroupName\":\"川汇区\",\"CreatedDate\":\"2024-05-0").append(1 + i % 9)
                    .append(" 10:00:00\",\"PhotoWallUrl\":\"a/").append(i).append(".jpg\"}");
        }
        return "{\"Type\":1,\"Message\":\"\",\"Data\":{\"TotalCount\":12,\"List\":[" + rows + "]}}";
    }

    /**
     * Depth-first search returning the first RecyclerView at or below view, trying children in
     * index order; null when the subtree holds none.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The district wall from the home menu's 随手拍, or my posts as the me tab's list opens them. */
    private Activity openWall(boolean mine) {
        // The district wall is reached as a user would, through the home menu entrance. The
        // personal list is opened by route with the myClapWill flag set true, and the activity
        // that route starts is then launched.
        if (!mine) {
            return AppDriver.launch(FromHome.open(main.get(), "随手拍")).get();
        }
        ARouter.getInstance().build("/photowall/ClapWillListActivity").withBoolean("myClapWill", true).navigation(main.get());
        return AppDriver.launch(AppDriver.nextStarted()).get();
    }

    @Test
    public void districtWallPagesOnAndChangesDistrict() throws Exception {
        app.backend.reply(LIST, page(1, 10));
        final Activity wall = openWall(false);
        final RecyclerView list = recycler(wall.findViewById(R.id.clap_will_list));
        // The adapter counts one item beyond the rows: the ten rows from page(1, 10) give 11.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 11);
        // With no district picked yet, the first request carries HappenGroupId 1.
        assertEquals("1", app.backend.last(LIST).param("HappenGroupId"));
        assertTrue(AppDriver.screenText(wall).contains("随手拍1"));
        AppDriver.savePng(wall, new File("target/photowall-list.png"));

        // the second page is appended when the list is scrolled to its end
        app.backend.reply(LIST, page(11, 2));
        // Scrolling to position 10, the item past the tenth row, loads the next page. Its two rows
        // bring the count to 12 rows plus one, 13, and that request asks for Page 2.
        list.scrollToPosition(10);
        AppDriver.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("2", app.backend.last(LIST).param("Page"));

        // the title opens the district picker
        app.backend.reply("www.photowall-service.example/api/mobile/GetGroupListLevel",
                "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":5,\"Name\":\"荷花街道\"},{\"Id\":6,\"Name\":\"陈州街道\"}]}}");
        wall.findViewById(R.id.tv_title).performClick();
        // The title starts the picker for result, so the test launches the started intent itself
        // and later delivers the picker's result back.
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        final Activity picker = AppDriver.launch(pick).get();
        final RecyclerView districts = (RecyclerView) picker.findViewById(R.id.address_list);
        // The picker shows one child more than the districts in the reply: two districts give
        // three children, so child 2 is the second district, Id 6.
        AppDriver.await(() -> districts.getChildCount() == 3);
        AppDriver.savePng(picker, new File("target/photowall-district.png"));
        districts.getChildAt(2).performClick();
        // A tap on a district sets the result and finishes the picker.
        assertTrue(picker.isFinishing());

        // The reply for the filtered list is set before the result reaches the wall, because
        // delivering that result is what makes the wall request the list again.
        app.backend.reply(LIST, page(20, 1));
        shadowOf(wall).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The list is replaced, not appended: one row from page(20, 1) gives a count of 2.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("6", app.backend.last(LIST).param("HappenGroupId"));
        assertEquals("陈州街道", ((TextView) wall.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A district picked in the app's picker, started for result by {@code from}. */
    private void pickDistrict(Activity from) {
        // One district in the reply gives two picker children, so child 1 picks Id 5. These are
        // the values the publish test later expects as HappenGroupId and HappenGroupName.
        app.backend.reply("www.photowall-service.example/api/mobile/GetGroupListLevel",
                "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":5,\"Name\":\"荷花街道\"}]}}");
        // from must already have started the picker for result, or there is no started intent to
        // read here.
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.launch(pick).get();
        final RecyclerView districts = (RecyclerView) picker.findViewById(R.id.address_list);
        AppDriver.await(() -> districts.getChildCount() == 2);
        districts.getChildAt(1).performClick();
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Writes a 64 by 48 bitmap filled with one color as JPEG at quality 90, then closes out so the
     * file is complete before the app reads it.
     */
    private static void writeJpeg(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps the grid's add cell and then the album or camera button of the dialog it opens. */
    private Intent addImage(Activity publish, int button) {
        // Waits for the grid to lay out. Its last child is the add cell, whose image opens the
        // source dialog.
        RecyclerView photos = (RecyclerView) publish.findViewById(R.id.photo_list);
        AppDriver.await(() -> photos.getChildCount() > 0);
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_selected_photo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // The button starts its intent for result; the caller answers it with receiveResult.
        return shadowOf(publish).getNextStartedActivityForResult().intent;
    }

    // BitmapFactory.decodeFile of the native graphics needs java.io opened to Robolectric, which
    // this build's JVM options don't do; the legacy graphics decode files without it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void publishWithAlbumAndCameraImages() throws Exception {
        final String upload = "www.photowall-service.example/api/AppFile/UploadAttachment";
        final String create = "www.photowall-service.example/api/AppPhotoWall/PhotoWallCreate";
        app.backend.reply(LIST, page(1, 1));
        // Every upload gets this same reply, so each attachment reports the Url
        // /Resource/Images/p1.jpg.
        app.backend.reply(upload, "{\"Type\":\"1\",\"Data\":{\"Url\":\"/Resource/Images/p1.jpg\",\"Size\":\"2048\"}}");
        app.backend.reply(create, "{\"Type\":1,\"Message\":\"发布成功\"}");
        Activity wall = openWall(false);
        wall.findViewById(R.id.iv_camera).performClick();
        final Activity publish = AppDriver.launch(AppDriver.nextStarted()).get();

        // The location field opens the district picker, which pickDistrict answers.
        publish.findViewById(R.id.tv_location).performClick();
        pickDistrict(publish);
        ((EditText) publish.findViewById(R.id.et_clap_title)).setText("路灯不亮");
        ((EditText) publish.findViewById(R.id.et_clap_describe)).setText("七一路口的路灯坏了");

        // the gallery hands back a picture of the device
        File picture = new File(publish.getCacheDir(), "gallery.jpg");
        // The file is written before the album intent is answered, since the app reads the picture
        // from the returned file URI.
        writeJpeg(new FileOutputStream(picture), 0xFF3366CC);
        Intent album = addImage(publish, R.id.btn_album);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final RecyclerView photos = (RecyclerView) publish.findViewById(R.id.photo_list);
        // The grid counts the add cell too: one photo gives 2, and after the camera shot 3.
        AppDriver.await(() -> photos.getAdapter().getItemCount() == 2);
        String form = app.backend.last(upload).body;
        // The FileType part is checked with its exact headers: Content-Length 9 matches the nine
        // characters of PhotoWall.
        assertTrue(form.contains("name=\"FileType\"\r\nContent-Length: 9\r\n\r\nPhotoWall"));
        assertTrue(form.contains("name=\"\"; filename=\""));

        // the camera writes its shot where the app asked
        Intent camera = addImage(publish, R.id.btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file the provider lends as content://com.example.zkdj.fileProvider/cache/<name>)
        assertEquals("cache", output.getPathSegments().get(0));
        writeJpeg(new FileOutputStream(new File(publish.getCacheDir(), output.getPathSegments().get(1))), 0xFF33AA33);
        // The capture result carries no data intent; the app must find the picture in the file it
        // named in EXTRA_OUTPUT.
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.await(() -> photos.getAdapter().getItemCount() == 3);

        publish.findViewById(R.id.btn_save).performClick();
        AppDriver.await(() -> publish.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(create).body);
        assertEquals("路灯不亮", sent.getString("Name"));
        // HappenGroupId and HappenGroupName come from the district chosen in pickDistrict.
        assertEquals("5", sent.getString("HappenGroupId"));
        assertEquals("荷花街道", sent.getString("HappenGroupName"));
        JSONArray attach = sent.getJSONArray("AttachList");
        // Two attachments, one per image. Both got the same upload reply, so index 1 carries that
        // same Url.
        assertEquals(2, attach.length());
        assertEquals("/Resource/Images/p1.jpg", attach.getJSONObject(1).getString("Url"));
    }

    @Test
    public void postOpensWithItsImages() throws Exception {
        // A one-row page whose only post has Id 7, matching the Id in the detail reply.
        app.backend.reply(LIST, page(7, 1));
        app.backend.reply("www.photowall-service.example/api/AppPhotoWall/PhotoWallDetail",
                "{\"Type\":1,\"Data\":{\"Id\":7,\"Name\":\"井盖缺失\",\"UserName\":\"李四\",\"CreatedDate\":\"2024-05-08 09:30:00\","
                        + "\"Content\":\"<p>交通路<b>井盖</b>丢了</p>\",\"PhotoUrl\":\"u/4.jpg\","
                        + "\"AttachList\":[{\"Url\":\"a/1.jpg\"},{\"Url\":\"a/2.jpg\"}]}}");
        Activity wall = openWall(false);
        final RecyclerView list = recycler(wall.findViewById(R.id.clap_will_list));
        AppDriver.await(() -> list.getChildCount() > 0);
        // Tapping the first row starts the detail screen, which asks for the post by that row's
        // Id.
        list.getChildAt(0).performClick();
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> detail.findViewById(R.id.ll_detail).isShown());
        assertEquals("7", app.backend.last("www.photowall-service.example/api/AppPhotoWall/PhotoWallDetail").param("Id"));
        String text = AppDriver.screenText(detail);
        // Content is HTML. The screen text holds it with the tags dropped, so the check looks for
        // the joined plain text.
        assertTrue(text.contains("井盖缺失") && text.contains("李四") && text.contains("交通路井盖丢了"));
        // One child per AttachList entry: two entries give two children.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.pictureShowView)).getChildCount());
        AppDriver.savePng(detail, new File("target/photowall-detail.png"));
    }

    @Test
    public void myPostIsDeleted() throws Exception {
        final String mine = "www.photowall-service.example/api/AppPhotoWall/MyPhotoWallPageList";
        final String delete = "www.photowall-service.example/api/AppPhotoWall/PhotoWallDelete";
        // a full first page: its end, which would load the next, is off the screen
        app.backend.reply(mine, page(3, 10));
        app.backend.reply(delete, "{\"Type\":1,\"Message\":\"删除成功\"}");
        Activity wall = openWall(true);
        final RecyclerView list = recycler(wall.findViewById(R.id.clap_will_list));
        // Both conditions are needed: the count shows the page arrived, and at least two children
        // means the second row is laid out to be tapped.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() >= 2);
        // Child 1 is the post with Id 4. Its more button opens a dialog with a delete action.
        list.getChildAt(1).findViewById(R.id.iv_clap_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Removing the row drops the count from 11 to 10.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 10);
        // The body lists only the deleted post's Id.
        assertEquals("{\"ids\":[4]}", app.backend.last(delete).body);
        assertTrue(AppDriver.screenText(wall).contains("随手拍3"));
        assertFalse(AppDriver.screenText(wall).contains("随手拍4"));
    }
}
