/*
 * Image helpers that build remote image URLs from a stored domain and name picked pictures and
 * package them as multipart upload parts. They also download through Glide's cache with a
 * callback, copy or write images into Contacts.DOWNLOAD_IMG and ask the media scanner to index
 * them. The rest decode Base64 into a cache file and produce bitmaps from a QR payload, a laid-out
 * view or a signature. getImageName is the naming rule shared by the upload part and both save
 * paths, so those files carry the current userId and a fresh UUID. The class holds no state; the
 * URL prefix and the user id are read from SPStaticUtils on every call.
 */
package com.rentevik.bg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.rentevik.bg.common.Contacts;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * describe : 图片相关的工具类
 */
public class BaseImageUtils {
    
    /**
     * Callback for downloadImgToLocal. Exactly one method runs per request, from Glide's listener,
     * with either the cached file or the failure message.
     */
    public interface OnDownloadSuccessfully{
        void downloadSuccessfully(File file);
        void downloadFailure(String msg);
    }

    /**
     * 获取图片路径
     * @param path
     * @return
     */
    public static String getImageUrl(String path) {
        // An empty or null path yields an empty string rather than a bare domain.
        if (StringUtils.isEmpty(path)) return "";
        return SPStaticUtils.getString("obsDomain") + BaseUtils.setCorrectPath(path);
    }


    /**
     * Same as getImageUrl, but inserts the "/Upload/APPIMG" segment between the domain and the
     * corrected path.
     */
    public static String getImageUrlHead(String path) {
        if(StringUtils.isEmpty(path)) return "";
        return SPStaticUtils.getString("obsDomain") + "/Upload/APPIMG" + BaseUtils.setCorrectPath(path);
    }


    /**
     * For example, userId "42" gives "42_<uuid>.png". Each call draws a new UUID, so two calls
     * never return the same name for one user.
     */
    public static String getImageName() {
        return SPStaticUtils.getString("userId") + "_" + BaseUtils.getUUId() + ".png";
    }


