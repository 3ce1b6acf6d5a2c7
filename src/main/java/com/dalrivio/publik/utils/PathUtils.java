/*
 * Builds a fixed tree of working folders under one root folder, keeps each path in a public static
 * field and builds file names inside those folders. initialize or setPath must run first. Until
 * then the path fields are null, so getters return null and methods that pass such a field to new
 * File(String) throw NullPointerException. setPath leaves a .nomedia file in every folder it
 * prepares, while helpers that pass contain_nomedia as true remove it from their target folder.
 * clearTemp and cleanTempFilesByPrefix delete entries from the temp folder by name prefix.
 */
package com.dalrivio.publik.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

public class PathUtils {

    /**
     * Used twice: as the default root folder name under the app's external files folder, and as
     * the sub-folder of the public DCIM folder returned by getVEDCIM.
     */
    public static final String ROOTNAME = "ve";

    /**
     * Names the temp sub-folder, and clearTemp also deletes temp entries whose names start with
     * it, ignoring case.
     */
    public static final String TEMP = "temp";

    /**
     * Unlike the other folders, this one sits under the app's own external DCIM folder, not under
     * mRootPath.
     */
    public static String mImagePath; // 截屏临时存放地址

    public static String mVideoPath; // 视频地址
    public static String mTempPath; // temp路径
    public static String mRootPath; // ve根路径

    public static String mAssetPath; // 根路径/asset
    public static String mDownLoad; // 根路径/download
    /**
     * setPath gives this the same folder as mDownLoad; getRdDownLoad returns this field and
     * getDownLoadDirName returns mDownLoad.
     */
    public static String m_sRdDownLoad; // 根路径/download

    public static String mSpecailPath; // 根路径/specail

    public static String mSubPath; // 根路径/subs
    public static String mTtfPath; // 根路径/ttf
    public static String mThemePath; // 根路径/theme
    public static String mFaceu; // 根路径/faceu
    public static String mAE; // 根路径/ae
    public static String mMV; // 根路径/mv
    public static String mFilter; // 根路径/filter
    public static String mTansition; // 根路径/transition
    public static String mMusic; // 根路径/music
    public static String mDraft; // 根路径/draft
    public static String mThumbNail;
    public static String mImportPath;

    // 缓存文件名前缀
    public static final String TEMP_RECORDING = "recording_";
    /**
     * clearTemp deletes any temp entry starting with one of these prefixes, so names built with
     * them, such as those from getCacheMediaPath, are cleared there.
     */
    public static final String CACHE_MEDIA = "cache_media_";
    public static final String TEMP_WORD = "word_";
    public static final String TEMP_THUMBNAIL = "Temp_thumbnail_";
    public static final String TEMP_RECORDVIDEO = "record_";

    public static void checkPath(File fp) {
        checkPath(fp, false);
    }

