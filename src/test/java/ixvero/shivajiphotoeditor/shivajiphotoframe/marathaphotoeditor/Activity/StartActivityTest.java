/*
 * Checks that the app's launch intent resolves to Start_Activity and that its pick button asks for
 * any image with ACTION_GET_CONTENT. Results are fed back through the shadow's receiveResult. A
 * cancel must start nothing. A picked PNG must be decoded into Glob.bitmap at full size before
 * Edit_Activity is started.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherPicksAPhotoIntoTheEditor() throws Exception {
        // The package manager builds this intent from the manifest's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Start_Activity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Start_Activity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancel carries no data intent, hence null.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // PNG is lossless and keeps the 30 by 20 size, so the checks below can compare exact
        // dimensions.
        File file = File.createTempFile("photo", ".png");
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Full width and height show the picked picture is not scaled on its way into Glob.bitmap.
        assertEquals(30, Glob.bitmap.getWidth());
        assertEquals(20, Glob.bitmap.getHeight());
        assertEquals(Edit_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
