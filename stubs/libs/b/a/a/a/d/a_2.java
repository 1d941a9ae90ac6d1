/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: the photo loader. a(useMediaStore, options) reads the image files, either
 * from the MediaStore or by scanning the DCIM and Pictures folders, on a worker thread, groups
 * them by folder and hands the folders (all photos first) to the callback on the main thread.
 */
package b.a.a.a.d;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import common.lib.app.base.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class a_2 {

    private static final String ALL_PHOTOS = "所有照片";

    private final Activity activity;
    private final b.a.a.a.g.b_2 callback;

    public a_2(Activity activity, b.a.a.a.g.b_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void a(final boolean useMediaStore, Bundle options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> paths = useMediaStore ? ImageSelectorActivity.imagePaths(activity) : scanFolders();
                    deliver(group(paths), null);
                } catch (RuntimeException e) {
                    deliver(null, "读取照片失败: " + e.getMessage());
                }
            }
        }, "photo-loader").start();
    }

    private void deliver(final List<b.a.a.a.c.b_2> folders, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (folders != null) {
                    callback.a(folders);
                } else {
                    callback.a(error);
                }
            }
        });
    }

    private List<String> scanFolders() {
        List<File> files = new ArrayList<>();
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 4);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 4);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(y.lastModified(), x.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void scan(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth > 0 && !child.getName().startsWith(".")) {
                    scan(child, out, depth - 1);
                }
            } else if (isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    /** Folder 0 holds every photo; the others follow in order of their newest photo. */
    private static List<b.a.a.a.c.b_2> group(List<String> paths) {
        b.a.a.a.c.b_2 all = new b.a.a.a.c.b_2(ALL_PHOTOS);
        Map<String, b.a.a.a.c.b_2> byDir = new LinkedHashMap<>();
        for (String path : paths) {
            all.c().add(path);
            File parent = new File(path).getParentFile();
            String key = parent == null ? "" : parent.getAbsolutePath();
            b.a.a.a.c.b_2 folder = byDir.get(key);
            if (folder == null) {
                folder = new b.a.a.a.c.b_2(parent == null ? "/" : parent.getName());
                byDir.put(key, folder);
            }
            folder.c().add(path);
        }
        List<b.a.a.a.c.b_2> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        return folders;
    }
}