    /**
     * Creates the folder if it is missing, then adds or removes a .nomedia marker, which Android's
     * media scanner uses to skip a folder. The result of mkdirs is not checked.
     */
    public static void checkPath(File fp, boolean contain_nomedia) {
        if (!fp.exists())
            fp.mkdirs();
        File nomedia = new File(fp, ".nomedia");
        // True means the folder's media should be visible, so an existing marker is deleted and
        // nothing is created.
        if (contain_nomedia) {
            // 包含
            if (nomedia.exists())
                nomedia.delete();
            return;
        }
        if (!nomedia.exists()) {
            try {
                // A failure to create the marker is swallowed, so the folder stays usable without
                // it.
                nomedia.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    @SuppressLint("NewApi")
    public static void initialize(Context context, File path) {
        // The permission check runs only on Android M or later and only for an explicit path. A
        // null path goes straight to the default folder.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && path != null) {
            // 判断是否在应用外
            File externalFilesFile = context.getExternalFilesDir(null);
            // Treats the path as outside the app when it does not start with the parent of the
            // app's external files folder. This is a plain string prefix test, and a null external
            // files folder counts as outside.
            if (externalFilesFile == null || !path.getAbsolutePath().startsWith(externalFilesFile.getParent())) {
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Points every field at the in-app default folder before throwing, so callers
                    // that catch the error still have usable paths.
                    setPath(context, context.getExternalFilesDir(ROOTNAME));// 修改为应用内路径下
                    throw new IllegalAccessError("Can`t get WRITE_EXTERNAL_STORAGE permission. " + path.getAbsolutePath());
                }
            }
        }
        // Reached when no exception was thrown: either the permission is granted, the path is
        // inside the app folder, or the check was skipped.
        setPath(context, path == null ? context.getExternalFilesDir(ROOTNAME) : path);
    }

    public static void setPath(Context context, File frootPaht) {
        // With a null context or root it returns silently and leaves every field as it was.
        if (context == null || frootPaht == null)
            return;
        checkPath(frootPaht);
        // mRootPath is set before the sub-folders because each of them is built from it.
        mRootPath = frootPaht.toString();
        // 视频路径
        File file = new File(mRootPath, "videos/");
        checkPath(file);
        mVideoPath = file.toString();

        // 图片路径
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "shotImages/");
        checkPath(file);
        mImagePath = file.toString();

        // 临时文件路径
        file = new File(mRootPath, TEMP + "/");
        checkPath(file);
        mTempPath = file.toString();

        file = new File(mRootPath, "asset/");
        checkPath(file);
        mAssetPath = file.toString();

        file = new File(mRootPath, "download/");
        checkPath(file);
        mDownLoad = file.toString(); // 下载使用
        m_sRdDownLoad = file.toString();


        file = new File(mRootPath, "specail/");
        checkPath(file);
        mSpecailPath = file.toString(); // 特效

        file = new File(mRootPath, "subs/");
        checkPath(file);
        mSubPath = file.toString(); // 字幕

        file = new File(mRootPath, "ttf/");
        checkPath(file);
        mTtfPath = file.toString(); // 字体

        file = new File(mRootPath, "theme/");
        checkPath(file);
        mThemePath = file.toString(); // 主题

        file = new File(mRootPath, "faceu/");
        checkPath(file);
        mFaceu = file.toString(); // Faceu

        file = new File(mRootPath, "mv/");
        checkPath(file);
        mMV = file.toString(); // MV

        file = new File(mRootPath, "ae/");
        checkPath(file);
        mAE = file.toString(); // AE

        file = new File(mRootPath, "filter/");
        checkPath(file);
        mFilter = file.toString(); // LUT

        file = new File(mRootPath, "transition/");
        checkPath(file);
        mTansition = file.toString(); // Transition

        file = new File(mRootPath, "music/");
        checkPath(file);
        mMusic = file.toString(); // Music

        file = new File(mRootPath, "draft/");
        checkPath(file);
        mDraft = file.toString(); // draft

        file = new File(mRootPath, "thumbnail/");
        checkPath(file);
        mThumbNail = file.toString(); // thumbnail

        file = new File(mRootPath, "compress/");
        checkPath(file);
        mImportPath = file.toString(); // 压缩文件夹
    }


    public static final String getImagePath() {
        return mImagePath;
    }

    public static final String getImportPath() {
        return mImportPath;
    }

    public static final String getVideoPath() {
        return mVideoPath;
    }

    public static final String getRootPath() {
        return mRootPath;
    }

    /**
     * True gives a timestamped IMG jpg in the public DCIM/ve folder with its .nomedia removed.
     * False gives one in mImagePath, which keeps its marker.
     */
    public static String getShotPath(boolean isDCIM) {
        if (isDCIM) {
            return PathUtils.getIMGFileNameForDCIM();
        }
        return getTempFileNameForSdcard(getImagePath(), "IMG", "jpg");
    }


    public static String getGIF(String path) {
        // A non-empty path is used as the target folder, otherwise the public DCIM/ve folder.
        // Either way the folder's .nomedia is removed.
        if (!TextUtils.isEmpty(path)) {
            return getTempFileNameForSdcard(path, "GIF", "gif", true);
        }
        return getTempFileNameForSdcard(getVEDCIM(), "GIF", "gif", true);
    }

