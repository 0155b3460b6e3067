package com.brinezo.paredu.utils.assit;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像图片工具类：拍照、裁剪的保存路径与图片路径解析
 */
public class HeadImageHelper {

    /**
     * 拍照图片保存路径
     */
    public static final String CAMERA_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "paredu" + File.separator + "Camera" + File.separator;

    /**
     * 裁剪后头像保存路径
     */
    public static final String PORTRAIT_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "paredu" + File.separator + "Portrait" + File.separator;

    /**
     * 非标准Uri（file://开头，直接带有文件路径）取文件路径，不是则返回空字符串
     */
    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        if (mUri != null && "file".equals(mUri.getScheme()) && mUri.getPath() != null) {
            // Decoding turns escapes such as %20 back into spaces.
            return Uri.decode(mUri.getPath());
        }
        return "";
    }

    /**
     * 标准Uri（媒体库content://）通过查询媒体库取图片的绝对路径
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // A null cursor skips the lookup and leaves the result as "".
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            try {
                // If the provider lacks the DATA column this throws, and the finally block still
                // closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    imagePath = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * 取文件扩展名（不含点），没有扩展名时返回空字符串
     */
    public static String getFileFormat(String fileName) {
        if (CheckEmptyUtils.isEmpty(fileName)) {
            return "";
        }
        int point = fileName.lastIndexOf('.');
        // A dot before the last separator belongs to a folder name, so "/a.b/photo" gives ""
        // rather than "b/photo", while "/x/p.jpg" gives "jpg".
        if (point < 0 || point < fileName.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return fileName.substring(point + 1);
    }
}
