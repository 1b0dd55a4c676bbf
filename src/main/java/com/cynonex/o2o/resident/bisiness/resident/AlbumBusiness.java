/*
 * Builds the picture picker's folders from the device's own files, with no server request.
 * processAlbum merges the media store's paths with a recursive scan of the DCIM, Pictures and
 * DownloadPaths image directories. Duplicate paths are dropped, missing files are filtered out,
 * and the rest are sorted by modification time and grouped by parent directory. A failure to read
 * the media store or find a directory is logged and only yields fewer pictures. responseSuccess is
 * called in every case, even with no pictures at all.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ApiEvent;
import unnamed.DownloadPaths;
import unnamed.Log2;

/**
 * 相册业务 (no REST call): the phone's pictures for the picture picker, newest first, as a folder
 * of all pictures followed by one folder per directory. The pictures come from the media store,
 * together with those in the camera, picture and app image directories the media scanner has not
 * seen yet. A picture's url and thumbUrl are both its file path.
 */
public class AlbumBusiness extends BaseBusiness {

    /** The name of the folder holding every picture. */
    public static final String ALL_IMAGES = "所有图片";

    /**
     * Only the file name's ending is checked, in lowercase, so "IMG.JPG" matches while the file's
     * content is never looked at.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public AlbumBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof AlbumEvent) {//相册文件夹
            processAlbum((AlbumEvent) getEvent());
        }
    }

    private void processAlbum(AlbumEvent event) {
        // With no request or no context, only the directory scan supplies pictures.
        Context context = event.request() == null ? null : event.request().getContext();
        // The set keeps first-seen order and drops a scanned path whose string equals one the
        // media store returned.
        Set<String> paths = new LinkedHashSet<>(queryMediaStore(context));
        List<File> scanned = new ArrayList<>();
        for (File dir : scanDirectories()) {
            collectImages(dir, scanned);
        }
        for (File file : scanned) {
            paths.add(file.getAbsolutePath());
        }

        List<File> images = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Drops paths that are no longer files, e.g. pictures deleted after the media store
            // indexed them.
            if (file.isFile()) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, so the newest file comes first. Collections.sort is
                // stable, so files with equal times keep their merge order.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        List<AlbumBean> all = new ArrayList<>();
        // Keyed by the parent's absolute path, so two directories with the same name stay separate
        // folders. Insertion order puts each folder where its newest picture falls.
        Map<String, AlbumFolder> folders = new LinkedHashMap<>();
        for (File image : images) {
            AlbumBean bean = new AlbumBean();
            bean.setUrl(image.getAbsolutePath());
            bean.setThumbUrl(image.getAbsolutePath());
            // The same bean object goes into both the "all" list and its directory's folder.
            all.add(bean);
            File parent = image.getParentFile();
            // A file with no parent is grouped under the empty key with an empty folder name.
            String key = parent == null ? "" : parent.getAbsolutePath();
            AlbumFolder folder = folders.get(key);
            if (folder == null) {
                folder = new AlbumFolder();
                folder.setName(parent == null ? "" : parent.getName());
                folder.setImgList(new ArrayList<AlbumBean>());
                folders.put(key, folder);
            }
            folder.getImgList().add(bean);
        }

        List<AlbumFolder> folderList = new ArrayList<>();
        AlbumFolder allFolder = new AlbumFolder();
        allFolder.setName(ALL_IMAGES);
        allFolder.setImgList(all);
        // The all-pictures folder is always first, even when it holds nothing.
        folderList.add(allFolder);
        folderList.addAll(folders.values());

        AlbumEvent.Response response = new AlbumEvent.Response();
        response.setFolderList(folderList);
        event.setResponse(response);
        responseSuccess();
    }

    /**
     * The file paths of the media store's pictures; none when it can't be read (no permission, no
     * media store).
     */
    private List<String> queryMediaStore(Context context) {
        List<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        Cursor cursor = null;
        try {
            // The DESC order here does not decide the final order, because processAlbum re-sorts
            // by the file's lastModified.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // If the DATA column is missing, the index is negative and the loop never runs.
                while (column >= 0 && cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            Log2.error("media store not readable: " + e);
        } finally {
            // The cursor is closed on success, on an empty result and after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    private List<File> scanDirectories() {
        List<File> dirs = new ArrayList<>();
        // A failure on DCIM also skips Pictures, but the separate try below still adds the app
        // image directory.
        try {
            dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        } catch (RuntimeException e) {
            Log2.error("no external storage: " + e);
        }
        try {
            dirs.add(new File(DownloadPaths.getImageDir()));
        } catch (RuntimeException e) {
            Log2.error("no image directory: " + e);
        }
        return dirs;
    }

    /** Adds the pictures under dir (hidden directories skipped) to into. */
    private static void collectImages(File dir, List<File> into) {
        // listFiles gives null when dir is null, is not a directory or can't be read; such a
        // directory adds nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Only hidden directories are skipped. A hidden file with a picture suffix is
                // still collected.
                if (!child.getName().startsWith(".")) {
                    collectImages(child, into);
                }
            } else if (isImage(child.getName())) {
                into.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
