/*
 * Shows the signed-in user's profile page: avatar, name, unit, points, sign-in state, a horizontal
 * course list and a fixed grid of service entries, and routes taps to other screens. initViews
 * wires up the views, adapters and two publish menus. loadDatas asks the presenter for data, and
 * the presenter answers through the get/upload/set callbacks. Changing the avatar is a chain:
 * album pick, crop intent writing to external storage, re-save as crop.jpg, upload, then a second
 * request stores the returned path on the user record. Tapping the sign-in label sends a sign-in
 * request, followed by a score-record request.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CircleImageView;
import com.example.module.common.widget.SpacesItemDecoration;
import com.example.module.me.activity.MoreSetActivity;
import com.example.module.me.activity.MyCollectionActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.adapter.PersonCourseAdapter;
import com.example.module.me.adapter.PersonServiceAdapter;
import com.example.module.me.bean.CourseInfoBean;
import com.example.module.me.bean.Item;
import com.example.module.me.bean.PersonServiceBean;
import com.example.module.me.contract.MeFragmentContract;
import com.example.module.me.presenter.MeFragmentPresenter;
import com.example.module.me.widget.BottomDialog;
import com.example.module.me.widget.BottomMemberDialog;
import com.example.module.me.widget.RecyclerItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页我的
 */
@Route(path = "/me/MeFragment")
public class MeFragment extends BaseFragment implements View.OnClickListener, MeFragmentContract.View {
    private CircleImageView userHeaderIv;//用户头像
    private ImageView personScanIv, personSetIv;
    private LinearLayout personSubmitLat, myCollectionLat, mypointsLat, personExangeLat;
    private TextView morePersonCourseTv, NamePersonalTv, companyTv, mypoints, points;
    /**
     * Created in initViews and replaceable through setPresenter; loadDatas and the click, result
     * and callback handlers all go through it.
     */
    private MeFragmentContract.Presenter mPresenter;
    private PersonServiceAdapter personServiceAdapter;
    RecyclerView personServiceRv;
    private PersonCourseAdapter personCourseAdapter;
    RecyclerView personCourseRv;
    private BottomDialog bottomDialog;
    private BottomMemberDialog bottomMemberDialog;
    private boolean isEditor = false; // 是否是编辑器状态
    /**
     * Recomputed on every onResume from the user's roles; it decides which publish menu the submit
     * button opens.
     */
    private boolean isAdamin = false; // 是否是管理员
    private UserScoreRecordPresenter userScoreRecordPresenter;
    private File tempFile; // 本地路径

