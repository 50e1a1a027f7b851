/*
 * Static helpers for images on external storage. They map an image URL to a local copy under a tag
 * directory, write a Bitmap as JPEG, copy a stream into a file, and sum a directory's size. The
 * two resolve methods differ only in how they name the local file.
 */
package com.belbera.bear.imgselect;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.main.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 图片本地文件处理工具类
 *
 */
public class ImageFileUtil {

    /**
     * 查询本地文件，如果存在，返回本地URL，否则返回原来的URL
     *
     * @param path 图片URL
     * @param tag  文件tag
     */
    public static String resolveLocalPath(String path, String tag) {
        // The input path is returned unchanged when storage is not mounted or no local copy
        // exists.
        String strPath = path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory()
                    .toString() + tag;
            File dir = new File(rootPath);
            // mkdir creates only the last directory level, not missing parents.
            if (!dir.exists()) {
                dir.mkdir();
            }
            // No separators are inserted: the tag is appended straight to the storage root and the
            // file name straight to that. The tag therefore needs its own leading and trailing
            // slashes, e.g. root + "/imgs/" + name + ".jpg".
            File file = new File(rootPath + AppUtil2.toFileName(path) + ".jpg");
            if (file.exists()) {
                strPath = "file://" + file.getAbsolutePath();
            }
        }
        return strPath;
    }

    /**
     * 查询本地文件，如果存在，返回本地URL，否则返回原来的URL
     *
     * @param path 图片URL
     * @param tag  文件tag
     */
    public static String resolveLocalPathByUrl(String path, String tag) {
        String strPath = path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory()
                    .toString() + tag;
            File dir = new File(rootPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // Same lookup as resolveLocalPath, but the name comes from App.memoryCache.getFileName
            // and no .jpg suffix is added.
            File file = new File(rootPath + App.memoryCache.getFileName(path));
            if (file.exists()) {
                strPath = "file://" + file.getAbsolutePath();
            }
        }
        return strPath;
    }

    /**
     * 保存Bitmap图片到File
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // Stays false for a null bitmap or for any exception during encoding or writing; it
        // becomes true only after the bytes are written.
        boolean result = false;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            RandomAccessFile raf = null;
            try {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps full JPEG quality, and the whole image is encoded in memory
                // before the file is touched.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法
                byte[] bytes = baos.toByteArray();
                file.createNewFile();
                raf = new RandomAccessFile(file, "rw");
                raf.write(bytes);
                result = true;
            } catch (Exception e) {

            } finally {
                if (baos != null && raf != null) {
                    try {
                        baos.close();
                        raf.close();
                    } catch (IOException e) {

                    }

                }
            }
        }

        return result;
    }

    /**
     * 将流中的内容写入文件
     *
     * @param is       输入流
     * @param filePath 文件路径
     */
    public static boolean copyStreamToFile(InputStream is, String filePath) {
        FileOutputStream os;
        // True unless opening the file or a read or write fails. The caller's input stream is
        // closed here as well as the output stream.
        boolean result = true;
        try {
            os = new FileOutputStream(filePath);
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int count;
            try {
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                is.close();
                os.close();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                }
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 取得文件夹大小
     */
    public static double getDirSize(File file) {
        // Recursive byte count: a file gives its length, a directory gives the sum over its
        // children, and a missing path gives 0. The result is a double.
        if (file.exists()) {
            double dir = 0;
            if (!file.isFile()) {
                for (File f : file.listFiles()) {
                    dir += getDirSize(f);
                }
                return dir;
            } else {
                double fileSize = file.length();
                return fileSize;
            }
        }
        return 0.0;
    }
}
