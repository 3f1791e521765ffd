/*
 * Saves bitmaps as JPEG files and downloads a file over HTTP to local storage. saveBitmap and
 * saveBitmapToPath encode the bitmap through compressToJpeg and hand the bytes to saveBytes.
 * saveBytes picks the directory, creates it if needed, writes the file and reports failure as an
 * empty path. downloadApk streams a URL into a fixed file under /sdcard/update and reports failure
 * as null. The file and network methods block, so they should run off the UI thread.
 */
package com.galledex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.common.util.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {
    public static String saveBitmap(Context context, String bitName, Bitmap mBitmap) {
        // An empty path makes saveBytes use its default dated folder.
        return saveBitmapToPath(context, "", bitName, mBitmap);
    }

    public static String saveBitmapToPath(Context context, String strPath, String bitName, Bitmap mBitmap) {
        byte[] datas = compressToJpeg(mBitmap);
        return saveBytes(context, strPath, bitName, datas);
    }

    public static byte[] compressToJpeg(Bitmap originBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so transparency is
        // lost.
        originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    // 返回保存后的文件路径，失败时返回空字符串
    public static String saveBytes(Context context, String strPath, String bitName, byte[] datas) {
        FileOutputStream fOut = null;
        String strSaveDir = "";
        String strFilePath = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // The subfolder name is the current date as eight digits (yyyyMMdd), so each day's saves
        // go to a separate folder.
        String strSubDirPath = dateFormat.format(new Date());

        try {
            // Null, empty or whitespace-only paths use external storage plus "/CST/" plus the date
            // folder. Any other path is used as given, with no date folder.
            if (strPath == null || strPath.trim().length() == 0) {

                strSaveDir = Environment.getExternalStorageDirectory() + "/CST/" + strSubDirPath + "/";
            } else {
                strSaveDir = strPath;
            }

            File fileDir = new File(strSaveDir);
            if (!fileDir.exists()) {
                // The mkdirs result is not checked. If the directory cannot be made, opening the
                // stream below throws and the method returns "".
                fileDir.mkdirs();
            }

            File f = new File(strSaveDir, bitName);

            strFilePath = f.getPath();

            // An existing file with the same name is overwritten. A null datas array throws inside
            // the try and yields "".
            fOut = new FileOutputStream(new File(strSaveDir, bitName));

            fOut.write(datas);

        } catch (Exception e) {
            strFilePath = "";
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    // A failed close also reports "", because the bytes may not have reached the
                    // file.
                    strFilePath = "";
                }
            }
        }
        return strFilePath;
    }

    /** 更新版本: the downloaded file, or null when the download fails. */
    public static File downloadApk(String strUrl) {
        int blkSize = 256;

        double calcRate = 0;

        File myTempFile = new File("/sdcard/update");
        if (!myTempFile.exists()) {
            myTempFile.mkdir();
        }

        // The target path is fixed, so each call overwrites the previous download.
        myTempFile = new File("/sdcard/update/mttbrowser.apk");

        try {
            URL url = new URL(strUrl);

            HttpURLConnection httpConn = null;
            InputStream ins = null;
            FileOutputStream os = null;
            try {
                httpConn = (HttpURLConnection) url.openConnection();

                // The output file is opened, and so created or truncated, before the response code
                // is checked. An error response therefore leaves an empty file there even though
                // null is returned.
                os = new FileOutputStream(myTempFile);
                byte[] bs = new byte[blkSize];
                int cntCurBlk = 0;
                httpConn.connect();
                // Any status below 400 counts as success; HttpURLConnection follows same-protocol
                // redirects by default.
                if (httpConn.getResponseCode() < 400) {
                    ins = httpConn.getInputStream();

                    while (calcRate <= 100 && ins != null) {
                        // Copies up to 256 bytes per read until read returns -1 at the end of the
                        // stream.
                        cntCurBlk = ins.read(bs);

                        if (cntCurBlk <= 0) {
                            break;
                        }

                        os.write(bs, 0, cntCurBlk);
                    }
                } else {
                    Log.e("下载qq链接超时", "=========================");
                    myTempFile = null;
                }

            } catch (IOException e) {
                e.printStackTrace();
                myTempFile = null;
            } finally {
                FileUtils.closeQuietly(os);
                FileUtils.closeQuietly(ins);
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            myTempFile = null;
        }

        return myTempFile;
    }
}
