/*
 * Static helpers that the export and drawing code call directly: a name stamped with the current
 * time, the public Downloads directory created on demand, a long toast, and decoding a file to a
 * bitmap. None of them keep state, so they can be called in any order.
 */
package b.v;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's own helpers for the export and the drawings: file names, the Downloads directory,
 * toasts and image decoding.
 */
public final class AppUtils {

    /** A file name of the prefix, the current time to the second and the extension. */
    public static String timestampedFileName(String prefix, String ext) {
        // The pattern gives day, month and four-digit year, an underscore, then 24-hour hours,
        // minutes and seconds. Two calls with the same prefix and extension in the same second
        // return the same name.
        return prefix + "_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + "." + ext;
    }

    /** The public Downloads directory, made when it is missing. */
    public static File downloadsDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The directory is made only when it is absent; an existing one is returned as it is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** The image file decoded to a bitmap, or null when it can't be decoded. */
    public static Bitmap decodeImage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
