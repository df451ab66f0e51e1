/*
 * Static helpers for an Android app: device and install checks, keyboard, toast and settings
 * screens, MediaStore queries, zip extraction that rejects entries resolving outside the target
 * folder, bitmap decoding, stitching and saving, and saved-file records kept as JSON in SpUtil.
 * Most helpers read the static appContext, which is taken from App.getInstance() at class load and
 * reset by initResources, so the App instance must exist first. setApplication registers the
 * shared ActivityLifecycleTracker, which orders activities and counts starts to detect the
 * background. The stitching methods decode and orient files with decodeBitmapRotated, resize them
 * with scaleBitmap, stack them centred on a white canvas and save.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean;
import com.example.yinleme.zhuanzhuandashi.bean.PathBean;
import com.example.yinleme.zhuanzhuandashi.bean.LocalFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be instantiated directly. The nested ActivityLifecycleTracker is the only type here that
 * gets instances.
 */
public abstract class CommonUtils {


    ///////////////////////////////////////////////////////////////////////////
    // 具备系统功能的工具类
    // Intent,权限,反射....
    ///////////////////////////////////////////////////////////////////////////

    public static Application currentApplication;
    /**
     * Captured once when the class is first initialized, and assigned again by initResources.
     * getStatusBarHeight, isNetworkConnected, copyToClipboard and getFilesDirPath dereference it
     * without a check. canInstallPackages and openUnknownSourcesSettings return early when it is
     * null.
     */
    public static Context appContext = App.getInstance();
    /**
     * One tracker is shared by whichever Application setApplication registers it on. When the
     * Application is swapped, its activity stack is cleared so activities of the old one are not
     * kept.
     */
    public static final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();