    public static String getMp3(String path) {
        if (!TextUtils.isEmpty(path)) {
            return getTempFileNameForSdcard(path, "AUDIO", "mp3", true);
        }
        return getTempFileNameForSdcard(getVEDCIM(), "AUDIO", "mp3", true);
    }

    public static String getAssetFileNameForSdcard(String prefix, String ext) {
        // Makes sure the asset folder exists before naming a file in it. It throws
        // NullPointerException if setPath has not run.
        File dir = new File(getAssetPath());
        checkPath(dir);
        // An empty prefix makes ext the whole file name. Otherwise the name is prefix_ext with no
        // dot, e.g. ("a", "b") gives "a_b".
        if (TextUtils.isEmpty(prefix)) {
            return new File(dir, ext).toString();
        }
        return new File(dir, String.format("%s_%s", prefix, ext)).toString();
    }

    /**
     * 获取临时文件名称
     */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        // Timestamped name in the temp folder, which keeps its .nomedia marker.
        return getTempFileNameForSdcard(getTempPath(), prefix, ext);
    }

    public static String getTempFileNameForSdcard(String prefix, String tail, String ext) {
        // Despite its name, the first argument is used as the folder and tail as the name prefix.
        // The folder keeps or gets a .nomedia marker.
        return getTempFileNameForSdcard(prefix, tail, ext, false);
    }

    // 获取临时文件
    public static String getTempFileNameForSdcard(String path, String prefix, String ext, boolean
            contain_nomedia) {
        File dir = new File(path);
        checkPath(dir, contain_nomedia);
        // The name has the form prefix_yyyyMMdd_kkmmss.ext, where kk is the 1 to 24 hour. Because
        // it only has second resolution, two calls in the same second with the same folder, prefix
        // and ext return the same path.
        return new File(dir, String.format("%s_%s.%s", prefix, DateFormat.format("yyyyMMdd_kkmmss",
                new Date()), ext)).toString();
    }

    // 清理缓存
    public static void clearTemp() {
        // A temp path that is still unset or empty means there is nothing to clear.
        if (TextUtils.isEmpty(getTempPath()))
            return;
        File temp = new File(getTempPath());
        if (!temp.exists())
            return;
        File[] list = temp.listFiles(new FilenameFilter() {
            public boolean accept(File parent, String fileName) {
                // Matching is case-sensitive for every prefix except TEMP, which is compared in
                // lower case, so "Temp_x" and "TEMP_x" both match.
                return fileName.startsWith(PathUtils.TEMP_THUMBNAIL)
                        || fileName.startsWith(PathUtils.TEMP_WORD)
                        || fileName.startsWith(PathUtils.TEMP_RECORDVIDEO)
                        || fileName.startsWith(PathUtils.TEMP_RECORDING)
                        || fileName.startsWith(PathUtils.CACHE_MEDIA)
                        || fileName.startsWith("cover".toLowerCase())
                        || fileName.toLowerCase().startsWith(PathUtils.TEMP.toLowerCase());
            }
        });
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // Only top-level entries are handled. File.delete removes a matching folder only
                // if it is empty, and failures are ignored.
                list[i].delete();
            }
        }

    }

    public static String getDownLoadDirName() {
        return mDownLoad;
    }

    public static String getDownLoadFileNameForSdcard(String prefix, String ext) {
        File dir = new File(getDownLoadDirName());
        checkPath(dir);
        // The name has the form prefix_.ext with no timestamp, e.g. ("font", "ttf") gives
        // "font_.ttf", so the same arguments always give the same path.
        return new File(dir, String.format("%s_.%s", prefix, ext)).toString();
    }

    public static void cleanTempFilesByPrefix(String strPrefix) {
        File dir = new File(getTempPath());
        // Throws NullPointerException if the temp path is unset. An empty prefix matches every
        // entry.
        File[] list = dir.listFiles(new FilenameFilter() {
            public boolean accept(File parent, String fileName) {
                return fileName.startsWith(strPrefix);
            }
        });
        // listFiles returns null when the temp folder is missing or unreadable.
        if (list == null || list.length <= 0)
            return;
        for (int i = 0; i < list.length; i++) {
            if (list[i].exists()) {
                list[i].delete();
            }
        }
    }

    public static String getVEDCIM() {
        // Only builds the public DCIM/ve path without creating it. Callers that go through
        // getTempFileNameForSdcard create it.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ROOTNAME);
        return dir.getAbsolutePath();
    }

    public static String getMp4FileNameForSdcard() {
        return getTempFileNameForSdcard(mVideoPath, "VIDEO", "mp4");
    }

    public static String getMp4FileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), "VIDEO", "mp4", true);
    }

    public static String getIMGFileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), "IMG", "jpg", true);
    }

    public static String getEditPicture() {
        return getTempFileNameForSdcard(getVEDCIM(), "IMG", "jpg", true);
    }

    public static String getCacheMediaPath(int index, boolean isPic) {
        // For example, index 3 with isPic true gives cache_media_3_ followed by a timestamp and
        // .png in the temp folder. Because of that prefix, clearTemp removes it.
        return getTempFileNameForSdcard(CACHE_MEDIA + index, isPic ? "png" : "jpg");
    }

    public static String getAssetPath() {
        return mAssetPath;
    }

    public static String getSpecialPath() {
        return mSpecailPath;
    }

    public static String getFaceuPath() {
        return mFaceu;
    }

    public static String getMVPath() {
        return mMV;
    }

    public static String getAEPath() {
        return mAE;
    }

    public static String getThumbNail() {
        return mThumbNail;
    }

    public static String getRdDownLoad() {
        return m_sRdDownLoad;
    }

    public static String getSubPath() {
        return mSubPath;
    }

    public static final String getTtfPath() {
        return mTtfPath;
    }

    public static String getTTFNameForSdcard(String ext) {
        // ext is passed as the name prefix, so "abc" gives "abc_.ttf" in the download folder.
        return getDownLoadFileNameForSdcard(ext, "ttf");
    }

    public static String getBackgroundPath(String prefix) {
        File f = new File(getRdDownLoad());
        // Removes the download folder's .nomedia, which setPath had created, so the returned file
        // is visible to media scanning.
        checkPath(f, true);
        return new File(f, prefix + ".MP4").toString();

    }

    public static final String getTempPath() {
        return mTempPath;
    }

    public static String getDraftPath() {
        return mDraft;
    }

    public static String getDraftPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return mDraft;
        }
        // Creates filePath as a sub-folder of the draft folder and returns its absolute path.
        File file = new File(mDraft, filePath);
        checkPath(file);
        return file.getAbsolutePath();
    }

    public static String getRerativePath() {
        return Environment.DIRECTORY_DCIM + "/" + ROOTNAME;
    }

    public static String getDstFilePath(String customPath) {
        // On Android Q or later customPath is ignored and the file goes into mRootPath/videos,
        // which keeps its .nomedia marker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return PathUtils.getMp4FileNameForSdcard();
        }
        // Below Q, a custom folder or the public DCIM/ve folder is used, with .nomedia removed so
        // the video can be scanned.
        if (!TextUtils.isEmpty(customPath)) {
            return PathUtils.getTempFileNameForSdcard(customPath, "VIDEO", "mp4", true);
        }
        return PathUtils.getMp4FileNameForDCIM();
    }

    public static void deleteFile(String recordPath) {
        File file = new File(recordPath);
        // Only regular files are deleted. Folders and missing paths are left alone, and a null
        // path throws from the File constructor.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    public static boolean fileExists(String path) {
        boolean exists = false;
        // A null or empty path counts as not existing rather than throwing.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            exists = file.exists();
        }
        return exists;
    }

    public static String getMusic() {
        return mMusic;
    }

    public static String getFilterPath() {
        return mFilter;
    }

    public static String getTransitionPath() {
        return mTansition;
    }
}
