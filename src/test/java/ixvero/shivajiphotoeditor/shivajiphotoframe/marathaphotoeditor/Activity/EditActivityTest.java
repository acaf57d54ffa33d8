/*
 * Robolectric tests of Edit_Activity. Each starts from a fresh screen built after Glob.bitmap is
 * set to a 40x30 solid red photo. They check the screen through its views and a few fields: which
 * bitmap each ImageView shows, matched by one pixel against the decoded drawable; what the seek
 * bars and tool buttons do; how touches on the frame move the photo or sticker layer; and what
 * save leaves in Glob.bitmap and which screen it starts. Helpers read shown bitmaps, decode
 * resources, tap list rows and build multi-pointer MotionEvents.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.MyTouch.FrontOnMultitouch;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Kept so tests can check the screen shows this very object.
     */
    private Bitmap photo;
    private Edit_Activity activity;

    @Before
    public void setUp() {
        // As Start_Activity leaves it before it starts this screen.
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Glob.bitmap = photo;
        activity = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        // Idling the main looper runs work the screen posted during setup, such as layout, before
        // any test reads views or taps rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown(int id) {
        // Assumes the view holds a BitmapDrawable; the overlay test reads its ColorDrawable
        // directly instead.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private int centreColour(Bitmap bitmap) {
        // Pictures are compared by one pixel; for the 40x30 photo that is (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private Bitmap resource(int id) {
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the positions
        // tapped must be laid out after setUp.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void opensWithThePhotoOverTheFirstBackground() {
        // The photo shown is the same object placed in Glob.bitmap, not a copy.
        assertSame(photo, shown(R.id.image));
        // With nothing chosen, the background is b1.
        assertEquals(centreColour(resource(R.drawable.b1)), centreColour(shown(R.id.imgFrame)));
    }

    @Test
    public void chosenBackgroundIsShownAndBlurredOnRelease() {
        // Position 2 is the third row, b3.
        tapItem(R.id.myFrameList, 2);
        int b3 = centreColour(resource(R.drawable.b3));
        assertEquals(b3, centreColour(shown(R.id.imgFrame)));
        // backgroundBitmap holds the chosen background before any blur.
        assertEquals(b3, centreColour(activity.backgroundBitmap));

        SeekBar blur = activity.findViewById(R.id.blurseekBar);
        blur.setProgress(10);
        // setProgress alone does not apply blur; the listener's stop-tracking call does, so the
        // test invokes it directly.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        Bitmap blurred = shown(R.id.imgFrame);
        // Blurring yields a new bitmap of the background's size and leaves backgroundBitmap
        // unchanged.
        assertTrue(blurred != activity.backgroundBitmap);
        assertEquals(activity.backgroundBitmap.getWidth(), blurred.getWidth());
        assertEquals(activity.backgroundBitmap.getHeight(), blurred.getHeight());
    }

    @Test
    public void overlayIsChosenClearedAndFaded() {
        ImageView overlay = activity.findViewById(R.id.imgoverlay);
        // Position 3 shows overlay3.
        tapItem(R.id.myoverlayList, 3);
        assertEquals(resource(R.drawable.overlay3).getPixel(2, 2), shown(R.id.imgoverlay).getPixel(2, 2));

        ((SeekBar) activity.findViewById(R.id.overlayseek)).setProgress(100);
        // The overlay bar's progress becomes the overlay's image alpha unchanged: 100 gives 100.
        assertEquals(100, overlay.getImageAlpha());

        tapItem(R.id.myoverlayList, 0);
        // Position 0 clears the overlay with a transparent ColorDrawable rather than a picture.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) overlay.getDrawable()).getColor());
    }

    @Test
    public void chosenStickerIsShown() {
        tapItem(R.id.bgsticker, 4);
        // Position 4 shows shiva5.
        assertEquals(centreColour(resource(R.drawable.shiva5)), centreColour(shown(R.id.sticker)));
    }

    @Test
    public void fadeSetsThePhotosAlpha() {
        ((SeekBar) activity.findViewById(R.id.fadeinSeek)).setProgress(4);
        // Fade progress 4 is expected to set the photo's alpha to 100.
        assertEquals(100, ((ImageView) activity.findViewById(R.id.image)).getImageAlpha());
    }

    @Test
    public void modeChoosesTheLayerThatMovesAndFlips() {
        View image = activity.findViewById(R.id.image);
        View sticker = activity.findViewById(R.id.sticker);
        View flip = activity.findViewById(R.id.ic_filp);
        // By default the photo layer carries the touch listener and the sticker layer has none.
        assertTrue(shadowOf(image).getOnTouchListener() instanceof FrontOnMultitouch);
        assertNull(shadowOf(sticker).getOnTouchListener());
        flip.performClick();
        // Flip adds 180 degrees to rotationY of the layer chosen by mode.
        assertEquals(180f, image.getRotationY(), 0f);

        // Choosing sticker mode moves the touch listener from the photo to the sticker.
        activity.findViewById(R.id.radiosticker).performClick();
        assertNull(shadowOf(image).getOnTouchListener());
        assertTrue(shadowOf(sticker).getOnTouchListener() instanceof FrontOnMultitouch);
        flip.performClick();
        assertEquals(180f, sticker.getRotationY(), 0f);
        flip.performClick();
        // A second flip gives 360, not 0, so flip adds rather than toggles. The photo keeps its
        // own 180.
        assertEquals(360f, sticker.getRotationY(), 0f);
        assertEquals(180f, image.getRotationY(), 0f);
    }

    private static MotionEvent event(int action, float... xy) {
        // xy holds one x,y pair per pointer, so six values make three pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the order of the pairs, so index and id agree.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Zero times, meta state and flags, with precision 1; only action, count and positions
        // vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoIsDraggedByOneFingerAndScaledAndRotatedByTwo() {
        ViewGroup frame = activity.findViewById(R.id.frm_Main);
        View image = activity.findViewById(R.id.image);
        // Events go to the frame, which routes them to the photo's listener, so positions are in
        // the frame's coordinates.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 110));
        // A one-finger move of (30, 10) becomes the same translation.
        assertEquals(30f, image.getTranslationX(), 0.01f);
        assertEquals(10f, image.getTranslationY(), 0.01f);

        // A second finger down, with index 1 placed in the pointer-index bits of the action.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The two fingers start 100 px apart on a horizontal line.
        frame.dispatchTouchEvent(event(secondDown, 130, 110, 230, 110));
        // The same move twice: the result may not drift as the photo itself turns and grows.
        for (int i = 0; i < 2; i++) {
            // The second finger moves 200 px straight below the first, doubling the spacing and
            // turning the angle from 0 to 90. That gives scale 2 and rotation 90, while the
            // translation stays 30 because two-finger moves do not drag.
            frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 110, 130, 310));
            assertEquals(2f, image.getScaleX(), 0.01f);
            assertEquals(2f, image.getScaleY(), 0.01f);
            assertEquals(90f, image.getRotation(), 0.01f);
            // Repeating the move must give the same values, so scale and turn are measured from
            // the values at the second finger's down, not added up.
            assertEquals(30f, image.getTranslationX(), 0.01f);
        }
    }

    @Test
    public void eachToolButtonOpensItsPanelAndClosesTheOthers() {
        int[] buttons = {R.id.ic_background, R.id.ic_overlay, R.id.ic_bgsticker, R.id.ic_blend2, R.id.ic_blur};
        // Buttons and panels are paired by index.
        int[] panels = {R.id.myFrameList, R.id.overlayimage, R.id.bgsticker, R.id.opcityphoto, R.id.blur};
        for (int panel : panels) {
            // All panels start invisible.
            assertEquals(View.INVISIBLE, activity.findViewById(panel).getVisibility());
        }
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            for (int j = 0; j < panels.length; j++) {
                // After each click only the paired panel is visible.
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, activity.findViewById(panels[j]).getVisibility());
            }
        }
        // A second click on the same button hides its panel again.
        activity.findViewById(R.id.ic_blur).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.blur).getVisibility());
    }

    @Test
    public void saveHandsTheComposedPictureToTheFilterScreen() {
        View frame = activity.findViewById(R.id.frm_Main);
        activity.findViewById(R.id.iv_save).performClick();
        assertNotNull(Glob.bitmap);
        // The composed picture has the frame's size.
        assertEquals(frame.getWidth(), Glob.bitmap.getWidth());
        assertEquals(frame.getHeight(), Glob.bitmap.getHeight());
        // A corner pixel shows the background and the centre shows the red photo, so the photo is
        // drawn over b1.
        assertEquals(centreColour(resource(R.drawable.b1)), Glob.bitmap.getPixel(1, 1));
        assertEquals(Color.RED, centreColour(Glob.bitmap));
        assertEquals(Filter_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_back).performClick();
        // Back finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropKeepsTheBoundsOfTheOpaquePixels() {
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        // With no opaque pixel, the crop returns null.
        assertNull(activity.CropBitmapTransparency(source));
        // Opaque pixels at (10, 5) and (59, 24) bound an inclusive box 59 - 10 + 1 = 50 wide and
        // 24 - 5 + 1 = 20 high.
        source.setPixel(10, 5, Color.BLUE);
        source.setPixel(59, 24, Color.GREEN);
        Bitmap cropped = activity.CropBitmapTransparency(source);
        assertEquals(50, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        // The two pixels land on the crop's opposite corners, (0, 0) and (49, 19).
        assertEquals(Color.GREEN, cropped.getPixel(49, 19));
    }
}
