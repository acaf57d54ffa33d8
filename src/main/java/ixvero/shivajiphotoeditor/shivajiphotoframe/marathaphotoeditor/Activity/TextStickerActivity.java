/*
 * Lets the user decorate the image from Glob.bitmap with stickers and text, then flattens the
 * result to a JPEG and hands its path to ShareActivity. Buttons set up in onCreate lead to three
 * flows: the text editor activity, a sticker picker dialog and a save dialog. Picked drawables and
 * the text bitmap read back in onResume both become StickerView children of fl_Sticker, tracked in
 * mViews, with mCurrentView marking the one in edit mode. Saving captures frm_Main's drawing
 * cache, writes it under Glob.Edit_Folder_name in public external storage, then shows an AdMob
 * interstitial if one has loaded; a Facebook native banner fills the save dialog.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter.StickerAdapter;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.StickerView.StickerView;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.TextActivity.Act_TextEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TextStickerActivity extends AppCompatActivity {

    /**
     * Root captured by saveImage; only what this view draws ends up in the saved JPEG.
     */
    FrameLayout frm_Main;
    /**
     * Parent of every StickerView; each sticker is added with MATCH_PARENT width and height.
     */
    private FrameLayout fl_Sticker;
    /**
     * Stickers in the order they were added, with onTop moving one to the end; add and delete
     * update this list together with fl_Sticker's children.
     */
    ArrayList<View> mViews;
    /**
     * The sticker in edit mode, or null until the first sticker is added.
     */
    private StickerView mCurrentView;
    ImageView imagorg_Img;
    /**
     * Holds the captured bitmap only between capture and hand-off in saveImage, and is set back to
     * null once ShareActivity has been started.
     */
    Bitmap finalEditedImage;
    /**
     * Checked and reset in onResume; when true, the bitmap in Act_TextEffect.finalBitmapText is
     * added as a sticker. Being static, it is shared by all instances of this activity.
     */
    public static boolean isTextOK;
    /**
     * Resource ids shown in the picker grid; each category tab refills it in place, and the item
     * listener indexes it by grid position.
     */
    private ArrayList<Integer> stickerlist;
    LinearLayout save;
    StickerAdapter stickerAdapter;
    LinearLayout ll_text, ll_sticker;
    /**
     * Save dialog, kept in a field so the button listeners created in save() can dismiss it.
     */
    private Dialog dialog;
    /**
     * Path of the last JPEG saveImage tried to write; it is assigned before the write, so it is
     * set even when the write fails.
     */
    String urlForShareImage;

    /**
     * Drawable id of the last sticker picked from the grid.
     */
    private int stickerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The interstitial has to be created first, because loadAdmobInterstitial does nothing
        // while mInterstitialAd is null; loading it here gives it time to be ready by the first
        // save.
        initAdmobInterstitial();
        loadAdmobInterstitial();

        mViews = new ArrayList<>();

        // Asks Glob to create Glob.Edit_Folder_name if it is missing; saveImage later resolves
        // that same name under public external storage.
        createDir();

        fl_Sticker = findViewById(R.id.fl_Sticker);

        frm_Main = findViewById(R.id.frm_Main22);


        imagorg_Img = findViewById(R.id.imagorg_Img);
        // Shows the shared bitmap from Glob as the base image; this screen never writes to it.
        imagorg_Img.setImageBitmap(Glob.bitmap);


        ll_text = findViewById(R.id.ll_text);
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 is not handled in onActivityResult; the text comes back through
                // isTextOK and Act_TextEffect.finalBitmapText, which onResume checks after the
                // editor closes.
                startActivityForResult(new Intent(TextStickerActivity.this, Act_TextEffect.class), 200);
            }
        });

        ll_sticker = findViewById(R.id.ll_sticker);
        ll_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog();
            }
        });

        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

    }

    /**
     * Builds a new save dialog on every call and stores it in the dialog field, replacing any
     * earlier one. Confirming saves the image and closes the screen; the home button only closes
     * the dialog.
     */
    public void save() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.savedialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The banner loads asynchronously into this container after the dialog is shown; if
        // loading fails, the container stays empty.
        NativeAdLayout nativeBannerAdContainer = dialog.findViewById(R.id.native_banner_ad_container);
        fb_banner(nativeBannerAdContainer);

        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the activity to close; the rest of this handler,
                // including the capture and the start of ShareActivity, still runs first.
                dialog.dismiss();
                finish();
                // Takes the active sticker out of edit mode before the capture, so frm_Main is
                // drawn with no sticker in edit state; mCurrentView is null if no sticker was ever
                // added.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                saveImage();
            }
        });

        dialog.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the dialog; the stickers and their edit state stay as they were.
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Uses a local Dialog, separate from the save dialog field, so picking a sticker dismisses
     * only the picker. The picker opens on the list filled by setStickerList2, and tabs c2 to c6
     * each switch the grid to another list.
     */
    public void showStickerDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView backDialog = dialog.findViewById(R.id.back_dialog);
        backDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ImageView c2 = dialog.findViewById(R.id.c2);
        ImageView c3 = dialog.findViewById(R.id.c3);
        ImageView c4 = dialog.findViewById(R.id.c4);
        ImageView c5 = dialog.findViewById(R.id.c5);
        ImageView c6 = dialog.findViewById(R.id.c6);

        // A new list for each dialog; the tabs and the item listener below all share this field,
        // so a position always refers to whichever category was filled last.
        stickerlist = new ArrayList<>();
        final GridView gridView = dialog.findViewById(R.id.gridStickerList);

        setStickerList2();
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
        gridView.setAdapter(stickerAdapter);

        // Each tab clears the shared list before refilling it, because the fill methods only
        // append; it then sets a new adapter so the grid shows the new contents.
        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerlist.clear();
                setStickerList2();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });

        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerlist.clear();
                setStickerList3();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });

        c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerlist.clear();
                setStickerList4();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });

        c5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerlist.clear();
                setStickerList5();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });

        c6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerlist.clear();
                setStickerList6();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes stickerlist as last refilled. For example, on the c6 tab
                // position 0 is emoji_11 and position 20 is emoji_1, while on the c2 tab position
                // 0 is emoji_1.
                stickerId = stickerlist.get(position);
                addStickerView(stickerId);
                // The picker closes after each choice, so adding another sticker means opening it
                // again.
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    /**
     * Appends thirty ids, emoji_1 to emoji_30 in order; this list is shown when the picker opens
     * and again on tab c2.
     */
    private void setStickerList2() {
        stickerlist.add(R.drawable.emoji_1);
        stickerlist.add(R.drawable.emoji_2);
        stickerlist.add(R.drawable.emoji_3);
        stickerlist.add(R.drawable.emoji_4);
        stickerlist.add(R.drawable.emoji_5);
        stickerlist.add(R.drawable.emoji_6);
        stickerlist.add(R.drawable.emoji_7);
        stickerlist.add(R.drawable.emoji_8);
        stickerlist.add(R.drawable.emoji_9);
        stickerlist.add(R.drawable.emoji_10);
        stickerlist.add(R.drawable.emoji_11);
        stickerlist.add(R.drawable.emoji_12);
        stickerlist.add(R.drawable.emoji_13);
        stickerlist.add(R.drawable.emoji_14);
        stickerlist.add(R.drawable.emoji_15);
        stickerlist.add(R.drawable.emoji_16);
        stickerlist.add(R.drawable.emoji_17);
        stickerlist.add(R.drawable.emoji_18);
        stickerlist.add(R.drawable.emoji_19);
        stickerlist.add(R.drawable.emoji_20);
        stickerlist.add(R.drawable.emoji_21);
        stickerlist.add(R.drawable.emoji_22);
        stickerlist.add(R.drawable.emoji_23);
        stickerlist.add(R.drawable.emoji_24);
        stickerlist.add(R.drawable.emoji_25);
        stickerlist.add(R.drawable.emoji_26);
        stickerlist.add(R.drawable.emoji_27);
        stickerlist.add(R.drawable.emoji_28);
        stickerlist.add(R.drawable.emoji_29);
        stickerlist.add(R.drawable.emoji_30);

    }

    /**
     * Appends the same thirty emoji as setStickerList2, rotated so that emoji_11 comes first and
     * emoji_1 to emoji_10 follow emoji_30.
     */
    private void setStickerList6() {
        stickerlist.add(R.drawable.emoji_11);
        stickerlist.add(R.drawable.emoji_12);
        stickerlist.add(R.drawable.emoji_13);
        stickerlist.add(R.drawable.emoji_14);
        stickerlist.add(R.drawable.emoji_15);
        stickerlist.add(R.drawable.emoji_16);
        stickerlist.add(R.drawable.emoji_17);
        stickerlist.add(R.drawable.emoji_18);
        stickerlist.add(R.drawable.emoji_19);
        stickerlist.add(R.drawable.emoji_20);
        stickerlist.add(R.drawable.emoji_21);
        stickerlist.add(R.drawable.emoji_22);
        stickerlist.add(R.drawable.emoji_23);
        stickerlist.add(R.drawable.emoji_24);
        stickerlist.add(R.drawable.emoji_25);
        stickerlist.add(R.drawable.emoji_26);
        stickerlist.add(R.drawable.emoji_27);
        stickerlist.add(R.drawable.emoji_28);
        stickerlist.add(R.drawable.emoji_29);
        stickerlist.add(R.drawable.emoji_30);
        stickerlist.add(R.drawable.emoji_1);
        stickerlist.add(R.drawable.emoji_2);
        stickerlist.add(R.drawable.emoji_3);
        stickerlist.add(R.drawable.emoji_4);
        stickerlist.add(R.drawable.emoji_5);
        stickerlist.add(R.drawable.emoji_6);
        stickerlist.add(R.drawable.emoji_7);
        stickerlist.add(R.drawable.emoji_8);
        stickerlist.add(R.drawable.emoji_9);
        stickerlist.add(R.drawable.emoji_10);

    }

    /**
     * Appends thirty ids, emoji_55 to emoji_84 in order.
     */
    private void setStickerList4() {
        stickerlist.add(R.drawable.emoji_55);
        stickerlist.add(R.drawable.emoji_56);
        stickerlist.add(R.drawable.emoji_57);
        stickerlist.add(R.drawable.emoji_58);
        stickerlist.add(R.drawable.emoji_59);
        stickerlist.add(R.drawable.emoji_60);
        stickerlist.add(R.drawable.emoji_61);
        stickerlist.add(R.drawable.emoji_62);
        stickerlist.add(R.drawable.emoji_63);
        stickerlist.add(R.drawable.emoji_64);
        stickerlist.add(R.drawable.emoji_65);
        stickerlist.add(R.drawable.emoji_66);
        stickerlist.add(R.drawable.emoji_67);
        stickerlist.add(R.drawable.emoji_68);
        stickerlist.add(R.drawable.emoji_69);
        stickerlist.add(R.drawable.emoji_70);
        stickerlist.add(R.drawable.emoji_71);
        stickerlist.add(R.drawable.emoji_72);
        stickerlist.add(R.drawable.emoji_73);
        stickerlist.add(R.drawable.emoji_74);
        stickerlist.add(R.drawable.emoji_75);
        stickerlist.add(R.drawable.emoji_76);
        stickerlist.add(R.drawable.emoji_77);
        stickerlist.add(R.drawable.emoji_78);
        stickerlist.add(R.drawable.emoji_79);
        stickerlist.add(R.drawable.emoji_80);
        stickerlist.add(R.drawable.emoji_81);
        stickerlist.add(R.drawable.emoji_82);
        stickerlist.add(R.drawable.emoji_83);
        stickerlist.add(R.drawable.emoji_84);
    }

    /**
     * Appends twenty-eight ids, comic_1 to comic_28, so only positions 0 to 27 exist on this tab.
     */
    private void setStickerList5() {
        stickerlist.add(R.drawable.comic_1);
        stickerlist.add(R.drawable.comic_2);
        stickerlist.add(R.drawable.comic_3);
        stickerlist.add(R.drawable.comic_4);
        stickerlist.add(R.drawable.comic_5);
        stickerlist.add(R.drawable.comic_6);
        stickerlist.add(R.drawable.comic_7);
        stickerlist.add(R.drawable.comic_8);
        stickerlist.add(R.drawable.comic_9);
        stickerlist.add(R.drawable.comic_10);
        stickerlist.add(R.drawable.comic_11);
        stickerlist.add(R.drawable.comic_12);
        stickerlist.add(R.drawable.comic_13);
        stickerlist.add(R.drawable.comic_14);
        stickerlist.add(R.drawable.comic_15);
        stickerlist.add(R.drawable.comic_16);
        stickerlist.add(R.drawable.comic_17);
        stickerlist.add(R.drawable.comic_18);
        stickerlist.add(R.drawable.comic_19);
        stickerlist.add(R.drawable.comic_20);
        stickerlist.add(R.drawable.comic_21);
        stickerlist.add(R.drawable.comic_22);
        stickerlist.add(R.drawable.comic_23);
        stickerlist.add(R.drawable.comic_24);
        stickerlist.add(R.drawable.comic_25);
        stickerlist.add(R.drawable.comic_26);
        stickerlist.add(R.drawable.comic_27);
        stickerlist.add(R.drawable.comic_28);
    }

    /**
     * Appends thirty ids, sc1 to sc30 in order.
     */
    private void setStickerList3() {
        stickerlist.add(R.drawable.sc1);
        stickerlist.add(R.drawable.sc2);
        stickerlist.add(R.drawable.sc3);
        stickerlist.add(R.drawable.sc4);
        stickerlist.add(R.drawable.sc5);
        stickerlist.add(R.drawable.sc6);
        stickerlist.add(R.drawable.sc7);
        stickerlist.add(R.drawable.sc8);
        stickerlist.add(R.drawable.sc9);
        stickerlist.add(R.drawable.sc10);
        stickerlist.add(R.drawable.sc11);
        stickerlist.add(R.drawable.sc12);
        stickerlist.add(R.drawable.sc13);
        stickerlist.add(R.drawable.sc14);
        stickerlist.add(R.drawable.sc15);
        stickerlist.add(R.drawable.sc16);
        stickerlist.add(R.drawable.sc17);
        stickerlist.add(R.drawable.sc18);
        stickerlist.add(R.drawable.sc19);
        stickerlist.add(R.drawable.sc20);
        stickerlist.add(R.drawable.sc21);
        stickerlist.add(R.drawable.sc22);
        stickerlist.add(R.drawable.sc23);
        stickerlist.add(R.drawable.sc24);
        stickerlist.add(R.drawable.sc25);
        stickerlist.add(R.drawable.sc26);
        stickerlist.add(R.drawable.sc27);
        stickerlist.add(R.drawable.sc28);
        stickerlist.add(R.drawable.sc29);
        stickerlist.add(R.drawable.sc30);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its current size. The background is drawn
     * first, or plain white when there is none, so transparent areas come out white. A view with
     * zero width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (reqCode == 1) {
                Log.d("URI VAL", "selectedImageUri = " + data.getData().toString());
            }
        }

        if (reqCode == 1111) {
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isClickOnBubble = prefs.getBoolean("com.tai.cutout.bubble_id.true", false);
            if (isTextOK) {

                Bitmap b = Act_TextEffect.finalBitmapText;
                addStickerView(b);

                SharedPreferences.Editor editorS = prefs.edit();
                // Writes the preference back to false once the text sticker is added; apply()
                // saves it in the background.
                editorS.putBoolean("com.tai.cutout.bubble_id.true", false);
                editorS.apply();

            }
            isTextOK = false;
        } catch (Exception e) {
        }
    }

    //Add Sticker
    private void addStickerView(Bitmap b) {
        // Wraps a bitmap, here the rendered text, in a StickerView and gives it its own listener,
        // which keeps mViews and fl_Sticker in step and moves edit focus between stickers.
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(b);
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Deletion has to update both the tracking list and the container, or the two
                // would drift apart.
                mViews.remove(stickerView);
                fl_Sticker.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the previous sticker to the touched one; mCurrentView is
                // set by then because every add ends in setCurrentEdit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. With [A, B, C], onTop(A) gives [B, C,
                // A], while onTop(C) returns early because C is already last. Only the list order
                // changes; fl_Sticker's children keep their order.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });

        // Each sticker view fills the whole container, and the new sticker then becomes the one in
        // edit mode.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.fl_Sticker.addView(stickerView, layoutParams);
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Works like the bitmap overload but loads a drawable resource id from the picker; the
     * listener code is repeated, so a change to one belongs in both.
     */
    private void addStickerView(int imgId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(imgId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                fl_Sticker.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.fl_Sticker.addView(stickerView, layoutParams);
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single sticker in edit mode: it clears the previous one, if there is one, and then
     * marks the given one. It is called after each add, so a new sticker always starts selected.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    private void createDir() {
        Glob.createDirIfNotExists(Glob.Edit_Folder_name);
    }

    /**
     * Captures frm_Main, writes it as a quality-100 JPEG and opens ShareActivity with the path. If
     * the write fails, it shows a toast and returns, so neither ShareActivity nor the interstitial
     * appears.
     */
    private void saveImage() {
        Log.v("TAG", "saveImageInCache is called");

        // The cached bitmap belongs to the view and is released when the cache is disabled, so it
        // is copied before disabling.
        frm_Main.setDrawingCacheEnabled(true);
        finalEditedImage = Bitmap.createBitmap(frm_Main.getDrawingCache());
        frm_Main.setDrawingCacheEnabled(false);

        // The name follows yyyyMMdd_HHmmss and so changes once per second; two saves in the same
        // second get the same path, and the second overwrites the first.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filePath = Environment.getExternalStoragePublicDirectory(Glob.Edit_Folder_name) + "/" + timeStamp + ".jpg";
        urlForShareImage = filePath;
        Log.d("DATAMAIN001", "DATAMAIN001" + filePath);
        try {
            File file = new File(filePath);
            // try-with-resources closes the stream even if compress throws; the outer catch then
            // handles the failure.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                finalEditedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was written, so the share screen is not opened.
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent i = new Intent(this, ShareActivity.class);
        i.putExtra("imagurl", filePath);
        startActivity(i);
        // Drops the reference once the file is written; ShareActivity gets only the path, under
        // the imagurl extra.
        finalEditedImage = null;

        // Shows the ad only if one has finished loading; otherwise saving completes with no ad.
        showAdmobInterstitial();

    }

    /**
     * adView holds the inflated banner layout, and nativeBannerAd holds the banner most recently
     * requested for a save dialog.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout adView;
    private NativeBannerAd mNativeBannerAd;
    private NativeBannerAd nativeBannerAd;

    /*Admob*/
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Creates the AdMob interstitial with the unit id from resources. The listener reloads after
     * each close so a later save can show a new ad; the other callbacks only call super.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }


    /*code for admob interstitial*/
    public void loadAdmobInterstitial() {
        // Skips the request if initAdmobInterstitial has not run yet.
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void showAdmobInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Requests a native banner and, once it loads, fills the given container with the
     * fbnativebanner layout. Each call replaces nativeBannerAd, and the listener reads that field
     * rather than its Ad argument, so it always works on the most recently created ad. Errors are
     * ignored and leave the container empty.
     */
    private void fb_banner(final NativeAdLayout adLayout) {
        String fb_banner_add = getResources().getString(R.string.fb_native_banner);

        nativeBannerAd = new NativeBannerAd(TextStickerActivity.this, fb_banner_add);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Drops any earlier view registration before the ad is registered with the new
                // views below.
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(TextStickerActivity.this);
                // Inflate the ad view into the given container.
                adView = (LinearLayout) inflater.inflate(R.layout.fbnativebanner, adLayout, false);
                adLayout.addView(adView);

                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad-choices view goes into its emptied container at index 0, so only one is
                // shown.
                AdOptionsView adOptionsView = new AdOptionsView(TextStickerActivity.this, nativeBannerAd, adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
}
