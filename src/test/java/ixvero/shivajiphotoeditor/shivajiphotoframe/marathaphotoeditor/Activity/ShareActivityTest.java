/*
 * Writes a blank JPEG into the edit folder of public external storage, starts the share screen
 * with that path in the imagurl extra, and checks that a picture is shown. A click on the share
 * button must start a chooser that wraps an ACTION_SEND intent for image/jpeg. That intent's
 * stream must be a content URI with read permission granted, and reading it must give back the
 * file's bytes unchanged.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareSendsTheSavedFileAsAContentUri() throws Exception {
        // As TextStickerActivity's save leaves it.
        Glob.createDirIfNotExists(Glob.Edit_Folder_name);
        File file = new File(Environment.getExternalStoragePublicDirectory(Glob.Edit_Folder_name), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent start = new Intent().putExtra("imagurl", file.getPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_share)).getDrawable());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Without this grant the app picked in the chooser could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the activity's own content resolver checks that the URI maps back to
        // exactly the saved file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
