/*
 * Builds and submits a photo-wall post: the user picks a region, enters a title and description,
 * and attaches between one and five uploaded images. Each image comes from the album or the camera
 * through `onActivityResult`. `compressImg` shrinks it into a cache-directory JPEG and records
 * that file in `imgPath`. The presenter then uploads it, and its callbacks delete the temporary
 * file and, on status 1, add the returned `Enclosure` to the grid adapter. Saving sends the
 * adapter's enclosures with the chosen `SearchBean`'s id and name to the presenter, and
 * `onCreateSuccess` closes the screen.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.ClapWillPhotoAdapter;
import com.example.module.common.bean.Enclosure;
import com.example.module_photowall.bean.SearchBean;
import com.example.module_photowall.constract.PhotoCreateContract;
import com.example.module_photowall.presenter.PhotoCreatePresenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/photowall/ClapWillPublishActivity")
public class ClapWillPublishActivity extends BaseActivity implements PhotoCreateContract.View {

    /**
     * The three request codes (`REQUEST_ALBUM_CODE` here, `REQUEST_SELECT_ADDRESS` and
     * `REQUEST_CAMERA_CODE` below) are distinct, so `onActivityResult` can tell album, address and
     * camera results apart.
     */
    private static final int REQUEST_ALBUM_CODE = 1000;
    private final int REQUEST_SELECT_ADDRESS = 3000;

    /**
     * Set by the camera button just before the capture intent starts. `onActivityResult` reads it
     * back to find where the camera wrote the picture.
     */
    private Uri fileUri;
    private TextView tvLocation;
    private ImageView ivBack;
    /**
     * Stays null until the address search returns a result, and the save button refuses to submit
     * while it is null.
     */
    private SearchBean searchBean;

    private EditText etClapTitle;
    private EditText etClapDescribe;
    private EditText etClapName;
    private EditText etClapPhone;
    private RecyclerView photoList;
    private ClapWillPhotoAdapter mAdapter;

    private AlertDialog mAlertDialog;
    private View mView;
    private Button btnAlbum;
    private Button btnCamera;

    private PhotoCreatePresenter createPresenter;

    private static final int REQUEST_CAMERA_CODE = 2000;


    private AlertDialog alertDialog;
    private Button btnSave;
    /**
     * Path of the last compressed cache file, or empty when compression failed. The upload
     * callbacks delete the file at this path, so it must still name the file being uploaded when
     * they run.
     */
    private String imgPath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_publish);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        createPresenter = new PhotoCreatePresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order: region first, then title, description and photo
                // count. The first failure shows a toast and stops, so only one message appears
                // per tap.
                String title = etClapTitle.getText().toString();
                String describe = etClapDescribe.getText().toString();

                if (searchBean == null) {
                    ToastUtils.showShortToast("请选择地区");
                    return;
                }

                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(describe)) {
                    ToastUtils.showShortToast("描述不能为空");
                    return;
                }
                // The adapter's data is the list of successfully uploaded enclosures, and it must
                // hold 1 to 5 items. For example, 0 or 6 items are rejected, while 3 items are
                // sent.
                List<Enclosure> filesList = mAdapter.getData();
                if (filesList.size() < 1) {
                    ToastUtils.showShortToast("至少一张图片");
                    return;
                }

                if (filesList.size() > 5) {
                    ToastUtils.showShortToast("最多五张图片");
                    return;
                }

                createPresenter.createPhoto(title, searchBean.getId(), searchBean.getName(), describe, filesList);
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked address comes back under `REQUEST_SELECT_ADDRESS` as a parcelable
                // extra named "searchBean".
                startActivityForResult(new Intent(ClapWillPublishActivity.this, AddressKeywordSearchActivity.class), REQUEST_SELECT_ADDRESS);
            }
        });
    }


    private void initView() {

        ivBack = findViewById(R.id.iv_back);
        tvLocation = findViewById(R.id.tv_location);
        etClapTitle = findViewById(R.id.et_clap_title);
        etClapName = findViewById(R.id.et_clap_name);
        etClapPhone = findViewById(R.id.et_clap_phone);
        etClapDescribe = findViewById(R.id.et_clap_describe);

        photoList = findViewById(R.id.photo_list);
        btnSave = findViewById(R.id.btn_save);
        createOpenAblumDialog();
        photoList.setNestedScrollingEnabled(true);
        mAdapter = new ClapWillPhotoAdapter(this);
        // Lays the attached photos out in a grid of five columns.
        photoList.setLayoutManager(new GridLayoutManager(this, 5));
        photoList.setAdapter(mAdapter);
        mAdapter.setOpenAlbumListener(new ClapWillPhotoAdapter.OpenAlbumClickListener() {
            @Override
            public void openAlbum() {
                // The adapter's add-photo callback shows the album/camera chooser dialog built in
                // `createOpenAblumDialog`, so that dialog must exist before the adapter listener
                // can fire.
                AlertDialogUtils.alertBottomDialog(mAlertDialog, mView);
            }
        });
    }


    private void createOpenAblumDialog() {
        // Creates the chooser dialog once, with its inflated content view and button listeners,
        // and reuses it for every add-photo tap.
        mAlertDialog = new AlertDialog.Builder(this).create();
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_open_camera_ablum, null);
        btnAlbum = (Button) mView.findViewById(R.id.btn_album);
        btnCamera = (Button) mView.findViewById(R.id.btn_camera);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_ALBUM_CODE);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // The current time in milliseconds makes the file name unique per capture, for
                // example "1700000000000.jpg".
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                // From Android N on, a plain file URI cannot be handed to another app, so the
                // cache file is exposed through a `FileProvider` URI. Older versions use a file
                // URI in the external cache directory with the same name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File fileParent = file.getParentFile();
                    if (fileParent != null && !fileParent.exists()) {
                        fileParent.mkdirs();
                    }

                    fileUri = FileProvider.getUriForFile(ClapWillPublishActivity.this, "com.example.zkdj.fileProvider", file);
                } else {
                    fileUri = Uri.fromFile(new File(getExternalCacheDir(), file.getName()));
                }

                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Lets the camera app read and write the provider URI that was passed as
                // `EXTRA_OUTPUT`.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so `imgPath` and the grid stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                // `FileUtil` turns the returned content URI into a filesystem path. A null path
                // leaves `imgPath` empty, and the check below stops before any upload.
                compressImg(FileUtil.getPath(this, data.getData()));
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("图片无法读取");
                    return;
                }
                // The upload is started before the inherited progress dialog is shown. The dialog
                // is set non-cancellable so the user waits for one of the upload callbacks.
                createPresenter.upLoadImgFile(new File(imgPath), "PhotoWall", true, 1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            } else if (requestCode == REQUEST_CAMERA_CODE) {
                if (fileUri != null) {
                    // A "file" URI already carries the real path. A provider URI's last path
                    // segment is the file name created in `getCacheDir()`, so the path is rebuilt
                    // there.
                    compressImg("file".equals(fileUri.getScheme()) ? fileUri.getPath() : new File(getCacheDir(), fileUri.getLastPathSegment()).getPath());
                }
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("图片无法读取");
                    return;
                }
                createPresenter.upLoadImgFile(new File(imgPath), "PhotoWall", true, 1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            } else if (requestCode == REQUEST_SELECT_ADDRESS) {
                // Stores the chosen region, which both unlocks saving and supplies the id and name
                // sent with the post.
                searchBean = data.getParcelableExtra("searchBean");
                tvLocation.setText(searchBean.getName());
            }
        }
    }

    @Override
    public void UploadFileProgress(int progress) {

    }

    @Override
    public void onUpLoadFileSuccess(final Enclosure enclosure, final int status) {
        // Switches to the main thread before touching the dialog and adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only status 1 counts as a finished upload. It removes the temporary compressed
                // file and appends the enclosure to the grid.
                if (status == 1) {
                    File file = new File(imgPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    mAdapter.add(enclosure);
                }
            }
        });
    }

    @Override
    public void onUploadFileFailed(String file) {
        // The temporary compressed file is deleted on failure as well, so no cache file is left
        // behind either way.
        File oldFile = new File(imgPath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The failure value "401" opens the shared 401 dialog. Any other value is shown inside a
        // failure toast.
        if (file.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToastSafe("文件 " + file + " 上传失败");
        }
    }

    @Override
    public void onCreateSuccess() {
        ToastUtils.showShortToast("创建成功");
        finish();
    }

    @Override
    public void onCreateFailed(int errorCode) {
        ToastUtils.showShortToast("发布失败：" + errorCode);
    }

    @Override
    public void setPresenter(PhotoCreateContract.Presenter presenter) {

    }

    /**
     * 压缩照片
     */
    public void compressImg(String filepath) {
        // getBitmap returns null when the file cannot be decoded; a missing path or an
        // undecodable input clears imgPath and returns without writing a file.
        if (filepath == null) {
            imgPath = "";
            return;
        }
        WeakReference<Bitmap> x = new WeakReference<Bitmap>(getBitmap(filepath));
        Bitmap compressImage = x.get();
        if (compressImage == null) {
            imgPath = "";
            return;
        }

        // The extension is taken from the last dot-separated part of the source path. For example,
        // "/a/b/pic.png" gives "png", so the cache file becomes `<cacheDir>/<millis>.png`.
        String[] split = filepath.split("\\.");
        imgPath = getCacheDir() + "/" + System.currentTimeMillis() + "." + split[split.length - 1];
        saveBitmapFile(compressImage, imgPath);
        // The bitmap is recycled once its pixels have been written to the file.
        compressImage.recycle();
    }

    public Bitmap getBitmap(String filepath) {
        Bitmap compressImage = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the decoded bitmap's memory. A
        // null result means the file could not be decoded.
        compressImage = BitmapFactory.decodeFile(filepath, options);
        if (compressImage == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        compressImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Measures the size, in whole kilobytes, that the image takes as JPEG at quality 100.
        // Anything over 500 KB is scaled down.
        int size = baos.toByteArray().length / 1024;
        if (size > 500) {//如果图片大于0.5m
            double rate = size / 500d;//比率
            int width = compressImage.getWidth();//图片宽度
            int height = compressImage.getHeight();//图片高度
            // Both sides are divided by the square root of the size ratio, so the pixel count
            // shrinks by that ratio. For example, 2000 KB gives a rate of 4 and a divisor of 2, so
            // 4000×3000 becomes 2000×1500.
            double scaleWidth = width / Math.sqrt(rate);//新的宽度
            double scaleHeight = height / Math.sqrt(rate);//新的高度
            return zoomImage(compressImage, scaleWidth, scaleHeight);//压缩后的图片对象
        } else {
            return compressImage;
        }
    }

    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Builds a new bitmap from the whole source with filtered scaling, so the output is
        // newWidth×newHeight rounded by the matrix.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }


    /**
     * 保存文件
     */
    public File saveBitmapFile(Bitmap bitmap, String fileUrl) {
        // Ensures the cache directory exists before the stream opens a file inside it.
        File fileDir = getCacheDir();    //图片文件保存位置
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileUrl);    //图片名称
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;    //返回保存后的图片文件
    }

}
