/*
 * Exercises the sticker and text screen on a 100 by 80 red picture in Glob.bitmap. It covers the
 * sticker dialog and its sets, text added through Act_TextEffect, dragging, deleting, scaling and
 * turning stickers by touch, and saving. The activity is kept in a controller so tests can pause
 * and resume it as if another screen had been on top. Work posted to the main looper runs only
 * when idle() is called, so helpers idle after clicks that open or add something. Touches go
 * straight to fl_Sticker, which holds one child view per sticker.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.StickerView.StickerView;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.TextActivity.Act_TextEffect;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerActivityTest {

    /**
     * Held so tests can pause the screen while Act_TextEffect runs and resume it afterwards, which
     * is when typed text gets added.
     */
    private ActivityController<TextStickerActivity> controller;
    private TextStickerActivity activity;
    private ViewGroup stickers;

    @Before
    public void setUp() {
        // As Filter_Activity leaves it before it starts this screen.
        Glob.bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Glob.bitmap.eraseColor(Color.RED);
        controller = Robolectric.buildActivity(TextStickerActivity.class).setup();
        activity = controller.get();
        stickers = activity.findViewById(R.id.fl_Sticker);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openStickerDialog() {
        activity.findViewById(R.id.ll_sticker).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void addSticker(int position) {
        Dialog dialog = openStickerDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        grid.performItemClick(null, position, position);
        idle();
    }

    private boolean touch(float x, float y) {
        // Only the result of ACTION_DOWN is returned, since it tells whether some sticker claimed
        // the touch; the UP ends the gesture so the next touch starts fresh.
        boolean taken = stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return taken;
    }

    /**
     * A single MOVE jumps straight to the end point, so the whole drag is one step.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void opensWithThePictureAndTheOutputFolder() {
        // assertSame: the screen shows the very bitmap object held in Glob.bitmap.
        assertSame(Glob.bitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagorg_Img)).getDrawable()).getBitmap());
        assertTrue(Environment.getExternalStoragePublicDirectory(Glob.Edit_Folder_name).isDirectory());
    }

    @Test
    public void stickerDialogShowsEachSetAndAddsTheTappedSticker() {
        Dialog dialog = openStickerDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The dialog opens on a set of 30 beginning with emoji_1, the same set that c2, clicked
        // last in the loop, shows again.
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(R.drawable.emoji_1, grid.getAdapter().getItem(0));
        int[] buttons = {R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c2};
        int[] counts = {30, 30, 28, 30, 30};
        int[] firsts = {R.drawable.sc1, R.drawable.emoji_55, R.drawable.comic_1, R.drawable.emoji_11, R.drawable.emoji_1};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getCount());
            assertEquals(firsts[i], grid.getAdapter().getItem(0));
        }

        // Picking an item closes the dialog and adds one StickerView child to fl_Sticker.
        grid.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getChildCount());
        assertTrue(stickers.getChildAt(0) instanceof StickerView);

        dialog = openStickerDialog();
        dialog.findViewById(R.id.back_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getChildCount());
    }

    private Act_TextEffect openTextScreen() {
        activity.findViewById(R.id.ll_text).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_TextEffect.class.getName(), intent.getComponent().getClassName());
        // Pausing here mirrors the text screen covering this one; the resume below is where the
        // test expects the text to arrive.
        controller.pause();
        return Robolectric.buildActivity(Act_TextEffect.class, intent).setup().get();
    }

    @Test
    public void typedTextIsAddedAsASticker() {
        Act_TextEffect text = openTextScreen();
        ((EditText) text.findViewById(R.id.et_text)).setText("");
        // With empty text, done still finishes the text screen, but no sticker is added on resume.
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        controller.resume();
        assertEquals(0, stickers.getChildCount());

        text = openTextScreen();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        ViewGroup colours = text.findViewById(R.id.ll_colors);
        // Picks the third colour swatch; at least one pixel of the rendered text must then match
        // the colour checked below exactly.
        colours.getChildAt(2).performClick();
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        Bitmap rendered = Act_TextEffect.finalBitmapText;
        // Act_TextEffect hands the text over as a bitmap in its static finalBitmapText, which is
        // read here directly.
        assertTrue(rendered.getWidth() > rendered.getHeight());
        boolean coloured = false;
        for (int x = 0; x < rendered.getWidth(); x++) {
            for (int y = 0; y < rendered.getHeight(); y++) {
                coloured |= rendered.getPixel(x, y) == 0xFFE53935;
            }
        }
        assertTrue(coloured);
        controller.resume();
        assertEquals(1, stickers.getChildCount());
        // A second pause and resume must not add the same text again, so each result is used only
        // once.
        controller.pause().resume();
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void stickersAreDraggedSwitchedIntoEditAndDeleted() {
        addSticker(0);
        addSticker(1);
        View second = stickers.getChildAt(1);
        // Half the decoded width of emoji_1, used as the distance from a sticker's centre to its
        // edge.
        float half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.emoji_1).getWidth() / 2f;
        float cx = stickers.getWidth() / 2f;
        float cy = stickers.getHeight() / 2f;

        // Both start in the middle; the second, on top and in edit, takes the drag.
        drag(cx, cy, cx + 100, cy);
        // The second sticker now sits 100 px right of centre, so a touch there is taken.
        assertTrue(touch(cx + 100, cy));

        // The first is not in edit: a touch on its delete corner only puts it in edit.
        assertTrue(touch(cx - half, cy - half));
        assertEquals(2, stickers.getChildCount());
        // Now that the first sticker is in edit, the same corner touch deletes it, leaving the
        // second sticker as the only child.
        assertTrue(touch(cx - half, cy - half));
        assertEquals(1, stickers.getChildCount());
        assertSame(second, stickers.getChildAt(0));

        // A touch outside every picture is not taken.
        assertFalse(touch(cx, cy));
    }

    @Test
    public void cornerHandleScalesAndRotatesTheStickerInEdit() {
        addSticker(0);
        float half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.emoji_1).getWidth() / 2f;
        float cx = stickers.getWidth() / 2f;
        float cy = stickers.getHeight() / 2f;
        // Before the drag, a point 1.9 halves left of centre lies outside the unturned sticker,
        // whose half-width is one half.
        assertFalse(touch(cx - half * 1.9f, cy));

        // From the bottom right corner to straight below the centre, 1.5 times as far out:
        // the picture turns by 45 degrees and grows by half.
        drag(cx + half, cy + half, cx, cy + half * 1.5f * (float) Math.sqrt(2));
        // The corner starts half·√2 from the centre at 45 degrees and ends 1.5·half·√2 straight
        // below, which gives the turn and the factor. The turned square then holds the points with
        // |dx|+|dy| ≤ 1.5·√2·half, about 2.12 halves. So 1.9 halves to the left is now inside,
        // while (1.45, −1.45) halves sums to 2.9 and is outside.
        assertTrue(touch(cx - half * 1.9f, cy));
        assertFalse(touch(cx + half * 1.45f, cy - half * 1.45f));
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreen() {
        addSticker(0);
        // save() can be called directly; it shows a dialog whose ad container stays empty here.
        activity.save();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.native_banner_ad_container)).getChildCount());
        dialog.findViewById(R.id.home).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.save).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // btn_exit in that dialog finishes this screen and starts ShareActivity with the saved
        // path.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("imagurl"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Glob.Edit_Folder_name), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(saved);
        // The saved JPEG is exactly as wide as frm_Main22, the frame whose content is written out.
        assertEquals(activity.findViewById(R.id.frm_Main22).getWidth(), saved.getWidth());
    }

    @Test
    public void saveThatCannotWriteOpensNoShareScreen() {
        // An unknown storage state makes the write fail; the screen must then start nothing and
        // show the save_failed toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        activity.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