    /**
     * The picked picture as the upload's form part.
     */
    public static MultipartBody.Part getImagePart(Context context, Uri uri) throws IOException {
        // Copies the whole picture into memory before building the part, so memory use grows with
        // the picture's size.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return MultipartBody.Part.createFormData("file", getImageName(),
                RequestBody.create(MediaType.parse("image/*"), out.toByteArray()));
    }

    /**
     * 下载图片到本地
     * @param url             输入图片url就会自己下载
     * @param downloadSuccessfully 下载成功回调
     */
    public static void downloadImgToLocal(Context context,String url,OnDownloadSuccessfully downloadSuccessfully) {
        // downloadOnly with preload fetches the URL into Glide's disk cache without a target view.
        // The File handed to the callback is Glide's cached copy.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.e("下载失败：" + e.getMessage());
                        downloadSuccessfully.downloadFailure(e.getMessage());
                        // Returning false lets Glide continue its own failure handling after the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource,
                                                   Object model,
                                                   Target<File> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        LogUtils.e("下载成功：" + resource.getAbsolutePath());
                        downloadSuccessfully.downloadSuccessfully(resource);
                        // Returning false leaves Glide's normal delivery in place after the
                        // callback.
                        return false;
                    }
                })
                .preload();
    }





    /**
     * 描述：保存到相册
     *
     * @param filePath：原始文件路径，path就是一个可以访问的路径，
     * @param context：上下文
     */
    public static void saveToAlbum(Context context, String filePath) {
        //需要先创建对应的新的路径
        File file = new File(Contacts.DOWNLOAD_IMG + getImageName());
        //先创建路径
        FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);
        // The source stays in place; the album gets a copy under a fresh getImageName name.
        boolean copy = FileUtils.copy(filePath, file.getAbsolutePath());
        LogUtils.e("路径：" + file.getAbsolutePath());
        if (copy) {

            // The media-scanner broadcast on the new file is what makes the copy show up in the
            // device gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            BaseUtils.showToast("图片保存到相册成功");
        }else BaseUtils.showToast("图片保存到相册失败");
    }

    public static void saveImageToGallery(Activity context, Bitmap bitmap) {
        // When BaseUtils.getStorePermissions returns true, the method returns at once, with no
        // file written and no toast.
        if (BaseUtils.getStorePermissions(context))return;
        String imgName = getImageName();
        File file = new File(Contacts.DOWNLOAD_IMG, imgName);
        //创建路径
        FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so the existence check below reports failure.
            file.delete();
        }
        // Success is judged by the file existing after the write; a failed write removes it.
        boolean saveSuccess = FileUtils.isFileExists(file);
        LogUtils.e("路径：" + file.getAbsolutePath());
        if (saveSuccess) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            BaseUtils.showToast("图片保存到相册成功");
        } else BaseUtils.showToast("图片保存到相册失败");
    }



    /**
     * 本地显示图片
     *
     * @param localPath
     * @param imageView
     */
    public static File showImage(String localPath, ImageView imageView) {
        // The view is made visible before loading. The returned File is built from the path
        // without checking that it exists.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(BaseUtils.mContext).load(localPath).into(imageView);
        return new File(localPath);
    }


    /**
     * 保存Base64的图片
     *
     * @param context
     * @param base64  描述：
     */
    public static File saveImage(Context context, String base64) throws IOException {
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here.
        byte[] bits = Base64.decode(base64, Base64.DEFAULT);
        // With a null suffix, createTempFile names the file "image…" with a ".tmp" ending inside
        // the app cache directory.
        File file = File.createTempFile("image", null, context.getCacheDir());
        BufferedOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the stream cannot be opened, the method returns null and leaves the empty temp
            // file in the cache directory.
            return null;
        }
        outputStream = new BufferedOutputStream(fileOutputStream);
        try {
            outputStream.write(bits);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the buffered stream is what flushes the decoded bytes into the file.
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 描述：二维码生成bitmap
     *
     * @param content：链接url等信息
     * @return
     */
    public static Bitmap createQrcodeBitmap(String content, ImageView ivQrcode) {
        if (TextUtils.isEmpty(content)) return null;
        // The size comes from the view's current dimensions, so the view must already be laid out.
        // For example, a 200×200 view gives a 400×400 bitmap of 160000 pixels.
        int width = ivQrcode.getWidth() * 2;
        int height = ivQrcode.getHeight() * 2;
        Map<EncodeHintType, Object> map = new HashMap<>();
        //设置二维码边的空度，非负数
        map.put(EncodeHintType.MARGIN, 2);
        map.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        //设置二维码的容错性，容错性越高，二维码尺寸越大
        map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        try {
            //生成二维码对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, map);
            int[] pixel = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Row-major fill: row i, column j maps to index i*width+j, and bitMatrix.get
                    // takes x (column) first and y (row) second.
                    if (bitMatrix.get(j, i)) pixel[i * width + j] = Color.BLACK;
                    else pixel[i * width + j] = Color.WHITE;
                }
            }
            //生成bitmap：
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixel, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Encoding or bitmap errors end up here, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 把一个视图生成bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap createViewBitmap(View view) {
        int specWidth = ScreenUtils.getScreenWidth();
        int specHeight = ScreenUtils.getScreenHeight();
        // Width is forced to the screen width and height may grow up to the screen height. layout
        // must follow measure so that getWidth and getHeight are non-zero for createBitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(specHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the view come out white in the
        // bitmap.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bitmap;
    }



    /**
     * 将白色背景变为透明，其余像素全部变为黑色
     *
     * @param mBitmap 需要转化的Bitmap
     * @return 返回转换好的Bitmap
     */
    public static Bitmap removeSignatureWhiteBg(Bitmap mBitmap) {
        if (mBitmap == null) return null;
        int mBitmapWidth = mBitmap.getWidth();
        int mBitmapHeight = mBitmap.getHeight();
        // The input bitmap is only read; the result is a new bitmap built from this copied pixel
        // array.
        int[] mArrayColor = new int[mBitmapWidth * mBitmapHeight];
        /*
         * 以下这个操作是: 将原始图片的白色背景完全抠出, 其他的图像保存下来!
         */
        //获取bitmap中的像素点
        mBitmap.getPixels(mArrayColor, 0, mBitmapWidth, 0, 0, mBitmapWidth, mBitmapHeight);
        //轮询整个bitmap image
        for (int i = 0; i < mArrayColor.length; i++) {
            // Only exact opaque white matches. A near-white pixel such as 0xFFFEFEFE stays and
            // becomes black in the next pass.
            if (mArrayColor[i] == Color.WHITE) mArrayColor[i] = Color.TRANSPARENT;//将白色背景的像素点透明处理
        }
        //再将bitmap中非透明的像素变成黑色
        for (int i = 0; i < mArrayColor.length; i++) {
            // Color.TRANSPARENT is 0, so a pixel that was already fully transparent black is left
            // transparent, and every other pixel becomes opaque black.
            if (mArrayColor[i] != Color.TRANSPARENT) mArrayColor[i] = Color.BLACK; // 将其他不是空白的像素点全变成黑色,也就是说把签名处改为黑色 , 透明色不变!
        }
        //生成一张只有黑色和透明像素的新bitmap
        return Bitmap.createBitmap(mArrayColor, mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
    }




}
