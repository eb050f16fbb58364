/*
 * Lets the user write a photo-wall post, attach up to nine gallery images and submit it through
 * the presenter. Each picked image is decoded, shrunk if its JPEG encoding exceeds about 500 KB,
 * saved to the cache directory under imgPath, and uploaded. The presenter then calls back into
 * this view. On a successful upload the returned Enclosure goes into both enclosuresList (what the
 * grid shows) and sendCreateEncList (what is submitted), and the cache copy is deleted. Submission
 * needs a title, content and at least one uploaded image.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCreateImgAdapter;
import com.example.module.common.bean.Enclosure;
import com.example.module_photowall.constract.PhotoCreateContract;
import com.example.module_photowall.presenter.PhotoCreatePresenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoCreateActivity extends BaseActivity implements PhotoCreateContract.View, PhotoCreateImgAdapter.OnSelectClickListener {
    private ImageView photoCreateBackIv;
    private EditText photoCreateTitleEt;
    private EditText photoCreateAuthorEt;
    private EditText photoCreateContentEt;
    private GridView photoImgGv;
    private Button photoCreateBtn;
    /**
     * Backs the grid. Index 0 always holds the Enclosure(1) entry that opens the picker; uploaded
     * images follow it.
     */
    private ArrayList<Enclosure> enclosuresList;
    /**
     * Holds only uploaded enclosures, in upload order; this list is what createPhoto receives.
     */
    private ArrayList<Enclosure> sendCreateEncList;
    private PhotoCreateImgAdapter photoCreateImgAdapter;
    private PhotoCreateContract.Presenter photoCreatePresenter;
    AlertDialog alertDialog;
    /**
     * Path of the compressed cache copy awaiting upload; compressImg sets it to "" when decoding
     * fails.
     */
    String imgPath = "";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_photo_create);
        initViews();
        initClickListener();
    }

    public void initViews() {
        photoCreatePresenter = new PhotoCreatePresenter(this);
        photoCreateBackIv = (ImageView) findViewById(R.id.photoCreateBackIv);
        photoCreateTitleEt = (EditText) findViewById(R.id.photoCreateTitleEt);
        photoCreateAuthorEt = (EditText) findViewById(R.id.photoCreateAuthorEt);
        photoCreateAuthorEt.setText(User.getInstance().getUsername());
        photoCreateAuthorEt.setEnabled(false);
        photoCreateContentEt = (EditText) findViewById(R.id.photoCreateContentEt);
        photoImgGv = (GridView) findViewById(R.id.photoImgGv);
        photoCreateBtn = (Button) findViewById(R.id.photoCreateBtn);
        enclosuresList = new ArrayList<>();
        sendCreateEncList = new ArrayList<>();
        // Occupies position 0, which the item click handler treats as the picker tile.
        enclosuresList.add(new Enclosure(1));

        photoCreateImgAdapter = new PhotoCreateImgAdapter(PhotoCreateActivity.this, enclosuresList);
        photoImgGv.setAdapter(photoCreateImgAdapter);
        photoImgGv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        photoImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size includes the picker tile, so picking is allowed up to 8 images; at 9
                // images the size is 10 and the toast shows instead.
                if (position == 0 && enclosuresList.size() <= 9) {
                    selectFile(3);
                } else if (position == 0 && enclosuresList.size() > 9) {
                    ToastUtils.showShortToastSafe("最大选择9个图片");
                } else {
                    // Tapping an image removes it: the first enclosure with the same fileUrl is
                    // dropped from the submit list, then the tapped one from the grid list.
                    for (int i = 0; i < sendCreateEncList.size(); i++) {
                        if (sendCreateEncList.get(i).getFileUrl().equals(enclosuresList.get(position).getFileUrl())) {
                            sendCreateEncList.remove(i);
                            break;
                        }
                    }
                    enclosuresList.remove(enclosuresList.get(position));
                    photoCreateImgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initClickListener() {
        photoCreateBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoCreateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCreateParams();
            }
        });
    }

    /**
     * 检查参数
     */
    public void checkCreateParams() {
        String title = photoCreateTitleEt.getText().toString();
        String content = photoCreateContentEt.getText().toString();
        // Checks run in order, and only the first failing one is reported.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入内容");
        } else if (sendCreateEncList.size() == 0) {
            ToastUtils.showShortToast("最少上传一张照片");
        } else {
            photoCreatePresenter.createPhoto(title, 0,null,content,sendCreateEncList);
        }
    }

    @Override
    public void onUpLoadFileSuccess(final Enclosure enclosure, final int status) {
        // Posted to the UI thread so the list and adapter changes happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null ) {
                    dialog.dismiss();
                }
                // Only status 1 adds the image; any other status just closes the dialog.
                if (status == 1) {
                    // The cache copy has been uploaded and is no longer needed.
                    File file = new File(imgPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    enclosuresList.add(enclosure);
                    sendCreateEncList.add(enclosure);
                    photoCreateImgAdapter.notifyList(enclosuresList);
                }
            }
        });
    }

    @Override
    public void onUploadFileFailed(String filecode) {

        // The cache copy is removed on failure too, so failed picks leave no files behind.
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // filecode must be non-null, because equals is called on it.
        if(filecode.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToastSafe("文件 " + filecode + " 上传失败");
        }
    }

    @Override
    public void UploadFileProgress(int progress) {

    }

    @Override
    public void onCreateSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe("创建成功");
        finish();
    }

    @Override
    public void onCreateFailed(int code) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if(code==401){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToastSafe("创建失败");
        }

    }

    @Override
    public void setPresenter(PhotoCreateContract.Presenter presenter) {
        this.photoCreatePresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code that selectFile(3) uses for gallery picks; other codes are
        // ignored.
        if (requestCode == 3) {
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            if (data.getData() == null) {
                return;
            }
            if (!FileUtil.isSdcardExist()) {
                ToastUtils.showShortToast("SD卡不可用,请检查");
            } else {
                String photo_path = FileUtil.getPath(PhotoCreateActivity.this, data.getData());
                // Sets imgPath as a side effect; an empty imgPath afterwards means the image could
                // not be decoded.
                compressImg(photo_path);
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("图片无法读取");
                    return;
                }
                File file = new File(imgPath);
                //后面跟上要上传的路径
                photoCreatePresenter.upLoadImgFile(file,"PhotoWall",true,1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            }
        }
    }

    @Override
    public void onSelectClick() {
        selectFile(3);
    }

    /**
     * opt doubles as the request code: 4 asks for any openable file, 3 opens the image gallery.
     */
    public void selectFile(int opt) {

        Intent target = null;
        if (opt == 4) {
            target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("*/*");
            target.addCategory(Intent.CATEGORY_OPENABLE);
        } else if (opt == 3) {
            //从本地相册选取
            target = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            // Without an app that can handle the intent, a toast asks the user to install a file
            // manager.
            startActivityForResult(Intent.createChooser(target, "选择文件上传"), opt);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the decoded (possibly downscaled) bitmap into the cache directory and records its
     * path in imgPath. The new name is the current millisecond time plus the text after the source
     * path's last dot, e.g. ".../IMG_1.jpg" becomes "<cache>/1712345678901.jpg".
     */
    public void compressImg(String imagePath) {
        WeakReference<Bitmap> bitmap1 = new WeakReference<Bitmap>(getBitmap(imagePath));
        Bitmap img = bitmap1.get();
        if (img == null) {
            imgPath = "";
            return;
        }
        String[] path = imagePath.split("\\.");
        imgPath = getCacheDir() + "/" + System.currentTimeMillis() + "." + path[path.length - 1];
        saveBitmapFile(img, imgPath);
        // Frees the pixel memory once the file is written; img must not be used after this.
        img.recycle();
    }

    public Bitmap getBitmap(String imagePath) {
        Bitmap bitmap;
        // 第一步解析图
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是Bitmap.Config.ARGB_8888
        bitmap = BitmapFactory.decodeFile(imagePath, opts);
        if (bitmap == null) {
            return null;
        }

        // 第二步压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG at quality 100 is built only to measure its size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 判断图片是否大于500kb，大于则按比例缩放
        double scale = baos.toByteArray().length / 1024;
        if (scale > 500) {
            // Dividing each side by the square root of (KB / 500) scales the area by 500 / KB. For
            // example, 2000 KB gives scale 4 and sqrt 2, so 4000x3000 becomes 2000x1500.
            scale = scale / 500.0;
            double w = bitmap.getWidth() / Math.sqrt(scale);
            double h = bitmap.getHeight() / Math.sqrt(scale);
            Bitmap bitmapresult = zoomImage(bitmap, w, h);
            return bitmapresult;
        } else {
            return bitmap;
        }
    }

    /**
     * Resizes to newWidth x newHeight by applying per-axis scale factors over the whole source
     * rectangle, with filtering on.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // For example, a width of 4000 with newWidth 2000 gives 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);

        int w = Float.valueOf(width).intValue();
        int h = Float.valueOf(height).intValue();
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, w, h, matrix,
                true);
        return bitmap;
    }

    /**
     * Makes sure the cache directory exists, then writes the bitmap as a quality-100 JPEG to
     * imagePath. An IOException is only printed, and the File is returned either way.
     */
    public File saveBitmapFile(Bitmap bitmap, String imagePath) {
        File file1 = getCacheDir();
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file = new File(imagePath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog, if one is set, when the activity goes away.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
