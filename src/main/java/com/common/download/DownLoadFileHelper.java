package com.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.util.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载文件: fetches one URL over HTTP into a local file on a background thread. The listener is
 * called on the main thread: onStart with the total size, onProgress with the percent done (0 to
 * 100, only when it changes), then onSuccess with the size, the file's MD5 in lower-case hex and
 * the file, or onError.
 */
public class DownLoadFileHelper {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final File targetFile;
    private final OnDownFileListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDownloading = false;

    /**
     * savePath is the file to write. When it is null the file goes into the app's external cache
     * folder (the internal one when there is no external storage), named after the last part of
     * the URL. The file is created here, so an unwritable place throws IOException.
     */
    public DownLoadFileHelper(Context context, String url, String savePath, OnDownFileListener listener) throws IOException {
        this.url = url;
        this.listener = listener;
        if (savePath != null) {
            targetFile = new File(savePath);
        } else {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            targetFile = new File(dir, getFileName(url));
        }
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent.getPath());
        }
        if (!targetFile.exists() && !targetFile.createNewFile()) {
            throw new IOException("cannot create " + targetFile.getPath());
        }
    }

    /**
     * The last path segment of the URL, without its query; "download.apk" when there is none.
     */
    private static String getFileName(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        if (TextUtils.isEmpty(name) || name.indexOf('.') < 0) {
            name = "download.apk";
        }
        return name;
    }

    /**
     * Starts the download. A call while one is still running is ignored.
     */
    public synchronized void startDownload() {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DownLoadFileHelper").start();
    }

    private void download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            final long totalSize = connection.getContentLength();
            postStart(totalSize);

            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(connection.getInputStream());
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            long downloaded = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                digest.update(buffer, 0, read);
                downloaded += read;
                // Without a Content-Length no percentage can be given.
                if (totalSize > 0) {
                    int percent = (int) (downloaded * 100 / totalSize);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(percent);
                    }
                }
            }
            out.flush();
            postSuccess(downloaded, toHex(digest.digest()));
        } catch (IOException e) {
            postError();
        } catch (NoSuchAlgorithmException e) {
            postError();
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (this) {
                isDownloading = false;
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }

    private void postStart(final long totalSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(totalSize);
                }
            }
        });
    }

    private void postProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    private void postSuccess(final long totalSize, final String md5) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(totalSize, md5, targetFile);
                }
            }
        });
    }

    private void postError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public interface OnDownFileListener {
        void onStart(long totalSize);

        void onProgress(int progress);

        void onSuccess(long totalSize, String fileMd5, File file);

        void onError();
    }
}