    /**
     * 以2倍采样率从输入流解码Bitmap对象
     */
    public static Bitmap decodeSampledBitmap(InputStream inputStream) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The whole stream is buffered into a byte array because the same bytes are decoded twice,
        // first for bounds and then for pixels, and a stream can be read only once. readAllBytes
        // also closes the stream.
        byte[] dat = readAllBytes(inputStream);
        BitmapFactory.decodeByteArray(dat, 0, dat.length, options);
        // The sample size is fixed at 2 whatever the bounds pass found. Each side is halved, so a
        // 4000×3000 source decodes to about 2000×1500, a quarter of the pixels. Data that cannot
        // be decoded makes the second decode return null.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(dat, 0, dat.length, options);
    }

    /**
     * 解决textview drawableLeft圖片顯示過大问题
     */
    public static void setTextViewDrawables(View view, Drawable drawable, Drawable d) {
        if (view instanceof TextView) {
            // setCompoundDrawables uses each drawable's current bounds, so both are first sized to
            // their minimum width and height. drawable goes to the left slot and d to the right
            // slot, and both must be non-null. Views that are not TextViews are left unchanged.
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(drawable, null, d, null);
        }
    }

    /**
     * 获得设备的唯一序列号
     */
    public static String getDeviceSerialId() {
        // Plain concatenation with no separator, so the two parts cannot be split apart again, and
        // the result changes whenever either value changes.
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId + Build.SERIAL;
    }

    /**
     * 弹出键盘
     */
    public static void showKeyboard(EditText editText) {
        // The view is made focusable before requestFocus because a view that cannot take focus
        // refuses it. The keyboard is then requested for that view with no flags.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, 0);
    }

    /**
     * 应该需要权限获得 用于标识用户身份的IMEI(International Mobile Equipment Identity)串号、 MEID(Mobile Equipment IdentityMEID)串号和SERIAL。
     */
    public static String getPhoneIdentifier() {
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays empty when READ_PHONE_STATE is not granted, so callers get an empty string rather
        // than an exception. Otherwise both branches return the concatenated text, and Java string
        // concatenation turns a null part into the letters null.
        String id = "";
        //android.permission.READ_PHONE_STATE应该需要权限
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return id;
        }
        // From Android O the IMEI, the serial and the MEID are joined. On older releases
        // getDeviceId and the serial are joined. getSerialNumber supplies an empty string when it
        // cannot read the serial.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            id = manager.getImei() + getSerialNumber() + manager.getMeid();
        } else {
            id = manager.getDeviceId() + getSerialNumber();
        }

        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return id;
    }

    /**
     * 打开允许安装未知来源应用的设置界面
     */
    public static void openUnknownSourcesSettings() {
        if (appContext == null) {
            return;
        }
        // A package: URI aims the settings screen at this app. startActivitySafely launches it
        // only when some activity resolves the intent.
        final Uri uri = Uri.parse("package:" + appContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        startActivitySafely(intent);
    }


    /**
     * 查询不包含给出后缀的图片
     */
    public static List queryImagesNotLike(Context context, String[] suffixes) {
        // Builds one NOT LIKE clause per suffix, joined with AND, and binds each suffix as a
        // %-prefixed argument. For example, suffixes {".gif", ".webp"} give "_data NOT LIKE ? AND
        // _data NOT LIKE ?" with "%.gif" and "%.webp", which excludes every path ending in either.
        // An empty array yields an empty selection. Results are String paths in a raw List.
        List list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String like = "";
        String[] likeArgs = new String[suffixes.length];
        for (int i = 0; i < suffixes.length; i++) {
            if (i != 0) {
                like += " AND ";
            }
            like += "_data NOT LIKE ?";
            likeArgs[i] = "%" + suffixes[i];
        }
        // Rows come back newest _id first. A null cursor returns the empty list.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, like, likeArgs, "_id DESC ");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Rows whose recorded size is zero or less are skipped, so empty entries never reach
            // the caller.
            if (size > 0) {
                list.add(path);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 安全地启动Activity，没有可处理的Activity时不启动
     */
    public static void startActivitySafely(Intent intent) {
        try {
            // resolveActivity returns null when nothing can handle the intent, and then nothing
            // starts. Any exception is swallowed, so callers get no signal that the launch did not
            // happen.
            ResolveInfo installed = (App.getInstance()).getPackageManager().resolveActivity(intent, 0);
            if (installed != null) {
                ActivityUtils.startActivity(intent);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 查询包含给出后缀的图片
     */
    public static List queryImagesLike(Context context, String[] suffixes) {
        List list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String like = "";
        // Same construction as queryImagesNotLike, but with LIKE clauses joined by OR. For
        // example, {".jpg", ".png"} gives "_data LIKE ? OR _data LIKE ?" with "%.jpg" and "%.png",
        // matching paths that end in either suffix.
        String[] likeArgs = new String[suffixes.length];
        for (int i = 0; i < suffixes.length; i++) {
            if (i != 0) {
                like += " OR ";
            }
            like += "_data LIKE ?";
            likeArgs[i] = "%" + suffixes[i];
        }
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, like, likeArgs, "_id DESC ");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (size > 0) {
                list.add(path);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Formats milliseconds as HH:MM:SS. Zero, negative values and values of a full day or more
     * return the shorter "00:00", so the hours field always stays below 24.
     */
    public static String formatDuration(long duration) {
        if (duration <= 0 || duration >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        // Integer division drops the sub-second part. For example, 3,725,400 ms gives 3725 s,
        // which is 1 hour, 2 minutes and 5 seconds, printed as "01:02:05".
        int totalSeconds = (int) (duration / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 通过图片名，得到图片Uri
     */
    public static Uri getImageUriByName(Context context, String imageName) {
        // Only the part after the last slash is matched against DISPLAY_NAME, so a full path and a
        // bare name find the same row. The first row's _ID is appended to the images URI, and no
        // match returns null. The cursor is assumed non-null. No sort order is given, so with
        // duplicate names the provider decides which row comes first.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mImageUri, null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{imageName.substring(imageName.lastIndexOf("/") + 1)}, null);

        Uri uri = null;

        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            uri = ContentUris.withAppendedId(mImageUri, id);
        }
        cursor.close();
        return uri;
    }

    /**
     * 指定编码的ZIP解压
     */
    public static void unzipGbkToDirectory(File zipFile, String dir) throws IOException {

        // Entry names are decoded as GBK so that archives built with that charset keep their file
        // names. Extraction runs entry by entry, and an exception stops it while leaving files
        // already written in place.
        ZipFile zip = new ZipFile(zipFile, Charset.forName("GBK"));//GBK编码格式

        File dirF = new File(dir);
        if (!dirF.exists()) {
            dirF.mkdirs();
        }
        Enumeration enumeration = zip.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
            String fileName = zipEntry.getName(); //ZIP的目录名 或文件+目录名
            InputStream inputStream = zip.getInputStream(zipEntry);
            // Entry names are appended to dir with a slash, so the entry "a/b.txt" lands at
            // dir/a/b.txt.
            String relPath = dir + "/" + fileName;
            // Throws IOException before anything is written for this entry when the entry resolves
            // outside dir, for example a name starting with ../. That ends the whole extraction.
            ensureInsideDirectory(dir, relPath);
            LogUtil.log("data==" + fileName + "/" + relPath);
            // Creates the parent folder of the entry; for "a/b.txt" that is dir/a. A directory
            // entry "a/" ends with a slash, so the folder created is dir/a itself, and the
            // isDirectory check below then skips the entry.
            File file = new File(relPath.substring(0, relPath.lastIndexOf('/')));
            if (!file.exists()) {
                file.mkdirs();
            }
            if (new File(relPath).isDirectory()) {
                continue;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(relPath);
            byte[] buf = new byte[1024];
            int len;
            //将文件流写入
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();
        }
    }

    /**
     * 相同名称，添加（2）
     */
    public static String getUniqueFileName(String saveDir, String fileName) {
        // Inserts (count) before the extension, trying counts 1 to 100, and returns saveDir joined
        // directly to the name, so saveDir must end with a separator. fileName must contain a dot,
        // otherwise substring(0, -1) throws StringIndexOutOfBoundsException. Unlike
        // getNonConflictingName, the result is a full path and the unnumbered name is never tried.
        String folderName = "";
        int count = 0;
        for (int i = 0; i < 100; i++) {
            count++;
            fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "(" + count + ")." + getFileExtension(fileName);
            folderName = saveDir + fileName;
            File folder = new File(folderName);
            boolean exists = folder.exists();
            if (exists == false) {
                break;
            }
        }
        return folderName;
    }

    /**
     * 解析zip文件内容，解析中文乱码
     *
     * @param zipArchive 文件路径
     * @param dir      生成路径
     */
    public static void unzipEntriesToDirectory(File zipArchive, String dir) {
        ZipFile zipFile = null;
        InputStream is = null;
        BufferedOutputStream bos = null;
        try {
            try {
                // 解決中文乱码
                List<String> list = new ArrayList<>();
                // Entry names are read as GBK. The inner catch closes the zip file and the streams
                // on any Throwable, then rethrows. The outer catch passes every Throwable,
                // including the IOException from ensureInsideDirectory, through sneakyThrow, so
                // checked exceptions escape without being declared.
                zipFile = new ZipFile(zipArchive, Charset.forName("GBK"));
                Enumeration entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry zipArchiveEntry = (ZipEntry) entries.nextElement();
                    String zipEntryName = zipArchiveEntry.getName();
                    String outPath = dir + "/" + zipEntryName;
                    // Rejects the entry before any folder or file is created when its canonical
                    // path falls outside dir.
                    ensureInsideDirectory(dir, outPath);
                    // Directory entries only create their folder. File entries first create their
                    // parent folder, then copy the entry in 1 KB chunks into a new buffered stream
                    // that is closed after each entry.
                    if (zipArchiveEntry.isDirectory()) {
                        System.out.println("正在创建解压目录 - " + zipEntryName);
                        new StringBuilder().append("正在创建解压目录 - ").append(zipEntryName);
                        File file = new File(outPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        System.out.println("正在创建解压文件 - " + zipEntryName);
                        new StringBuilder().append("正在创建解压文件 - ").append(zipEntryName);
                        list.add(dir + "/" + zipEntryName);
                        String dirPath = outPath.substring(0, outPath.lastIndexOf("/"));
                        File file = new File(dirPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(dir + "/" + zipEntryName));
                        is = new BufferedInputStream(zipFile.getInputStream(zipArchiveEntry));
                        byte[] readContent = new byte[1024];
                        int readCount = is.read(readContent);
                        while (readCount != -1) {
                            bos.write(readContent, 0, readCount);
                            readCount = is.read(readContent);
                        }
                        bos.close();
                    }
                }
                zipFile.close();

                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                }
            } catch (Throwable e) {
                if (zipFile != null) {
                    zipFile.close();
                }
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
                throw e;
            }
            zipFile.close();
            if (is != null) {
                is.close();
            }
            if (bos != null) {
                bos.close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * 生成 纯数字的
     */
    public static String randomDigits(int length) {
        // Each position is an independent uniform pick from the ten digits. A length of zero or
        // below yields an empty string.
        StringBuffer buffer = new StringBuffer();
        String characters = "0123456789";
        for (int i = 0; i < length; i++) {
            Random random = new Random();
            buffer.append(characters.charAt(random.nextInt(characters.length())));
        }
        return buffer.toString();
    }

    /**
     * 扫描图片
     *
     * @param context  给定局域，一般用当前的上下文环境
     * @param filePath 媒体文件路径
     */
    public static void scanMediaFile(Context context, String filePath) {
        // The scan is asynchronous and the completion callback does nothing, so the method returns
        // before the file is indexed. No MIME type is passed.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * 创建路径List标题+路径
     */
    public static List buildPathBeans(String folder) {
        List pathBeanList = new ArrayList();
        // Turns a folder path into breadcrumb beans. The App.zipDownloadDir prefix is replaced by
        // a label segment and the result is split on slashes. The first bean points at
        // App.zipDownloadDir, and each later bean adds its segment and a slash. For example, with
        // zipDownloadDir "R/", the folder "R/a/b" yields the titles label, a, b and the paths
        // "R/", "R/a/", "R/a/b/".
        folder = folder.replace(App.zipDownloadDir, "解压目录" + "/");
        String[] split = folder.split("/");
        String pathStr = "";
        for (int i = 0; i < split.length; i++) {
            PathBean bean = new PathBean();
            bean.setTitle(split[i]);
            if (i == 0) {
                pathStr = App.zipDownloadDir;
            } else {
                pathStr += split[i] + "/";
            }
            bean.setPaht(pathStr);
            pathBeanList.add(bean);
        }
        return pathBeanList;
    }

    /**
     * Uri绝对路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Returns "" for a null uri, for a scheme other than file or content, and when the copy
        // fails.
        if (null == uri) {
            return "";
        }
        File file = null;
        String scheme = uri.getScheme();

        // file URIs map straight to their path. content URIs are copied into the cache directory
        // under the provider's display name and the copy's path is returned, so later calls
        // overwrite a cache file that has the same name.
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            //文件路径
            file = new File(uri.getPath());
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            //content路径
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            String fileName = "";
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), fileName);
                FileOutputStream fos = new FileOutputStream(cacheFile);
                copyStream(is, fos);
                // 复制完成后才使用缓存文件
                file = cacheFile;
                fos.close();
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * 获取手机的品牌+型号
     */
    public static String getDeviceModel() {
        // Brand and model are joined with no separator.
        String manufacturer = Build.BRAND;//手机品牌
        String model = Build.MODEL;//手机型号
        return manufacturer + model;
    }

    /**
     * 将汉字转换为汉语拼音
     *
     * @param chinese 汉字
     * @return 汉字拼音
     */
    public static String toPinyin(String chinese) {
        // Output is lowercase and toneless, with the ü vowel written as v. Characters matching the
        // single-character range are replaced by their first reading from PinyinHelper (temp[0]),
        // so a character with several readings always gets the first one. All other characters,
        // including inner spaces, are copied unchanged after the outer whitespace is trimmed. For
        // example, 中 becomes zhong.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input = chinese.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else {
                    output += java.lang.Character.toString(curchar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // If the format combination is rejected, the loop stops and the characters converted
            // so far are returned.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return output;
    }

    /**
     * 获取渠道名
     *
     * @return 如果没有获取成功，那么返回值为空
     */
    public static String getUmengChannel() {
        // Reads the channel meta-data value and, as a side effect, passes it to App.setOrderId.
        // Only NameNotFoundException is turned into an empty string. A missing key gives null,
        // because Bundle.getString returns null for absent keys.
        String channelName;
        try {
            channelName = App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelName = "";
        }
        App.getInstance().setOrderId(channelName);
        return channelName;
    }

    /**
     * Character pool read by randomAlphanumeric. It is public and mutable, so changing it changes
     * every later random id, including the record ids made by saveLocalFileRecord.
     */
    public static String randomChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWSYZ";

    /**
     * 生成 字符串
     */
    public static String randomAlphanumeric(int length) {
        // Builds length characters, each an independent uniform pick from randomChars. Nothing
        // checks that the result is unique, for example against ids already stored by
        // saveLocalFileRecord.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            Random random = new Random();
            int number = random.nextInt(randomChars.length());
            buffer.append(randomChars.charAt(number));
        }
        return buffer.toString();
    }

    /**
     * 通过Uri获取文件的真实路径
     */
    public static String getRealPathFromUri(Activity mActivity, Uri uri) {
        LogUtil.log("uri==" + uri);
        Cursor cursor = mActivity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // With no cursor, the URI's own path is returned, which for a file URI is the file path.
        if (cursor == null) {
            return uri.getPath();
        }
        String path = "";
        try {
            // getColumnIndexOrThrow throws when the provider has no DATA column, and getString
            // throws when the cursor is empty. Both cases fall back to getPathFromFileProvider,
            // which may return null.
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (actual_image_column_index > -1) {
                path = cursor.getString(actual_image_column_index);
            }
        } catch (Exception e) {
            if (uri != null) {
                path = getPathFromFileProvider(mActivity, uri);
            }
        }
        return path;
    }

    /**
     * Dcim指定路径
     */
    public static String getDcimPath() {
        String mPath;
        // The brand string is compared exactly. That brand gets the Camera subfolder and all
        // others get the DCIM root. Both paths end with a slash, so callers append file names
        // directly.
        if (Build.BRAND.equals("Xiaomi")) {
            mPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            mPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        return mPath;
    }

    /**
     * 获取设备序列号
     *
     * @return the serial number of Device
     */
    public static String getSerialNumber() {
        String serialNumber = "";
        try {
            Class<?> c = null;
            // Three cases by SDK level. Android O and later call Build.getSerial, which can throw
            // without phone-state permission. Level 25 alone reads Build.SERIAL. Level 24 and
            // below read the ro.serialno system property by reflection. Any exception leaves the
            // empty string.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                serialNumber = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
                serialNumber = Build.SERIAL;
            } else {
                c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serialNumber = (String) get.invoke(c, "ro.serialno");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            new StringBuilder().append("读取设备序列号异常：").append(ex.toString());
        }
        return serialNumber;
    }

    /**
     * 扫描文件夹 收集所有文档
     */
    public static List scanDocumentFiles(Context context, String[] suffixes) {

        // Starts an asynchronous media scan of the storage root with a list of document, archive
        // and video MIME types, then queries MediaStore at once. Files the scan has not yet
        // indexed are missing from this call's result.
        String externalStoragePath =
                Environment.getExternalStorageDirectory().getPath();

        String[] fileTypes = new String[]{
                "video/3gpp",
                "video/x-msvideo",
                "text/html",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-works",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "text/plain",
                "application/x-compress",
                "application/zip",
                "application/x-autocad",
                "drawing/x-dwf",
                "video/mp4",
                "audio/x-ms-wmv",
                "video/quicktime",
                "video/x-flv",
                "application/vnd.rn-realmedia-vbr",
                "video/mpeg",
                "application/x-rar-compressed",
                "application/x-gzip",
                "video/x-matroska",
                "video/x-m4v",
                "application/postscript"
        };
        MediaScannerConnection.scanFile(context, new String[]{externalStoragePath}, fileTypes, null);
        List files = new ArrayList();
        // 外部存储文件的Uri
        Uri uri = MediaStore.Files.getContentUri("external");
        // 查询的列
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE
        };
        // 根据传入的文件后缀名生成条件语句
        String like = "";
        String[] likeArgs = new String[suffixes.length];
        // Suffixes become LIKE clauses joined by OR, as in queryImagesLike, but run against the
        // Files table.
        for (int i = 0; i < suffixes.length; i++) {
            if (i != 0) {
                like += " OR ";
            }
            like += "_data LIKE ?";
            likeArgs[i] = "%" + suffixes[i];
        }

        // 排序
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED;
        // Sorted by DATE_MODIFIED ascending. The loop below walks from the last row back to the
        // first, so the returned paths run newest first.
        Cursor cursor = context.getContentResolver().query(uri, projection, like, likeArgs, sortOrder);

        if (cursor == null)
            return files;
        // 移动到尾
        if (cursor.moveToLast()) {
            do {
                String path = cursor.getString(0);
                File file_temp = new File(path);
                // Rows whose file no longer exists on disk are dropped, so stale index entries do
                // not reach the caller.
                if (file_temp.exists()) {
                    files.add(path);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return files;
    }

    /**
     * Start-up step (start page, after the SDKs are set up): points the context that the helpers here
     * read resources and services from at the running App.
     */
    public static void initResources() {
        appContext = App.getInstance();
    }

    /**
     * 读取状态栏的高度,像素
     */
    public static int getStatusBarHeight() {
        // getIdentifier returns 0 for an unknown name. This variant passes that id straight to
        // getDimensionPixelSize, while getStatusBarHeightCompat returns 0 instead. It reads
        // through appContext, so class loading or initResources must have set it.
        int statusBarHeight = 0;

        // 获得状态栏高度
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);

        return statusBarHeight;
    }

    /**
     * 获取状态栏高度——方法2
     *
     * @return 返回状态栏高度的像素值
     */
    public static int getStatusBarHeightCompat(Context context) {
        int result = 0;
        // Returns 0 when the framework has no status_bar_height dimension, since getIdentifier
        // then yields 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 剪切路径获取文件名
     */
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Needs a slash. For example, "/sdcard/x/a.pdf" gives "a.pdf", but a bare "a.pdf" with no
        // slash gives "", and so does a path ending in a slash.
        int index = path.lastIndexOf("/");
        if (index <= -1) {
            return "";
        }
        return path.substring(index + 1);
    }

    /**
     * 查询视频文件
     */
    public static List queryVideoFiles() {
        List list = new ArrayList<>();
        // Reads every external video row through appContext, newest _id first, into VideoFileBean
        // objects. A null cursor returns an empty list.
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(uri, null, null, null, "_id DESC ");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            VideoFileBean fileBean = new VideoFileBean();
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            fileBean.setPath(filePath);
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            fileBean.setFileName(title);
            // 所在文件夹名称
            String origin = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            fileBean.setOrigin(origin);
            Long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            fileBean.setSize(size);
            Long date_modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
            // MediaStore stores DATE_MODIFIED in seconds, so it is multiplied by 1000 to get
            // milliseconds. DATE_TAKEN and DURATION are stored as read.
            date_modified = date_modified * 1000;
            fileBean.setModfiedTime(date_modified);
            // 拍摄时间
            Long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            fileBean.setTakentime(date_taken);
            Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            fileBean.setDuration(duration);
            list.add(fileBean);
        }
        cursor.close();
        return list;
    }

    /**
     * 按480x800的目标尺寸缩放解码指定路径的图片
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight, without
        // allocating pixels. The flag is then cleared so the second decodeFile returns the image.
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int WIDTH_HIGHT = 480;
        int HEIGHT_HIGHT = 800;


        float hh = HEIGHT_HIGHT;
        float ww = WIDTH_HIGHT;

        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1; //be=1表示不缩放
        // The longer side picks the limit: landscape compares the width with 480 and portrait
        // compares the height with 800, and the quotient is truncated. A 4000×3000 photo gives
        // 4000/480 = 8.33, so 8. A 1200×1600 photo gives 1600/800 = 2. A square image matches
        // neither branch and is decoded at full size.
        if (options.outWidth > options.outHeight && options.outWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / ww);
        } else if (options.outWidth < options.outHeight && options.outHeight > hh) { //如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / hh);
        }

        if (be <= 0) be = 1;
        options.inSampleSize = be;//设置缩放比例


        return BitmapFactory.decodeFile(filePath, options);
    }

    public static void hideKeyboard(View view) {
        // Only the view's window token is used, so any view attached to the window holding the
        // keyboard will do.
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设置Application并注册Activity生命周期回调
     */
    public static void setApplication(Application app) {
        // The first call registers the shared tracker on the given Application, or on the one
        // found by reflectApplication when app is null. Later calls act only when a non-null
        // Application of a different class is passed: the tracker moves to it and the activity
        // stack is cleared. Passing the same class again does nothing, so the tracker is never
        // registered twice on one Application.
        if (currentApplication == null) {
            if (app == null) {
                currentApplication = reflectApplication();
            } else {
                currentApplication = app;
            }
            currentApplication.registerActivityLifecycleCallbacks(lifecycleTracker);
        } else {
            if (app != null && app.getClass() != currentApplication.getClass()) {
                currentApplication.unregisterActivityLifecycleCallbacks(lifecycleTracker);
                lifecycleTracker.activityStack.clear();
                currentApplication = app;
                currentApplication.registerActivityLifecycleCallbacks(lifecycleTracker);
            }
        }
    }

    /**
     * Return whether activity is dead.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isActivityDead(final Activity activity) {
        // Null, finishing and destroyed activities are all treated as unusable.
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    /**
     * 判断是否允许安装来自未知源的应用
     */
    public static boolean canInstallPackages() {
        // False when appContext is missing. Otherwise it returns the package manager's answer for
        // this app.
        if (appContext == null) {
            return false;
        } else {
            return appContext.getPackageManager().canRequestPackageInstalls();
        }
    }

    /**
     * 返回应用上下文
     **/
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 检查网络状态
     */
    public static boolean isNetworkConnected() {
        // Needs an active network that reports isConnected and is also in state CONNECTED. No
        // manager or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示提示
     *
     * @param duration Toast.LENGTH_SHORT  Toast.LENGTH_LONG
     */
    public static void showToast(String time, int duration) {
        // The first argument is the text shown, not a time value. The toast uses a custom layout
        // inflated with the Application from getApplication, which may resolve it by reflection on
        // first use.
        Toast toast = new Toast(getApplication());
        View toastView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_toast4, null);
        TextView toastText;
        toastText = (TextView) toastView.findViewById(R.id.layout_toast4_text);
        toastText.setText(time);
        toast.setView(toastView);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }


    /**
     * 是否是荣耀Kiw
     */
    public static boolean isHonorKiw() {
        // Both the model and the brand must equal the hard-coded strings exactly, including case.
        if (Build.MODEL.equals("KIW-AL10") && Build.BRAND.equals("HONOR")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 移除列表中，本地不存在的文件
     */
    public static void removeMissingFiles(List<FilesListBean.Data.mData> list) {
        // Changes the caller's list in place. A record with a null local path makes new File throw
        // NullPointerException. checkLocalFiles below treats a null or empty path as missing
        // instead.
        Iterator<FilesListBean.Data.mData> iterator = list.iterator();
        while (iterator.hasNext()) {
            FilesListBean.Data.mData fileData = iterator.next();
            // 检查路径是否有效
            File file = new File(fileData.getLocalPath());
            // 从列表中移除（这里使用Iterator的remove方法确保安全）
            if (!file.exists()) {
                iterator.remove();
            }
        }

    }

    /**
     * 判断QQ是否可用
     */
    public static boolean isQqInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the hard-coded package is absent. That
        // case is reported through EventReporter and returns false.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            //qq的包名为"com.tencent.mobileqq"
            if (pm.getPackageInfo("com.tencent.mobileqq", 0) != null) {
                installed = true;
                return installed;
            }
        } catch (PackageManager.NameNotFoundException e) {
            EventReporter.getInstance().reportError(appContext, "MyUtils->isQQClientAvailable QQ应用未安装", e.toString());
        }
        return installed;

    }


    /**
     * 获取文件大小
     */
    public static String formatFileSize(long size) {
        //原格式
        DecimalFormat formater = new DecimalFormat("#.00");
        // The pattern #.00 always prints two decimals. Zero is the literal "0B". Below 1024 the
        // value is shown in bytes, then KB, MB and GB by dividing by powers of 1024. For example,
        // 512 gives "512.00B", 1536 gives "1.50KB", and 1,572,864 gives "1.50MB".
        String fileSize;
        //如果低于1024字节, 就显示为 #B 字节。
        if (size == 0) {
            fileSize = "0B";
        } else if (size < 1024) {
            fileSize = formater.format((double) size) + "B";
            //如果大于等于1024字节, 并且小于1024 * 1024字节, 就显示为 #KB
        } else if (size >= 1024 && size < 1024 * 1024) {
            fileSize = formater.format((double) size / 1024) + "KB";
            //如果大于等于1024 * 1024字节，就显示为 #MB
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            fileSize = formater.format((double) size / (1024 * 1024)) + "MB";
        } else {
            fileSize = formater.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
        return fileSize;
    }

    /**
     * 判断微信客户端是否存在
     */

    public static boolean isWeChatInstalled() {
        // Delegates to the API object that App returns from getWxApi, so App must be initialized.
        return App.getInstance().getWxApi().isWXAppInstalled();

    }

    /**
     * 将Bitmap转成base64格式编码字符串
     *
     * @return String
     */

    public static String bitmapToBase64(Bitmap mbitmap) {

        String imgString = null;
        ByteArrayOutputStream bos = null;
        try {
            if (null != mbitmap) {
                bos = new ByteArrayOutputStream();// 创建一个字节数组输出流
                // Compressed as JPEG at quality 100, then encoded with Base64.DEFAULT, which wraps
                // long output with line breaks. A null bitmap returns null. Closing a
                // ByteArrayOutputStream has no effect, so reading its bytes after close still
                // works.
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将bitmap放入字节数组流中
                bos.flush();// 将bos流缓存在内存中的数据全部输出，清空缓存
                bos.close();
                byte[] bitmapByte = bos.toByteArray();//将bos流转换为字节数组
                // 将字节数组转换为String类型的变量
                imgString = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgString;
    }

    /**
     * 判断是否支持调起微信支付
     *
     * @return 大于等于570425345 则支持微信支付
     */

    public static boolean isWeChatPaySupported() {
        // True when the API level reported by the object from getWxApi is at least the fixed
        // threshold. The threshold is compared as given.
        int isPaySupported = App.getInstance().getWxApi().getWXAppSupportAPI();
        return isPaySupported >= 570425345;
    }

    /*相同名称，添加（2）*/
    public static String getNonConflictingName(String fileName, String folderPath) {
        // Returns just the file name, not a path. folderPath is joined directly to the name, so it
        // needs a trailing separator. A free name comes back unchanged. Otherwise base(1).ext up
        // to base(1000).ext are tried and the first absent one is returned, so with a.pdf and
        // a(1).pdf present the answer is a(2).pdf. If all thousand are taken the result is "". A
        // dot is needed only on conflict.
        File folder = new File(folderPath + fileName);
        boolean exists = folder.exists();
        if (exists) {

            String baseName = fileName.substring(0, fileName.lastIndexOf("."));
            String extension = fileName.substring(fileName.lastIndexOf("."),
                    fileName.length());
            int count = 0;
            while (count < 1000) {
                count++;
                String newFileName = baseName + "(" + count + ")" + extension;
                folder = new File(folderPath + newFileName);
                if (!folder.exists()) {
                    return newFileName;
                }
            }
            return "";
        } else {    //如果没有相同的文件则直接使用原文件名
            return fileName;
        }

    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or is not a decodable image.
     */
    public static Bitmap decodeFilePath(String fileName) {
        return BitmapFactory.decodeFile(fileName);
    }

    /**
     * Starts from the framework bool config_showNavigationBar, which is false when the resource is
     * absent. A system property then overrides it: "1" means no bar, "0" forces a bar, and any
     * other value keeps the resource answer. Reflection failures are ignored.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /*按EXIF方向旋转图片，图片过大时缩小*/
    public static Bitmap decodeBitmapRotated(String imagePath, boolean checkOrientation) {
        // Without orientation checking this is a plain decode. Otherwise the EXIF tag is read, and
        // only the three rotation values change the angle; flip and transpose values leave the
        // image as decoded.
        if (!checkOrientation) {
            return decodeFilePath(imagePath);
        }

        Bitmap bitmap = decodeFilePath(imagePath);

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int angle = 0;

        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                default:
                    break;
            }
        }

        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);

            // Rotating by 90 or 270 swaps width and height in the new bitmap. Filtering is on to
            // smooth the resample.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // 检查图片的宽高，如果图片过大，可以进行缩放
        if (bitmap != null && bitmap.getWidth() > 0) {
            // 根据图片的宽高，判断是否需要缩放
            int scaleFactor = 1;
            // For example, an 8000×6000 image estimates 192,000,000 bytes, which is over the
            // limit, so scaleFactor becomes 2. The estimate is then 96,000,000, within the limit,
            // and the result is 4000×3000.
            int maxWidth = bitmap.getWidth();
            int maxHeight = bitmap.getHeight();

            // 按ARGB_8888估算的内存超过100MB时，缩放倍数翻倍
            while ((maxWidth * maxHeight * 4) / scaleFactor > 104857600) {
                scaleFactor *= 2;
            }

            // 如果需要缩放，缩放后创建新的 Bitmap
            if (scaleFactor > 1) {
                // Scales through a matrix with filtering off, producing a new bitmap whose width
                // and height are divided by scaleFactor.
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(1f / scaleFactor, 1f / scaleFactor);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, maxWidth, maxHeight, scaleMatrix, false);
            }
        }
        return bitmap;
    }

    /**
     * Puts the text on the clipboard as plain text labelled Label and shows a success toast. Any
     * exception, such as a null appContext, shows the failure toast instead.
     */
    public static void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            ToastUtil.show("复制成功!");
        } catch (Exception e) {
            ToastUtil.show("复制失败!");
        }

    }

    /**
     * Reads the asset line by line and appends a newline after every line, including the last. The
     * result always ends with one, and CRLF endings become LF. An IOException is reported and
     * logged and returns an empty string.
     */
    public static String loadPemFromAssets(Context context) {
        try {
            InputStream is = context.getAssets().open("com.example.yinleme.imgzh.cert.pem");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            EventReporter.getInstance().reportError(appContext, "MyUtils->loadPemFromAssetFile", e.toString());
            LogUtil.log("loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * 将Uri指向的文件复制到指定文件路径
     *
     * @param context 上下文
     * @param uri     Uri指向的文件
     * @param dstFile 目标文件
     */
    public static void copyUriToFile(Context context, Uri uri, File dstFile) {

        // A null stream from the resolver returns without creating dstFile. copyStream closes both
        // streams in its own finally block, so the close calls that follow act on streams already
        // closed. Exceptions are only printed.
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            CommonUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拼接图片
     *
     * @param bitmaps   图片资源路径集合
     * @param isSame    比例是否相同
     * @param isVertical true为竖向，false为横向
     */
    public static Bitmap stitchBitmaps(List<String> bitmaps, boolean isSame, boolean isVertical) {
        // Decodes each path with its orientation applied and keeps nulls in the list. The combined
        // bitmap is returned without being saved.
        LogUtil.log("isSame:" + isSame);
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = decodeBitmapRotated(bitmaps.get(i), true);
            bitmapList.add(bitmap);
        }

        // Largest width and height over all decoded images. Null entries are skipped here and in
        // the loops below.
        int maxWidth = 0;
        int maxHeight = 0;

        // 寻找最大宽度和最大高度
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null) {
                if (bitmap.getWidth() > maxWidth) {
                    maxWidth = bitmap.getWidth();
                }
                if (bitmap.getHeight() > maxHeight) {
                    maxHeight = bitmap.getHeight();
                }
            }
        }

        // With isSame, vertical stacking uses 60% of the widest image as the common width, and
        // horizontal stacking uses 60% of the tallest as the common height. The other dimension
        // follows each image's ratio below.
        if (isSame) {
            if (isVertical) {
                maxWidth = (int) (maxWidth * 0.6);
            } else if (!isVertical) {
                maxHeight = (int) (maxHeight * 0.6);
            }
        }

        int totalHeight = 0;
        int totalWidth = 0;
        List<Bitmap> scaledBitmaps = new ArrayList<>();

        try {
            // 遍历所有 Bitmap
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    if (!isSame) {
                        // Without isSame, every image is scaled to 30% of each side, truncated, so
                        // 1000×800 becomes 300×240. The canvas keeps the full largest width or
                        // height, so the shrunken images sit centred between white margins.
                        double width = 0.3;
                        BigDecimal b1 = new BigDecimal(Double.toString(width));
                        BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getWidth()))));
                        BigDecimal b3 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getHeight()))));
                        int v = b1.multiply(b2).intValue();
                        int v1 = b1.multiply(b3).intValue();
                        Bitmap bitmap1 = scaleBitmap(bitmap, Double.valueOf(Double.parseDouble(String.valueOf(v))).intValue(), Double.valueOf(Double.parseDouble(String.valueOf(v1))).intValue());
                        if (isVertical) {
                            totalHeight += bitmap1.getHeight();
                        } else if (!isVertical) {
                            totalWidth += bitmap1.getWidth();
                        }
                        scaledBitmaps.add(bitmap1);
                    } else {
                        Bitmap bitmap1;
                        if (isVertical) {
                            LogUtil.log("originbitmap1.getHeight():" + bitmap.getHeight());
                            BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(maxWidth))));
                            BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getWidth()))));
                            // The ratio of the common width to the image width is rounded half-up
                            // to one decimal before it is applied to the height, so proportions
                            // are approximate. For example, a common width of 720 and a 1000×800
                            // image give 0.72, rounded to 0.7, so the image becomes 720×560.
                            BigDecimal h = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP);
                            double bb2 = Double.valueOf(Double.parseDouble(String.valueOf(h)));
                            bb2 = (bb2 * bitmap.getHeight());
                            int newh = Double.valueOf(bb2).intValue();
                            LogUtil.log("newh:" + newh);
                            bitmap1 = scaleBitmap(bitmap, maxWidth, newh);
                            LogUtil.log("bitmap1.getHeight():" + bitmap1.getHeight());

                            totalHeight += bitmap1.getHeight();
                        } else {
                            LogUtil.log("originbitmap1.getWidth():" + bitmap.getWidth());
                            BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(maxHeight))));
                            BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getHeight()))));
                            BigDecimal w = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP);
                            double bw2 = Double.valueOf(Double.parseDouble(String.valueOf(w)));
                            bw2 = (bw2 * bitmap.getWidth());
                            int neww = Double.valueOf(bw2).intValue();
                            LogUtil.log("neww:" + neww);
                            bitmap1 = scaleBitmap(bitmap, neww, maxHeight);
                            LogUtil.log("bitmap1.getWidth():" + bitmap1.getWidth());
                            totalWidth += bitmap1.getWidth();
                        }

                        scaledBitmaps.add(bitmap1);
                    }

                }
            }
        } catch (Exception ignored) {
        }

        LogUtil.log("totalHeight:" + totalHeight + "---maxWidth:" + maxWidth);
        // 创建新的 Bitmap 用于拼接
        Bitmap combinedBitmap;
        if (isVertical) {
            // RGB_565 has no alpha channel, so transparent parts show the white background. If no
            // image was scaled, the total stays zero and createBitmap throws
            // IllegalArgumentException.
            combinedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.RGB_565);
        } else {
            combinedBitmap = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // 填充背景为白色
        canvas.drawRect(0, 0, combinedBitmap.getWidth(), combinedBitmap.getHeight(), paint);

        try {
            if (isVertical) {
                //居中
                int marginTop = combinedBitmap.getHeight();
                // The canvas height equals totalHeight, so the first image starts at y 0. Each
                // image is centred across the width, and the next one starts below it. The
                // horizontal branch mirrors this along x.
                float currentY = ((marginTop - totalHeight) / 2.0F);
                for (Bitmap bitmap : scaledBitmaps) {
                    float currentX = ((maxWidth - bitmap.getWidth()) / 2.0F);
                    canvas.drawBitmap(bitmap, currentX, currentY, paint);
                    currentY += bitmap.getHeight();
                }
            } else {
                //居中
                int marginLeft = combinedBitmap.getWidth();
                float currentX = ((marginLeft - totalWidth) / 2.0F);

                for (Bitmap bitmap : scaledBitmaps) {
                    float currentY = ((maxHeight - bitmap.getHeight()) / 2.0F);
                    canvas.drawBitmap(bitmap, currentX, currentY, paint);
                    currentX += bitmap.getWidth();
                }
            }
        } catch (Exception ignored) {
        }

        return combinedBitmap;
    }

    /**
     * 拷贝下载文件
     */
    public static void copyDownloadedFiles() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The copy runs 5000 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查是否有存储权限
                if (((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.R)) {
                    // On Android R and later, all-files access is required; earlier releases need
                    // READ_EXTERNAL_STORAGE. Without it the copy is skipped and no flag is
                    // written, so a later call tries again.
                    if (!Environment.isExternalStorageManager()) {
                        return;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }

                // A per-app preference flag makes the copy happen once. The external
                // root/appName/down folder is copied into the internal files directory. The flag
                // is set only when the destination folder exists afterwards, so a copy that
                // created nothing is retried next time.
                if (!SpUtil.getInstance().getBoolean(App.appName + "_isCopy", false)) {
                    File file = new File(StorageUtil.getRootPath() + "/" + App.appName + "/down");
                    final boolean exists = file.exists();
                    if (exists && file.listFiles() != null) {
                        if (file.listFiles() != null) {
                            LogUtil.log("copy:" + FileSizeHelper.copyFolder(StorageUtil.getRootPath() + "/" + App.appName + "/down",
                                    CommonUtils.getFilesDirPath("") + App.appName + "/down"));
                            file = new File(CommonUtils.getFilesDirPath("") + App.appName + "/down");
                            final boolean exists1 = file.exists();
                            if (!exists1) {
                                return;
                            } else {
                                LogUtil.log("fileList.size:" + file.listFiles().length);
                            }
                            SpUtil.getInstance().putBoolean(App.appName + "_isCopy", true);
                        }
                    }
                }


            }
        }, 5000);
    }

    /**
     * 按类型设置TextView上drawable的位置
     */
    public static void setDrawableAt(TextView textView, Drawable drawable, int type) {
        // setCompoundDrawables uses the bounds as given, hence the sizing, and it replaces all
        // four slots, so drawables already in other positions are removed. typeNone puts the
        // drawable on top, typeMonthly at the bottom, typeYearly on the left and typeSuper on the
        // right. Any other type changes nothing. A null drawable with a matching type clears all
        // four slots.
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (type == App.typeNone) {
            textView.setCompoundDrawables(null, drawable, null, null);
        } else if (type == App.typeMonthly) {
            textView.setCompoundDrawables(null, null, null, drawable);
        } else if (type == App.typeYearly) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (type == App.typeSuper) {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Copies through 2 KB buffers and returns the byte count. Any exception during the copy is
     * swallowed, so a partial copy returns the bytes written so far. Both streams are always
     * closed, so callers cannot reuse them.
     */
    public static int copyStream(InputStream input, OutputStream output) {
        final int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        try {
            int n;
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return count;
    }

    /**
     * 打开文件
     */
    public static void openFile(Context context, File file) {
        // The extension decides the route. Files that FileTypeHelper does not classify as media or
        // archive open in TbsWebviewActivity with an empty password and the fileread handle type.
        // All other files go to an external viewer through ACTION_VIEW.
        boolean isOhterFile = FileTypeHelper.getInstance().isMediaOrArchive(CommonUtils.getFileExtension(file.getName()));

        if (!isOhterFile) {
            Intent intent = new Intent(context, TbsWebviewActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            intent.putExtra("password", "");
            intent.putExtra("title", "文档阅读");
            intent.putExtra("handle_type", "fileread");
            ActivityUtils.startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri data;
            // Above Android M, a FileProvider content URI is used under the app's fixed authority,
            // because newer releases do not allow plain file URIs to be passed to other apps.
            // Older releases pass the plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                data = FileProvider.getUriForFile(context, "com.example.yinleme.qntpzh.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            // 设置intent的data和Type属性。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // NEW_TASK lets a non-activity context start the viewer, and the MIME type comes from
            // FileTypeHelper. When no app handles the intent, the toast reports it.
            intent.setDataAndType(data, FileTypeHelper.getInstance().getMimeType(file.getName()));
            // 跳转
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("没有可打开该文件的应用!");
            }
        }
    }

    /**
     * 创建指定目录
     */
    public static void createDirectory(String dir) {
        // mkdirs also creates missing parent folders. Its result is not checked, so the folder may
        // still be missing afterwards.
        File dirFile = new File(dir);
        LogUtil.log("创建目录" + dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }


    /**
     * 读取压缩包内图片
     */
    public static List<Bitmap> readZipBitmaps(String zipFilePath) throws IOException {
        List<Bitmap> list = new ArrayList<>();
        ZipFile zp = new ZipFile(zipFilePath);
        InputStream inputStream = new BufferedInputStream(new FileInputStream(zipFilePath));
        ZipInputStream zin = new ZipInputStream(inputStream);
        ZipEntry ze;
        // Entries are listed with a ZipInputStream, but each entry's data is read from the
        // ZipFile, which finds it by name. Directory entries are skipped. Every other entry is
        // decoded at half size by decodeSampledBitmap, and an entry that is not an image adds null
        // to the list.
        while ((ze = zin.getNextEntry()) != null) {
            if (!ze.isDirectory()) {
                InputStream in = zp.getInputStream(ze);
                try {
                    list.add(CommonUtils.decodeSampledBitmap(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //关闭当前zipentry流
                in.close();
            }
        }
        inputStream.close();
        zin.closeEntry();
        return list;
    }

    /**
     * 将yyyy-MM-dd格式的时间转换为时间戳
     */

    public static long parseDateToMillis(String dateStr) throws ParseException {
        // Parses in the default time zone, so the result is local midnight of that day. parse
        // needs only a matching prefix, and text it cannot parse throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.parse(dateStr).getTime();
    }

    /**
     * Reads to the end of the stream in 1 KB chunks and then closes it, so the caller's stream
     * cannot be used afterwards.
     */
    public static byte[] readAllBytes(InputStream i) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int readLen;
        while ((readLen = i.read(buf)) != -1) {
            outputStream.write(buf, 0, readLen);
        }
        outputStream.close();
        i.close();
        return outputStream.toByteArray();
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath, boolean deleteThisPath) {
        // A missing path returns quietly. Children of a directory are always deleted recursively;
        // deleteThisPath only decides whether the directory itself goes, so deleteFile(dir, false)
        // empties dir but keeps it. A plain file is deleted whatever the flag. Failed deletions
        // are ignored.
        File file = new File(filePath);
        // 判断是否存在
        if (!file.exists()) {
            return;
        }
        // 如果是文件夹
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // 递归删除文件夹下所有文件
                    deleteFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else {
            // 删除文件
            file.delete();
        }
    }

    /**
     * 把bitmap 8888中指定的颜色替换成想要的颜色
     *
     * @param sourceBitmap    原图
     * @param originalColor   原图中指定的颜色
     * @param substituteColor 想要替换成当前的颜色
     * @return 替换颜色后的bitmap
     */
    public static Bitmap replacePixelColor(Bitmap sourceBitmap, int originalColor,
                                           int substituteColor) {
        // Works on a mutable ARGB_8888 copy, so the source bitmap is untouched. Pixels are
        // compared as full ARGB ints, alpha included, so only exact matches are replaced. Each
        // pixel is read and written with a separate call.
        Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int W = bitmap.getWidth();
        int H = bitmap.getHeight();
        int[] pixelArray = new int[W * H];
        for (int i = 0; i < H; i++) {
            for (int j = 0; j < W; j++) {
                int pixel = bitmap.getPixel(j, i);
                if (pixel == originalColor) {
                    bitmap.setPixel(j, i, substituteColor);
                }
            }
        }
        return bitmap;
    }


    /**
     * 获取AndroidManifest中指定名称的meta-data值
     */
    public static String getMetaData(String name) {
        // Same lookup as getUmengChannel, but for any key and without the setOrderId side effect.
        // A missing key returns null.
        String value;
        try {
            value = App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }


    /**
     * AppManager is told about the request before the system request is made with App.appCode. The
     * answer arrives in the activity's onRequestPermissionsResult with that code.
     */
    public static void requestPermissions(final Activity context, final String[] permissions) {
        AppManager.getInstance().onRequestPermissions(context, permissions);
        ActivityCompat.requestPermissions(context, permissions, App.appCode);
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApplication() {
        // Lazy: the first call without an Application resolves one by reflection and registers the
        // lifecycle tracker through setApplication.
        if (currentApplication != null) return currentApplication;
        Application app = reflectApplication();
        setApplication(app);
        return app;
    }

    /**
     * Same as requestPermissions, but with a request code chosen by the caller.
     */
    public static void requestPermissionsWithCode(final Activity context, final String[] permissions, int code) {
        AppManager.getInstance().onRequestPermissions(context, permissions);
        ActivityCompat.requestPermissions(context, permissions, code);
    }

    public static void openAppSettings(final Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Points the app details settings screen at this package. NEW_TASK allows the launch from
        // outside an activity, and startActivitySafely skips it when nothing resolves the intent.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivitySafely(intent);
    }

    /**
     * Scales each axis independently, so the aspect ratio changes unless the targets keep it. For
     * example, 1000×800 to 500×400 uses 0.5 on both axes.
     */
    public static Bitmap scaleBitmap(final Bitmap src, final int newWidth, final int newHeight) {
        float scaleWidth = ((float) newWidth) / src.getWidth();
        float scaleHeight = ((float) newHeight) / src.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ret.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);

        // createBitmap can return the source itself when no change is needed, hence the identity
        // check. Otherwise the source is recycled, so callers must not draw src after this call.
        if (ret != src && !src.isRecycled()) src.recycle();
        return ret;
    }

    /**
     * Reads the current Application from the framework ActivityThread through reflection. A null
     * result or any of the caught reflection failures ends in a NullPointerException with the
     * message shown.
     */
    public static Application reflectApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object at = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadClass.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }


    /**
     * Bitmap 存 DCIM目录
     */
    public static String saveBitmapToPictures(Context context, Bitmap bmp, String imgName) {
        //图片名
        String fileName = imgName + "_" + getDateTimeString() + ".jpg";
        // Saves the bitmap as imgName_timestamp.jpg in the DCIM path at JPEG quality 100, then
        // asks the media scanner to index the file. Only the name is returned, and it is returned
        // even when writing failed.
        String file = getDcimPath();
        try {
            File dir = new File(getDcimPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file1 = new File(file + fileName);
            FileOutputStream fos = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // 刷新相册
            scanMediaFile(context, file + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static void saveFileRecord(String num_file_name, long saveTime, String file_size) {
        List<LocalFileBean> lists = new ArrayList<>();
        // The record points at the DCIM path plus the given name, so the file must already be
        // saved there. Its display size is measured from the file itself, while file_size is
        // stored as passed.
        String localpath = getDcimPath() + num_file_name;
        Gson gson = new Gson();
        LocalFileBean entity = new LocalFileBean();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        entity.setLocalURL(localpath);
        entity.setName(num_file_name);
        entity.setTime(saveTime);
        entity.setDaxiao(formatFileSize(new File(localpath).length()));
        entity.setData(DateUtils.formatTime(saveTime, date));
        entity.setSize(file_size);
        // The JSON list under saveFileList is parsed, the new record is appended, and the whole
        // list is written back. An absent or empty value starts a new list.
        String save = SpUtil.getInstance().getString("saveFileList");
        if (!TextUtils.isEmpty(save)) {
            lists = gson.fromJson(save, new TypeToken<List<LocalFileBean>>() {
            }.getType());
        }
        lists.add(entity);
        save = gson.toJson(lists);
        SpUtil.getInstance().putString("saveFileList", save);
    }

    /**
     * 通过已安装的FileProvider，反射解析Uri对应的文件路径
     */
    public static String getPathFromFileProvider(Context context, Uri uri) {
        // Scans every installed package's providers for one whose authority equals the URI's. Only
        // when that provider's class is FileProvider are its private getPathStrategy and
        // PathStrategy.getFileForUri called by reflection to map the URI back to a file. The
        // search stops at the first authority match, whatever its class. Any failure, or no match,
        // returns null.
        try {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (installedPackages != null) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo packageInfo : installedPackages) {
                    ProviderInfo[] providers = packageInfo.providers;
                    if (providers != null) {
                        for (ProviderInfo providerInfo : providers) {
                            if (uri.getAuthority().equals(providerInfo.authority)) {
                                if (providerInfo.name.equalsIgnoreCase(fileProviderClassName)) {
                                    try {
                                        Method getPathStrategy = FileProvider.class
                                                .getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                        getPathStrategy.setAccessible(true);
                                        Object strategy = getPathStrategy.invoke(null, context, uri.getAuthority());
                                        if (strategy != null) {
                                            Method getFileForUri = Class.forName(FileProvider.class.getName()
                                                    + "$PathStrategy").getDeclaredMethod("getFileForUri", Uri.class);
                                            getFileForUri.setAccessible(true);
                                            Object result = getFileForUri.invoke(strategy, uri);
                                            if (result instanceof File) {
                                                return ((File) result).getAbsolutePath();
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 文件目录
     */
    public static String getFilesDirPath(String dirName) {
        // An empty dirName gives the files directory itself; otherwise a subfolder of it. The
        // folder is created if missing, and the absolute path is returned with one trailing slash,
        // so "x" gives filesDir/x/.
        String dir = "";
        dir = TextUtils.isEmpty(dirName) ? appContext.getApplicationContext()
                .getFilesDir()
                .getAbsolutePath() + "/" : appContext.getApplicationContext()
                .getFilesDir()
                .getAbsolutePath() + "/" + dirName + "/";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        dir = dirFile.getAbsolutePath() + "/";
        return dir;
    }


    /**
     * Bitmap以时间戳命名保存到DCIM目录
     */
    public static String saveBitmapWithTimestamp(Context context, Bitmap bitmap) {

        //图片名
        long currentTimeMillis = System.currentTimeMillis();
        // Named by the current time in milliseconds, so two saves in the same millisecond
        // overwrite each other. Unlike saveBitmapToPictures, no media scan follows.
        String fileName = currentTimeMillis + ".jpg";
        String file = getDcimPath();
        try {
            File dir = new File(getDcimPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file1 = new File(file + fileName);
            FileOutputStream fos = new FileOutputStream(file1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            File f = new File(file + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }


    public static String getDateTimeString() {
        // Builds yyyyMMdd_ followed by the hour, minute and second in 24-hour form. Month and day
        // are padded to two digits, but hour, minute and second are not, so 9:05:03 appends "953"
        // and the length varies.
        StringBuffer sb = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        LogUtil.log("year:" + year + "month:" + month + "day:" + day);
        sb.append(String.valueOf(year))
                .append(String.valueOf(month >= 10 ? month : "0" + month))
                .append(String.valueOf(day >= 10 ? day : "0" + day)).append("_").append(hour).append(minute).append(second);
        return sb.toString();

    }

    /**
     * 保存图片到指定目录
     */
    public static String saveBitmapToDir(Context context, Bitmap bmp, String fileDir) {
        //图片名
        String fileName = getDateTimeString() + ".jpg";
        // fileDir is joined directly to the name, so it needs a trailing separator. The name comes
        // from getDateTimeString, so saves within the same second overwrite one file. The name is
        // returned even if writing failed.
        try {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file1 = new File(fileDir + fileName);
            FileOutputStream fos = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileName;
    }


    public static void setInputFilters(EditText edittext) {
        if (edittext == null) return;
        // Returning "" drops the text being inserted, and returning null accepts it unchanged.
        InputFilter textfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emoji = pattern.matcher(source);
                // find scans the whole inserted text, so a paste containing any character in the
                // pattern's ranges is rejected entirely.
                if (emoji.find()) {
                    return "";
                }
                return null;
            }
        };
        //添加特殊字符过滤
        InputFilter noSpecialCharacterFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~[-]!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                // matches requires the whole inserted text to be one character from the class, so
                // only single listed punctuation keystrokes are blocked. A paste such as a!
                // passes.
                if (matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter[] inputFilters = new InputFilter[]{
                textfilter,
                noSpecialCharacterFilter
        };
        // setFilters replaces the whole filter array, so any filter set earlier on the field, such
        // as a length limit, is dropped.
        edittext.setFilters(inputFilters);
    }

    public static String[] getDeviceIds(Context appContext) {
        String[] mDeviceInfo = new String[2];
        try {
            /*设备ID*/
            String androidId = DeviceConfig.getDeviceIdForGeneral(appContext);
            // Index 0 holds the device id and index 1 the MAC address, both from DeviceConfig. If
            // either call throws, the slots not yet filled stay null.
            mDeviceInfo[0] = androidId;
            /*网卡信息*/
            String mac = DeviceConfig.getMac(appContext);
            mDeviceInfo[1] = mac;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mDeviceInfo;

    }

    public static String mergeBitmapsToFile(List<String> bitmaps, String fileName,
                                            boolean isSame, String title, boolean isVertical) {
        File file;
        // Writes to App.downloadDir plus fileName, deleting an existing file first. The path is
        // returned even if saving fails, and title is only logged.
        String filename = App.downloadDir + fileName;
        LogUtil.log("saveLongBitmaptitle:" + title);
        file = new File(filename);
        if (file.exists()) {
            file.delete();
        }

        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = decodeBitmapRotated(bitmaps.get(i), true);
            bitmapList.add(bitmap);
        }

        int maxWidth = 0;
        int maxHeight = 0;

        // 寻找最大宽度和最大高度
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null) {
                if (bitmap.getWidth() > maxWidth) {
                    maxWidth = bitmap.getWidth();
                }
                if (bitmap.getHeight() > maxHeight) {
                    maxHeight = bitmap.getHeight();
                }
            }
        }

        // With isSame, the common width or height is half the largest, not 60% as in
        // stitchBitmaps. For example, a largest width of 2000 gives 1000, and a 1500×1000 image
        // gets the ratio 0.666…, rounded to 0.7, so it becomes 1000×700.
        if (isSame) {
            if (isVertical) {
                maxWidth = maxWidth/2;
            } else if (!isVertical) {
                maxHeight = maxHeight/2;
            }
        }

        int totalHeight = 0;
        int totalWidth = 0;
        List<Bitmap> scaledBitmaps = new ArrayList<>();

        try {
            // 遍历所有 Bitmap
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    // Without isSame, images keep their decoded size and are only summed along the
                    // stacking axis.
                    if (!isSame) {
                        if (isVertical) {
                            totalHeight += bitmap.getHeight();
                        } else if (!isVertical) {
                            totalWidth +=bitmap.getWidth();
                        }
                        scaledBitmaps.add(bitmap);
                    } else {
                        Bitmap bitmap1;
                        if (isVertical) {
                            BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(maxWidth))));
                            BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getWidth()))));
                            BigDecimal h = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP);
                            double bb2 = Double.valueOf(Double.parseDouble(String.valueOf(h)));
                            bb2*=bitmap.getHeight();
                            int newh = Double.valueOf(bb2).intValue();

                            bitmap1 = scaleBitmap(bitmap, maxWidth, newh);
                            totalHeight += bitmap1.getHeight();
                        } else {
                            BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(maxHeight))));
                            BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getHeight()))));
                            BigDecimal w = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP);
                            double bw2 = Double.valueOf(Double.parseDouble(String.valueOf(w)));
                            bw2 *= bitmap.getWidth();
                            int neww = Double.valueOf(bw2).intValue();
                            bitmap1 = scaleBitmap(bitmap, neww, maxHeight);
                            totalWidth += bitmap1.getWidth();
                        }

                        scaledBitmaps.add(bitmap1);
                    }

                }
            }
        } catch (Exception ignored) {
        }

        LogUtil.log("totalHeight:" + totalHeight + "---maxWidth:" + maxWidth);
        // 创建新的 Bitmap 用于拼接
        Bitmap combinedBitmap;
        if (isVertical) {
            // ARGB_8888 keeps full colour. The result is saved by saveBitmap as JPEG at quality
            // 85, so any alpha is lost in the file.
            combinedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        } else {
            combinedBitmap = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        // 填充背景为白色
        canvas.drawRect(0, 0, combinedBitmap.getWidth(), combinedBitmap.getHeight(), paint);

        try {
            if (isVertical) {
                //居中
                int marginTop = combinedBitmap.getHeight();
                float currentY = ((marginTop - totalHeight) / 2.0F);
                for (Bitmap bitmap : scaledBitmaps) {
                    float currentX = ((maxWidth - bitmap.getWidth()) / 2.0F);
                    canvas.drawBitmap(bitmap, currentX, currentY, paint);
                    currentY += bitmap.getHeight();
                }
            } else {
                //居中
                int marginLeft = combinedBitmap.getWidth();
                float currentX = ((marginLeft - totalWidth) / 2.0F);

                for (Bitmap bitmap : scaledBitmaps) {
                    float currentY = ((maxHeight - bitmap.getHeight()) / 2.0F);
                    canvas.drawBitmap(bitmap, currentX, currentY, paint);
                    currentX += bitmap.getWidth();
                }
            }
        } catch (Exception ignored) {
        }


        saveBitmap(combinedBitmap, filename, Bitmap.CompressFormat.JPEG);
        return filename;
    }


    /**
     * 从给定的Uri中获取最后一个路径段。
     *
     * @param uri 包含Uri的文件路径。
     * @return 文件的名称。如果未找到路径段，则返回null。
     */
    public static String getLastPathSegment(Uri uri) {
        // A null uri returns null. Otherwise the text after the last slash of the decoded path is
        // returned, so a path ending in /docs/a.pdf gives a.pdf, and a path ending in a slash
        // gives an empty string.
        if (uri == null) return null;

        // 获取Uri中的文件路径
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        // 如果找到最后一个斜杠，则返回斜杠后的部分；否则返回null
        return cut != -1 ? path.substring(cut + 1) : null;
    }

    /**
     * Despite its name, the third parameter is the format actually used, and quality is fixed at
     * 85. Failures are only logged, so callers cannot tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat jpeg) {
        File file = new File(filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(jpeg, 85, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            LogUtil.log("e==" + e.toString());
        }
    }

    /**
     * 将指定Uri的文件复制到应用的文件目录中。
     *
     * @param context 应用的上下文。
     * @param uri     文件的Uri。
     * @return 复制后的文件的绝对路径。如果文件名为空，则返回null。
     */
    public static String copyUriToCache(Context context, Uri uri) {
        // 获取应用的文件目录
        File cacheDir = context.getFilesDir();
        // 从Uri中获取文件名
        String fileName = getLastPathSegment(uri);
        // 如果文件名不为空
        if (!TextUtils.isEmpty(fileName)) {
            // 创建一个新的文件对象，指向文件目录中的文件
            File outputFile = new File(cacheDir + File.separator + fileName);
            // 将Uri指向的文件复制到文件目录中
            copyUriToFile(context, uri, outputFile);
            // 返回复制后的文件的绝对路径
            return outputFile.getAbsolutePath();
        }
        // 如果文件名为空，则返回null
        return null;
    }



    /*保存本地文件记录 */
    public static void saveLocalFileRecord(String new_file_name,
                                           String handle_type,
                                           String filePath) {
        // Builds a local-only record. The display name is the last path segment, and createtime is
        // the file's last-modified time, which is 0 when the file is missing. The id is 7 random
        // characters, new_file_name is stored as file_key, server is local and isread is 0.
        List<FilesListBean.Data.mData> localList = new ArrayList<>();
        Gson gson = new Gson();
        FilesListBean.Data.mData entity = new FilesListBean.Data.mData();
        int index = filePath.lastIndexOf("/");
        String fileName = filePath.substring(index + 1);
        File file = new File(filePath);
        entity.setLocalPath(filePath);
        entity.setNew_file_name(fileName);
        entity.setCreatetime(file.lastModified());
        String stringRandom = CommonUtils.randomAlphanumeric(7);
        entity.setId(stringRandom);
        entity.setFile_key(new_file_name);
        entity.setHandle_type(handle_type);
        entity.setServer("local");
        entity.setIsread(0);
        entity.setFileurl("");
        entity.setNew_file_size(FileSizeHelper.getFileSize(file.getAbsolutePath()));
        // Appended to the JSON list kept under saveLocalData; a new list is started when nothing
        // is stored.
        String json = SpUtil.getInstance().getString("saveLocalData");
        if (!TextUtils.isEmpty(json)) {
            localList = gson.fromJson(json, new TypeToken<List<FilesListBean.Data.mData>>() {
            }.getType());
        }
        localList.add(entity);
        json = gson.toJson(localList);
        SpUtil.getInstance().putString("saveLocalData", json);

    }

    /* 清理本地文件记录: drops the records whose local file is gone */
    public static void checkLocalFiles(List<FilesListBean.Data.mData> list) {
        Iterator<FilesListBean.Data.mData> iterator = list.iterator();
        while (iterator.hasNext()) {
            String localPath = iterator.next().getLocalPath();
            // A null or empty path counts as missing, so such records are removed. The caller's
            // list is changed in place.
            if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                iterator.remove();
            }
        }
    }

    /* 登录状态变化后: the App takes the saved token again */
    public static void onLoginStateChanged() {
        // Copies whatever is stored under token at call time into App, so it must run after the
        // new token has been written to SpUtil.
        App.getInstance().setToken(SpUtil.getInstance().getString("token"));
    }

    /**
     * A missing file or a failure to open it gives 0. available() on a FileInputStream reports the
     * remaining bytes as an int.
     */
    public static long getFileSize(File file){
        //获取文件大小
        //定义初始文件大小为0B
        long fileLength = 0;
        //判断文件是否存在
        if (file.exists()){
            try {
                //声明一个文件输入流
                FileInputStream fis = new FileInputStream(file);
                //获取文件大小
                fileLength = fis.available();
                //关闭文件输入流
                fis.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return fileLength;
    }

    public static String mergeLongBitmap(List<String> bitmaps, String fileName, boolean isVertical,
                                         String title) {
        String filename = App.downloadDir + fileName;
        LogUtil.log("saveLongBitmaptitle:" + title);
        // Output goes to App.downloadDir, or to the DCIM path when title equals that literal. An
        // existing file is deleted first, and the path is returned even if saving fails.
        if (title.equals("图片拼接")) {
            filename = CommonUtils.getDcimPath() + fileName;
        }
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }

        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = decodeBitmapRotated(bitmaps.get(i), true);
            bitmapList.add(bitmap);
        }

        int maxWidth = 0;
        int maxHeight = 0;

        // 寻找最大宽度和最大高度
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null) {
                if (bitmap.getWidth() > maxWidth) {
                    maxWidth = bitmap.getWidth();
                }
                if (bitmap.getHeight() > maxHeight) {
                    maxHeight = bitmap.getHeight();
                }
            }
        }

        // The halving applies whatever isVertical is. Both branches below stack images vertically.
        // In the vertical case, each image is scaled to half the largest width using the
        // one-decimal ratio used elsewhere. In the other case, images keep their decoded size and
        // only their heights are summed.
        if (isVertical) {
            maxWidth /= 2;
        } else if (!isVertical) {
            maxHeight /= 2;
        }

        int totalHeight = 0;
        List<Bitmap> scaledBitmaps = new ArrayList<>();

        try {
            // 遍历所有 Bitmap
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    if (!isVertical) {
                        totalHeight += bitmap.getHeight();
                        scaledBitmaps.add(bitmap);
                    } else {
                        Bitmap bitmap1;
                        BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(maxWidth))));
                        BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(String.valueOf(bitmap.getWidth()))));
                        BigDecimal h = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP);
                        double bb2 = Double.valueOf(Double.parseDouble(String.valueOf(h)));
                        bb2 *= bitmap.getHeight();
                        int newh = Double.valueOf(bb2).intValue();

                        bitmap1 = scaleBitmap(bitmap, maxWidth, newh);
                        totalHeight += bitmap1.getHeight();

                        scaledBitmaps.add(bitmap1);
                    }

                }
            }
        } catch (Exception ignored) {
        }

        LogUtil.log("totalHeight:" + totalHeight + "---maxWidth:" + maxWidth);
        // 创建新的 Bitmap 用于拼接
        Bitmap combinedBitmap;
        // The canvas is always maxWidth wide and totalHeight tall, and each image is centred
        // across that width.
        combinedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        // 填充背景为白色
        canvas.drawRect(0, 0, combinedBitmap.getWidth(), combinedBitmap.getHeight(), paint);

        try {
            //居中
            int marginTop = combinedBitmap.getHeight();
            float currentY = ((marginTop - totalHeight) / 2.0F);
            for (Bitmap bitmap : scaledBitmaps) {
                float currentX = ((maxWidth - bitmap.getWidth()) / 2.0F);
                canvas.drawBitmap(bitmap, currentX, currentY, paint);
                currentY += bitmap.getHeight();
            }
        } catch (Exception ignored) {
        }


        saveBitmap(combinedBitmap, filename, Bitmap.CompressFormat.JPEG);
        return filename;
    }

    /**
     * Returns the text after the last dot, without the dot. For example, "a.tar.gz" gives "gz" and
     * ".hidden" gives "hidden", while null, empty and dot-less names give "".
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.lastIndexOf(".");
        if (index <= -1) {
            return "";
        }
        return fileName.substring(index + 1);
    }

    // 确认解压目标路径位于解压目录之内
    private static void ensureInsideDirectory(String dir, String path) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison. The target
        // must equal the base or start with the base plus a separator; the separator keeps a
        // sibling such as /out/dir2 from passing as inside /out/dir. For example, an entry named
        // ../x under /out/dir resolves to /out/x and throws.
        String base = new File(dir + "/").getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = new File(path).getCanonicalPath();
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside the target directory: " + path);
        }
    }

    // 不声明受检异常地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked, and the original throwable, checked or not,
        // is thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), which tells the compiler the statement never completes normally.
        throw (T) thrown;
    }

    /**
     * Registered by setApplication. activityStack keeps activities in the order they were last
     * created, started or resumed, with the most recent last. startCount and configChangeCount
     * together decide when the app goes to the background.
     */
    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public final LinkedList<Activity> activityStack = new LinkedList<>();
        /**
         * ConcurrentHashMap lets these maps be iterated while other threads change them, without
         * ConcurrentModificationException. The raw types leave the value types to the code that
         * fills them.
         */
        public final Map tasksByKey = new ConcurrentHashMap<>();
        public final Map listenersByActivity = new ConcurrentHashMap<>();
        /**
         * Activities started and not yet stopped, not counting restarts caused by a configuration
         * change.
         */
        public int startCount = 0;
        /**
         * Drops by one for each activity stopped while changing configuration, and the next start
         * raises it instead of startCount. For example, with one activity rotating, the stop gives
         * -1 with startCount still 1, and the new instance's start gives 0 with startCount still
         * 1, so no background event fires.
         */
        public int configChangeCount = 0;
        /**
         * Set when startCount drops to zero or below, and cleared on the next resume.
         */
        public boolean inBackground = false;

        public ActivityLifecycleTracker() {
        }

        public final void clearActivityListeners(Activity activity) {
            Iterator iterator = this.listenersByActivity.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keys are compared by reference. An entry for this activity with an empty
                // listener set is removed through the iterator, which ConcurrentHashMap allows
                // during iteration.
                if (entry.getKey() == activity) {
                    Iterator listenerIterator = ((Set) entry.getValue()).iterator();
                    if (listenerIterator.hasNext()) {
                        ListenerDispatcher.dispatch(listenerIterator.next());
                        throw null;
                    }
                    iterator.remove();
                }
            }
        }

        /**
         * Passes a value from tasksByKey to ListenerDispatcher.dispatch when the map is not empty.
         */
        public final void notifyVisibilityChanged(boolean inForeground, Activity activity) {
            if (!this.tasksByKey.isEmpty()) {
                Iterator iterator = this.tasksByKey.values().iterator();

                if (iterator.hasNext()) {
                    ListenerDispatcher.dispatch(iterator.next());
                }
            }

        }

        public final void trackActivity(Activity activity) {
            if (this.activityStack.contains(activity)) {
                // Moves an activity already in the stack to the end unless it is already last;
                // getLast is safe here because contains proved the list is not empty. New
                // activities are appended.
                if (!this.activityStack.getLast().equals(activity)) {
                    this.activityStack.remove(activity);
                    this.activityStack.addLast(activity);
                }
            } else {
                this.activityStack.addLast(activity);
            }

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            this.trackActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed activities leave the stack, and their listener entries are cleared.
            this.activityStack.remove(activity);
            this.clearActivityListeners(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume after the background flag was set is the return to the foreground: the flag
            // is cleared and the change is announced.
            this.trackActivity(activity);
            if (this.inBackground) {
                this.inBackground = false;
                this.notifyVisibilityChanged(true, activity);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // While in the background, the activity is not reordered here; the resume that follows
            // calls trackActivity anyway.
            if (!this.inBackground) {
                this.trackActivity(activity);
            }

            if (this.configChangeCount < 0) {
                ++this.configChangeCount;
            } else {
                ++this.startCount;
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop caused by a configuration change only lowers configChangeCount. Any other
            // stop lowers startCount, and reaching zero or below marks the app as in the
            // background and announces it.
            if (activity.isChangingConfigurations()) {
                --this.configChangeCount;
            } else {
                --this.startCount;
                if (this.startCount <= 0) {
                    this.inBackground = true;
                    this.notifyVisibilityChanged(false, activity);
                }
            }

        }
    }
}
