package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * State shared by the screens: the picture handed from one screen to the next, and the public
 * folder the finished pictures are saved in.
 */
public class Glob {

    /**
     * Holds one picture at a time: each screen writes it just before starting the next,
     * overwriting what was there.
     */
    public static Bitmap bitmap;

    /** Relative to the public external storage root, as TextStickerActivity.saveImage reads it. */
    public static String Edit_Folder_name = Environment.DIRECTORY_PICTURES + "/Photo Editor";

    /** Makes the public folder named by path, with its parents; true when it exists afterwards. */
    public static boolean createDirIfNotExists(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(path);
        // isDirectory comes first, so an existing folder counts as success; mkdirs alone returns
        // false for it.
        return dir.isDirectory() || dir.mkdirs();
    }
}