    /**
     * Called by MeViewDelegate.getFragment, which builds a new fragment on each lookup.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initViews() {
        // Every lookup goes through getView(), so this must run after onCreateView has returned
        // the inflated layout.
        myCollectionLat = getView().findViewById(R.id.myCollectionLat);
        personExangeLat = getView().findViewById(R.id.personExangeLat);
        points = getView().findViewById(R.id.my_points);
        personScanIv = getView().findViewById(R.id.personScanIv);
        personSetIv = getView().findViewById(R.id.personSetIv);
        morePersonCourseTv = getView().findViewById(R.id.morePersonCourseTv);
        personSubmitLat = getView().findViewById(R.id.personSubmitLat);
        personServiceRv = getView().findViewById(R.id.personServiceRv);
        personCourseRv = getView().findViewById(R.id.personCourseRv);
        userHeaderIv = getView().findViewById(R.id.personalHeaderIv);
        userHeaderIv.setOnClickListener(this);
        companyTv = getView().findViewById(R.id.companyTv);
        mypointsLat = getView().findViewById(R.id.mypointsLat);
        mypoints = getView().findViewById(R.id.mypoints);
        NamePersonalTv = getView().findViewById(R.id.NamePersonalTv);
        //课程界面
        personCourseAdapter = new PersonCourseAdapter(getActivity());
        personCourseRv.setAdapter(personCourseAdapter);
        // Spacing of 10dp is converted to pixels for the current screen density.
        personCourseRv.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 10)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // LinearLayout.HORIZONTAL has the same value as the RecyclerView orientation constant, so
        // the course list scrolls sideways.
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        personCourseRv.setLayoutManager(layoutManager);

        // The presenter is built here, before loadDatas can call start on it.
        mPresenter = new MeFragmentPresenter(this);
        // Shows the photo cached in the user singleton first, with the default avatar while
        // loading or on error; getUserInfoSuc later reloads it from the server data.
        Glide.with(getHoldingActivity())
                .load(User.getInstance().getUserPhoto())
                .error(R.drawable.avatar)
                .placeholder(R.drawable.avatar)
                .into(userHeaderIv);
        initService();

        personSubmitLat.setOnClickListener(this);
        morePersonCourseTv.setOnClickListener(this);
        personScanIv.setOnClickListener(this);
        personSetIv.setOnClickListener(this);
        personExangeLat.setOnClickListener(this);
        myCollectionLat.setOnClickListener(this);
        points.setOnClickListener(this);
        // Used only after a successful sign-in to record the score; its success message is shown
        // as a toast and failures are ignored.
        userScoreRecordPresenter = new UserScoreRecordPresenter(getHoldingActivity(), new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String s) {
                ToastUtils.showShortToast(s);
            }

            @Override
            public void getUserScoreFail(String e) {

            }
        });

        mypointsLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/me/MyPointsActivity").navigation();
            }
        });
        // Menu for users with roles, offering four publish targets, while bottomDialog below
        // offers two.
        bottomMemberDialog = new BottomMemberDialog(getHoldingActivity()).layout(1).orientation(1);
        bottomMemberDialog.inflateMenu(R.menu.menumember_grid, new BottomMemberDialog.OnItemClickListener() {
            @Override
            public void click(Item item) {
                // Items are matched by their exact title text from the menu resource, so renaming
                // a title there turns the tap into a no-op.
                switch (item.getTitle()) {
                    case "发布心愿":
                        // 心愿发布
                        ARouter.getInstance().build("/home/WishPublishActivity").navigation();
                        break;
                    case "发布活动":
                        // 志愿活动发布
                        ARouter.getInstance().build("/volunteer/AddVolActiveActivity").navigation();
                        break;
                    case "发布会议":
                        // 会议发布
                        ARouter.getInstance().build("/meeting/MeetingCreateActivity").navigation();
                        break;
                    case "随手拍":
                        // 随手拍发布
                        ARouter.getInstance().build("/photowall/ClapWillPublishActivity").navigation();
                        break;
                }
            }
        });
        bottomDialog = new BottomDialog(getHoldingActivity()).layout(1).orientation(1);
        // Same title matching as the member menu, limited to the two entries open to every user.
        bottomDialog.inflateMenu(R.menu.menu_grid, new BottomDialog.OnItemClickListener() {
            @Override
            public void click(Item item) {
                switch (item.getTitle()) {
                    case "发布心愿":
                        // 心愿发布
                        ARouter.getInstance().build("/home/WishPublishActivity").navigation();
                        break;
                    case "随手拍":
                        // 随手拍发布
                        ARouter.getInstance().build("/photowall/ClapWillPublishActivity").navigation();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty roles value counts as admin; an empty value gives false, and the submit
        // button then opens the two-item menu.
        if (User.getInstance().getRoles().length() > 0) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }
    }

    private void initService() {
        // Four columns, so the seven fixed entries below fill one full row and three cells of a
        // second.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        personServiceAdapter = new PersonServiceAdapter(getActivity());
        personServiceRv.addItemDecoration(new RecyclerItemDecoration(getHoldingActivity()));
        personServiceRv.setLayoutManager(layoutManager);
        personServiceRv.setAdapter(personServiceAdapter);
        List<PersonServiceBean> personServiceBeans = new ArrayList<>();
        personServiceBeans.add(new PersonServiceBean("我的心愿", R.mipmap.personal_wish));
        personServiceBeans.add(new PersonServiceBean("我的活动", R.mipmap.personal_active));
        personServiceBeans.add(new PersonServiceBean("我的党费", R.mipmap.personal_cost));
        personServiceBeans.add(new PersonServiceBean("我的评议", R.mipmap.person_comment));
        personServiceBeans.add(new PersonServiceBean("我的援助", R.mipmap.personal_assistance));
        personServiceBeans.add(new PersonServiceBean("我的图书", R.mipmap.personal_book));
        personServiceBeans.add(new PersonServiceBean("我的随手拍", R.mipmap.personal_takephoto));
        // The list is built locally and is fixed; no server data changes these entries.
        personServiceAdapter.AddHeaderItem(personServiceBeans);
    }

    @Override
    public void loadDatas() {
        // Logged-out users get no network loading, so the defaults from initViews stay in place.
        if (User.getInstance().isLogin()) {
            mPresenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only views registered with this listener in initViews reach here.
        int id = v.getId();
        if (id == R.id.personSubmitLat) {
            if (isAdamin) {
                bottomMemberDialog.show();
            } else {
                bottomDialog.show();
            }
        } else if (id == R.id.morePersonCourseTv) {
            startActivity(new Intent(getHoldingActivity(), MyCourseActivity.class));
        } else if (id == R.id.personScanIv) {
            // Request code 100 goes through the hosting activity; onActivityResult below handles
            // only the album and crop codes.
            ARouter.getInstance().build("/scan/CaptureActivity").withCharSequence("title", "扫码签到").navigation(getHoldingActivity(), 100);
        } else if (id == R.id.personSetIv) {
            startActivity(new Intent(getHoldingActivity(), MoreSetActivity.class));
        } else if (id == R.id.personExangeLat) {
            ARouter.getInstance().build("/module_shopmail/ExchangeRecordsListActivity").navigation();
        } else if (id == R.id.my_points) {
            //签到
            mPresenter.setSignInRequest();
        } else if (id == R.id.myCollectionLat) {
            startActivity(new Intent(getHoldingActivity(), MyCollectionActivity.class));
        } else if (id == R.id.personalHeaderIv) {
            // Starts the avatar chain: album, crop, save, upload, set.
            getPicFromAlbm();
        }
    }

    /**
     * Passed to show401Dialog on 401 responses and dismissed in onDestroy when not null.
     */
    AlertDialog alertDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void getUserInfoSuc(UserInfo userInfo) {
        // The integral is turned into text first, so any type works; for example 0 gives "0" and
        // the label shows "0.0", while "12.5" is shown as is.
        if ("".equals(userInfo.getIntegral() + "") || "0".equals(userInfo.getIntegral() + "")) {
            mypoints.setText("0.0");
        } else {
            mypoints.setText(userInfo.getIntegral() + "");
        }
        companyTv.setText("单位: " + userInfo.getGroupName());
        // Keeps the user singleton's points in step with the server value.
        User.getInstance().setIntegral(userInfo.getIntegral());
        String userZW = userInfo.getUserZW();
        // A null or empty post falls back to a placeholder after the name.
        if (userZW == null || "".equals(userZW)) {
            NamePersonalTv.setText(userInfo.getUsername() + " - " + "无");
        } else {
            NamePersonalTv.setText(userInfo.getUsername() + " - " + userInfo.getUserZW());
        }
        // The photo field is a relative path, so the server base is prefixed before loading.
        Glide.with(getActivity()).load("https://www.server.example/" + userInfo.getUserPhoto()).error(R.drawable.avatar).into(userHeaderIv);
        // isSignIn is compared as text; any value other than "true" or "false" leaves the label
        // unchanged.
        if ("true".equals(userInfo.getIsSignIn())) {
            points.setText("已签到");
        } else if ("false".equals(userInfo.getIsSignIn())) {
            points.setText("签到");
        }
    }

