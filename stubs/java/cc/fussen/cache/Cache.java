// Stand-in for the cc.fussen.cache image file cache: images downloaded into a folder, one file per URL.
package cc.fussen.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class Cache {
    private File mDir;

    private Cache(Activity activity) {
        mDir = activity.getCacheDir();
    }

    public static Cache with(Activity activity) {
        return new Cache(activity);
    }

    public Cache path(File dir) {
        mDir = dir;
        return this;
    }

    public Cache path(String dir) {
        mDir = new File(dir);
        return this;
    }

    /** Downloads the URL on a background thread into the folder. */
    public void saveImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final File file = fileOf(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    tmp.renameTo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    tmp.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /** The cached image of the URL, or null when there is none. */
    public Bitmap getImageCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileOf(url);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private File fileOf(String url) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder name = new StringBuilder();
            for (byte b : md5.digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(mDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
