/*
 * Drives the filter screen with a one-colour picture placed in Glob.bitmap, the shared slot
 * through which the screens hand the picture on. After each button click, the test reads the
 * bitmap that iv_filter then shows. For the next button, it checks Glob.bitmap and the activity
 * that is started. The clicks run in order: grey, sepia and original first, then grey followed by
 * invert, which shows what invert works from.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Test
    public void filtersRecolourTheOriginalAndNextHandsItOn() {
        // As Edit_Activity's save leaves it.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Distinct channels make the grey and sepia checks meaningful, and one colour everywhere
        // lets pixel (4, 4) stand for the whole picture.
        picture.eraseColor(Color.rgb(200, 100, 50));
        Glob.bitmap = picture;
        Filter_Activity activity = Robolectric.buildActivity(Filter_Activity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_filter);

        activity.findViewById(R.id.btn_grey).performClick();
        int grey = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        activity.findViewById(R.id.btn_sepia).performClick();
        int sepia = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

        activity.findViewById(R.id.btn_original).performClick();
        assertEquals(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Each filter starts from the unfiltered picture, not from the one shown.
        activity.findViewById(R.id.btn_grey).performClick();
        activity.findViewById(R.id.btn_invert).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        // Inverting the original gives 255−200=55, 255−100=155 and 255−50=205, while inverting the
        // grey result would give three equal channels.
        assertEquals(Color.rgb(55, 155, 205), Glob.bitmap.getPixel(4, 4));
        assertEquals(TextStickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