    @Override
    public void getUserInfoFail(int code, String msg) {
        // A 401 opens the shared session dialog; any other code shows the message.
        if (code == 401) {

            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void getUserInfoError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void getSignInSuc(String msg) {
        ToastUtils.showShortToast(msg);
        points.setText("已签到");
        // After sign-in the score is recorded with type SignIn; the resulting toast comes from the
        // callback set up in initViews.
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), "0", "SignIn", "SignIn",
                "",
                "Android");
    }

    @Override
    public void getSignInFail(int code, String msg) {
        if (code == 401) {

            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void getSignInError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void uploadUserPhotoSuc(String imagePath) {
        // The upload only returns a server path, so this second request saves it as the user's
        // photo; setUserPhotoSuc answers it.
        mPresenter.setUserPhotoRequest(imagePath);
        //删除本地照片
        deletePhotoFile("crop.jpg");
    }

    @Override
    public void uploadUserPhotoSucFail(int code, String msg) {
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void uploadUserPhotoSucError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void setUserPhotoSuc(String msg) {
        ToastUtils.showShortToast("修改头像成功！");
        // Stores the full URL in the user singleton and persists it, so initViews loads the new
        // avatar the next time it runs.
        User.getInstance().setUserPhoto("https://www.server.example/"+msg);
        User.getInstance().save();
        Glide.with(getActivity())
                .load("https://www.server.example/" + msg)
                .error(R.drawable.avatar)
                .into(userHeaderIv);
    }

    @Override
    public void setUserPhotoSucFail(int code, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void setUserPhotoSucError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void getUserCourseList(List<CourseInfoBean> courseInfoBeanList) {
        Log.e("courseInfoBeanList", courseInfoBeanList.size() + " ");
        personCourseAdapter.AddHeaderItem(courseInfoBeanList);
    }

    @Override
    public void getUserCourseFail(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(MeFragmentContract.Presenter presenter) {
        // Replaces the presenter built in initViews; later calls go to the new one.
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("MeFragment", requestCode + "   " + resultCode);
        // Only the album and crop codes are handled; other request codes fall through silently.
        if (requestCode == ALBUM_REQUEST_CODE) {
            //相册
            if (resultCode == Activity.RESULT_OK) {
                // The picked image's URI goes straight to the crop step; a cancelled pick does
                // nothing.
                cropPhoto(data.getData());
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            // cropBitmapPath is set only by cropPhoto, so an empty path means this instance
            // started no crop.
            if (resultCode == Activity.RESULT_OK
                    && !TextUtils.isEmpty(cropBitmapPath)) {
                //获取裁剪后的图片并保存到本地
                Bitmap bm = null;
                try {
                    // Reads the cropped file back through the content resolver, from the file URI
                    // that the crop activity wrote to.
                    bm = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(Uri.parse(cropBitmapPath)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A missing or undecodable file ends the chain here without any message.
                if (bm == null) {
                    return;
                }
                // Re-saves under the name crop; uploadUserPhotoSuc deletes that file after the
                // upload.
                String picPath = saveImage("crop", bm);
                if (picPath != null) {
                    mPresenter.uploadUserPhotoRequest(new File(picPath), "UserPhoto");
                }
            }
        }
    }

    /**
     * Request codes for startActivityForResult; they must stay distinct so onActivityResult can
     * tell the steps apart.
     */
    private static final int CROP_REQUEST_CODE = 3;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int ALBUM_REQUEST_CODE = 1;

    /**
     * 从相册选择
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * File URI of the crop output; cropPhoto sets it and onActivityResult reads it back.
     */
    private String cropBitmapPath;

    /**
     * 裁剪图片参数
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read the picked image and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪图片宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 裁剪结果保存到指定路径
        cropBitmapPath = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        // The output URI is the same string kept in cropBitmapPath, so onActivityResult reads
        // exactly the file the crop writes, small.jpg in the external storage root.
        intent.putExtra("output", Uri.parse(cropBitmapPath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }


    /**
     * 保存要上传的头像图片
     */
    public String saveImage(String tempName, Bitmap bitmap) {

        // Files go directly into the external storage root; mkdir runs only if that root is
        // missing.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // For example, tempName "crop" gives crop.jpg, the file that deletePhotoFile later
        // removes.
        String fileName = tempName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes the bitmap as PNG at quality 100; the stream is flushed and closed before the
            // path is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // A null return makes onActivityResult skip the upload.
            return null;
        }
    }

    /**
     * 删除头像临时文件
     */
    public static void deletePhotoFile(String fileName) {
        try {
            // Resolves the name against the external storage root, the same directory saveImage
            // writes to; the result of delete is ignored.
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
