/*
 * Builds an edited picture from layered views: the photo handed over in Glob.bitmap sits over a
 * chosen background, under an overlay with adjustable opacity, next to a draggable sticker.
 * Toolbar buttons toggle one tool panel at a time, and each panel's list or seek bar changes its
 * own layer. The two radio buttons decide whether drag gestures and the flip button act on the
 * photo or on the sticker, through the shared flip and flag fields. Saving renders frm_Main to a
 * bitmap, trims its transparent edges, stores it in Glob.bitmap and opens Filter_Activity, then
 * shows a Facebook interstitial if one has loaded.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter.BGSticker_Adapter;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter.FrameAdapter;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter.Overlay_Adapter;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.MyTouch.FrontOnMultitouch;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;

public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {

    public static View cView;
    ImageView imgFrame,iv_back, iv_save;
    FrameLayout frm_Main;
    LinearLayout ic_background, ic_bgsticker, ic_blur, ic_overlay, ic_blend2;
    ImageView imgoverlay;
    ImageView sticker;

    /**
     * photoBitmap holds the incoming photo. backgroundBitmap is the unblurred source of whatever
     * background is shown.
     */
    Bitmap frameBitmap, photoBitmap, backgroundBitmap;
    int h, w;
    SeekBar overlayseek;
    ImageView image, ic_filp;
    SeekBar fadeinSeek, fadeOutSeek, blurseekBar;
    Bitmap blurred;
    RadioButton radiophoto, radiosticker;
    RadioGroup radio;


    /**
     * 0 sends the flip button to the photo and 1 sends it to the sticker. Only the radio listeners
     * and init set it.
     */
    int flip = 0;
    RecyclerView myFrameList, myoverlayList, bgsticker;
    RelativeLayout fadePanel, overlayimage, blur;

    /**
     * true means the next flip mirrors the layer (rotationY 180). false means the next flip
     * restores it (rotationY 360, which draws the same as unmirrored).
     */
    private boolean flagForFlipPhoto = false;
    private boolean flagForFlipSticker = false;
    RecyclerView.LayoutManager layoutManager;


    /**
     * Parallel to frameImages: the label at index i captions the drawable at index i, so both
     * lists must stay the same length and order.
     */
    ArrayList frameNames = new ArrayList<>(Arrays.asList("BG 1", "BG 2", "BG 3", "BG 4", "BG 5", "BG 6", "BG 7", "BG 8", "BG 9", "BG 10", "BG 11", "BG 12"));

    /**
     * Holds drawable resource ids in a raw list, so each use casts the element back to Integer.
     * The frame adapter's click position indexes it directly.
     */
    ArrayList frameImages = new ArrayList<>(Arrays.asList(
            R.drawable.b1,
            R.drawable.b2,
            R.drawable.b3,
            R.drawable.b4,
            R.drawable.b5,
            R.drawable.b6,
            R.drawable.b7,
            R.drawable.b8,
            R.drawable.b9,
            R.drawable.b10,
            R.drawable.b11,
            R.drawable.b12));

    /**
     * Entry 0 is the "no overlay" choice: the click handler clears the overlay when position 0 is
     * picked instead of showing o0.
     */
    ArrayList overlayNames = new ArrayList<>(Arrays.asList("BG 0", "BG 1", "BG 2", "BG 3", "BG 4", "BG 5", "BG 6", "BG 7", "BG 8",
            "BG 9", "BG 10", "BG 11", "BG 12"));

    ArrayList overlayImages = new ArrayList<>(Arrays.asList(
            R.drawable.o0,
            R.drawable.overlay1,
            R.drawable.overlay2,
            R.drawable.overlay3,
            R.drawable.overlay4,
            R.drawable.overlay5,
            R.drawable.overlay6,
            R.drawable.overlay7,
            R.drawable.overlay8,
            R.drawable.overlay9,
            R.drawable.overlay10,
            R.drawable.overlay11,
            R.drawable.overlay12));

    /**
     * Labels for the sticker list, one per entry of stickerImages in the same order.
     */
    ArrayList stickerNames = new ArrayList<>(Arrays.asList("BG 1", "BG 2", "BG 3", "BG 4", "BG 5", "BG 6", "BG 7", "BG 8", "BG 9", "BG 10", "BG 11", "BG 12"));

    /**
     * Parallel to stickerNames and indexed by the sticker adapter's click position.
     */
    ArrayList stickerImages = new ArrayList<>(Arrays.asList(
            R.drawable.shiva1,
            R.drawable.shiva2,
            R.drawable.shiva3,
            R.drawable.shiva4,
            R.drawable.shiva5,
            R.drawable.shiva6,
            R.drawable.shiva7,
            R.drawable.shiva8,
            R.drawable.shiva9,
            R.drawable.shiva10,
            R.drawable.shiva11,
            R.drawable.shiva12));
    String[] AllFrames;

    /**
     * Created by initFBInterstitial, shown after saving, reloaded after each dismissal, and
     * released in onDestroy.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad object has to exist before loadFBInterstitial runs, because that method does
        // nothing while interstitialAd is null.
        initFBInterstitial();
        loadFBInterstitial();
        photoBitmap = Glob.bitmap;
        // init binds every view used below. It also checks radiophoto before any radio listener is
        // attached, so no listener fires for that first check. For that reason init sets photo
        // mode's touch handler and flags itself.
        init();
        // backgroundBitmap is kept as the unblurred source of the current background. Blur is
        // always computed from it, so it must be set before the blur seek bar can fire.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b1);
        imgFrame.setImageBitmap(backgroundBitmap);
        // Must come after init, because it writes into the image view that init looks up.
        setBitmap();

        radiophoto.setOnCheckedChangeListener(new PhotoModeListener());
        radiosticker.setOnCheckedChangeListener(new StickerModeListener());

        // Each of the three pickers is a horizontal list whose adapter reports a click position.
        // The position indexes the matching drawable list declared above.
        myFrameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        FrameAdapter myFrameAdapter = new FrameAdapter(this, frameNames,frameImages);
        myFrameList.setAdapter(myFrameAdapter);

        myFrameAdapter.setOnItemClickListener(new FrameAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.d("tag", "onItemClick position: " + position);
                imgFrame.setImageResource((Integer) frameImages.get(position));
                // backgroundBitmap is refreshed along with the view, so a later blur applies to the
                // newly chosen background rather than the previous one.
                backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                        (Integer) (frameImages.get(position)));
            }

            @Override
            public void onItemLongClick(int position, View v) {

                Log.d("tag", "onItemLongClick pos = " + position);
            }
        });

        // Brings the overlay's starting alpha in line with the seek bar's initial progress, so the
        // layer matches the bar before the user touches it.
        imgoverlay.setAlpha(overlayseek.getProgress());
        overlayseek.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);

        myoverlayList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        Overlay_Adapter myoverlayAdapter = new Overlay_Adapter(this, overlayNames, overlayImages);
        myoverlayList.setAdapter(myoverlayAdapter);

        myoverlayAdapter.setOnItemClickListener(new Overlay_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.d("tag", "onItemClick position: " + position);
                // Position 0 clears the overlay to a transparent color resource, so no overlay
                // drawable is shown.
                if (position == 0) {
                    imgoverlay.setImageResource(R.color.transparent);
                } else {
                    imgoverlay.setImageResource((Integer) overlayImages.get(position));
                    BitmapFactory.decodeResource(getResources(),
                            (Integer) (overlayImages.get(position)));
                }
            }

            @Override
            public void onItemLongClick(int position, View v) {

                Log.d("tag", "onItemLongClick pos = " + position);
            }
        });

        bgsticker.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        BGSticker_Adapter stickerAdapter = new BGSticker_Adapter(this, stickerNames, stickerImages);
        bgsticker.setAdapter(stickerAdapter);

        stickerAdapter.setOnItemClickListener(new BGSticker_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.d("tag", "onItemClick position: " + position);
                // Replaces the sticker's image but keeps its current position, scale and flip,
                // since only the drawable changes.
                sticker.setImageResource((Integer) stickerImages.get(position));
                BitmapFactory.decodeResource(getResources(),
                        (Integer) (stickerImages.get(position)));

            }

            @Override
            public void onItemLongClick(int position, View v) {

                Log.d("tag", "onItemLongClick pos = " + position);
            }
        });
        fadeinSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar fadeInSeekBar, int progress, boolean fromUser) {
                // Alpha is progress times 25, using the 0–255 scale of ImageView.setAlpha(int).
                // For example, progress 4 gives alpha 100, a partly see-through photo.
                image.setAlpha(progress * 25);
            }


            public void onStartTrackingTouch(SeekBar fadeInSeekBar) {
            }


            public void onStopTrackingTouch(SeekBar fadeInSeekBar) {
            }
        });

        // Blur starts from the current background each time, so picking a new background after
        // blurring shows it unblurred until the bar is released again.
        blurseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            public void onStopTrackingTouch(SeekBar fadeInSeekBar) {
                // The blur is applied only when the drag ends, because each blur runs a full
                // RenderScript pass. The source is always the unblurred backgroundBitmap, so moving
                // the bar back down lowers the blur instead of stacking it.
                imgFrame.setImageBitmap(createBitmap_ScriptIntrinsicBlur(backgroundBitmap, blurseekBar.getProgress()));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar fadeInSeekBar) {

            }
        });
    }

    /**
     * The bar's progress is used as the overlay alpha on the 0–255 scale. Progress 128, for
     * example, draws the overlay about half opaque.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Reads the bar itself instead of the progress argument; both carry the same value
            // here.
            imgoverlay.setAlpha(overlayseek.getProgress());
        }
    };

    /**
     * Returns a new blurred copy of src and leaves src unchanged. This is what lets the blur bar
     * always start from the clean background.
     */
    private Bitmap createBitmap_ScriptIntrinsicBlur(Bitmap src, float r) {

        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so the value is clamped into that
        // range. Progress 0 becomes 0.1, a near-invisible blur, and progress 40 becomes 25.
        if (r <= 0) {
            r = 0.1f;
        } else if (r > 25) {
            r = 25f;
        }

        //Radius range (0 < r <= 25)

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        // A RenderScript context is made for each call and destroyed once the result has been
        // copied out, so nothing is held between blurs.
        RenderScript rs = RenderScript.create(this);

        // U8_4 means four 8-bit channels per pixel, which is the layout of the ARGB_8888 output
        // bitmap.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, src);
        Allocation allOut = Allocation.createFromBitmap(rs, bitmap);

        blurScript.setRadius(r);
        blurScript.setInput(allIn);
        // Runs the blur over every pixel of allIn and writes the result into allOut. copyTo then
        // moves that data into the Java bitmap before the context is destroyed.
        blurScript.forEach(allOut);

        allOut.copyTo(bitmap);
        rs.destroy();

        return bitmap;

    }

    /**
     * Looks up every view and attaches this activity as click listener for the toolbar, back, save
     * and flip buttons. It then puts the screen into photo mode.
     */
    private void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_save = findViewById(R.id.iv_save);
        ic_background = findViewById(R.id.ic_background);
        ic_bgsticker = findViewById(R.id.ic_bgsticker);
        ic_overlay = findViewById(R.id.ic_overlay);
        fadePanel = findViewById(R.id.opcityphoto);
        ic_blend2 = findViewById(R.id.ic_blend2);
        ic_blur = findViewById(R.id.ic_blur);
        myFrameList = findViewById(R.id.myFrameList);
        myoverlayList = findViewById(R.id.myoverlayList);
        bgsticker = findViewById(R.id.bgsticker);
        imgFrame = findViewById(R.id.imgFrame);
        imgoverlay = findViewById(R.id.imgoverlay);
        sticker = findViewById(R.id.sticker);
        ic_filp=findViewById(R.id.ic_filp);
        image=findViewById(R.id.image);
        radio=findViewById(R.id.radio);
        radiophoto=findViewById(R.id.radiophoto);
        radiosticker=findViewById(R.id.radiosticker);
        fadeinSeek=findViewById(R.id.fadeinSeek);


        overlayseek = findViewById(R.id.overlayseek);
        blurseekBar=findViewById(R.id.blurseekBar);
        blur=findViewById(R.id.blur);
        overlayimage=findViewById(R.id.overlayimage);
        frm_Main = findViewById(R.id.frm_Main);
        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        ic_background.setOnClickListener(this);
        ic_overlay.setOnClickListener(this);
        ic_bgsticker.setOnClickListener(this);
        ic_blend2.setOnClickListener(this);
        ic_filp.setOnClickListener(this);
        ic_blur.setOnClickListener(this);
        radiophoto.setChecked(true);
        // Starts in photo mode, matching radiophoto's checked state: the photo can be dragged, the
        // sticker cannot, and the next flip mirrors the photo.
        image.setOnTouchListener(new FrontOnMultitouch());
        sticker.setOnTouchListener(null);
        flagForFlipPhoto=true;
        flip=0;

    }

    /**
     * Shows the incoming photo. photoBitmap comes from Glob.bitmap as it was at creation time.
     */
    private void setBitmap() {
        image.setImageBitmap(photoBitmap);
    }

    /**
     * Glob.bitmap is written before Filter_Activity starts, so that activity receives the composed
     * image. The interstitial is then shown on top of it.
     */
    private void create_Save_Image() {
        Glob.bitmap = getbitmap(frm_Main);
        Intent intent = new Intent(Edit_Activity.this, Filter_Activity.class);
        startActivity(intent);
        showFBInterstitial();
    }
    /**
     * The view must already be laid out: Bitmap.createBitmap throws for a width or height of 0.
     * Drawing the view onto the canvas captures all of its visible child layers.
     */
    private Bitmap getbitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);
        return CropBitmapTransparency(returnedBitmap);
    }
    /**
     * Finds the smallest rectangle holding every pixel with nonzero alpha and returns that region
     * as a new bitmap. For a 100×100 bitmap whose visible pixels span x 10–89 and y 20–79, the
     * result is an 80×60 bitmap taken from (10,20).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        // The minimums start at the full size and the maximums at -1, so the first visible pixel
        // sets all four bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // The top byte of the ARGB int is the alpha channel. Any value above 0 counts as
                // visible, even a nearly transparent pixel.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // If no pixel was visible, the maximums are still below the minimums and the method
        // returns null instead of a bitmap.
        if((maxX < minX) || (maxY < minY))
            return null;
        // The bounds are inclusive, so 1 is added to each span. A single visible pixel gives a 1×1
        // result.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    // =========================click===============================
    @Override
    public void onClick(View v) {

        // Each toolbar button toggles its own panel. Opening a panel hides the other four, so at
        // most one panel shows at a time, while closing one hides only that panel. Panels are
        // hidden with INVISIBLE, and each toggle tests for that exact state.
        switch (v.getId()) {

            case R.id.ic_filp:
                // flip is set by the radio listeners, so the button acts on whichever layer is
                // currently draggable. Each layer keeps its own flag, so flipping one does not
                // change the other.
                if(flip==0){
                    if (flagForFlipPhoto) {
                        // Rotating 180° about the Y axis mirrors the layer left to right. The
                        // radio listeners check for exactly 180 to rebuild the flag when the mode
                        // changes.
                        image.setRotationY(180);
                        flagForFlipPhoto = false;

                    } else {
                        flagForFlipPhoto = true;
                        // 360° draws the layer unmirrored again while keeping 180 as the only
                        // value the mode listeners treat as flipped.
                        image.setRotationY(360);
                    }

                }else{
                    if (flagForFlipSticker) {
                        sticker.setRotationY(180);
                        flagForFlipSticker = false;

                    } else {
                        flagForFlipSticker = true;
                        sticker.setRotationY(360);
                    }
                }
                break;

            case R.id.ic_bgsticker:
                if(bgsticker.getVisibility() == View.INVISIBLE) {
                    bgsticker.setVisibility(View.VISIBLE);
                    myFrameList.setVisibility(View.INVISIBLE);
                    overlayimage.setVisibility(View.INVISIBLE);
                    fadePanel.setVisibility(View.INVISIBLE);
                    blur.setVisibility(View.INVISIBLE);
                } else {
                    bgsticker.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.ic_background:
                if(myFrameList.getVisibility() == View.INVISIBLE) {
                    myFrameList.setVisibility(View.VISIBLE);
                    overlayimage.setVisibility(View.INVISIBLE);
                    bgsticker.setVisibility(View.INVISIBLE);
                    fadePanel.setVisibility(View.INVISIBLE);
                    blur.setVisibility(View.INVISIBLE);
                } else {
                    myFrameList.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.ic_overlay:
                if(overlayimage.getVisibility() == View.INVISIBLE) {
                    overlayimage.setVisibility(View.VISIBLE);
                    bgsticker.setVisibility(View.INVISIBLE);
                    fadePanel.setVisibility(View.INVISIBLE);
                    myFrameList.setVisibility(View.INVISIBLE);
                    blur.setVisibility(View.INVISIBLE);
                } else {
                    overlayimage.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.ic_blend2:
                if(fadePanel.getVisibility() == View.INVISIBLE) {
                    fadePanel.setVisibility(View.VISIBLE);
                    overlayimage.setVisibility(View.INVISIBLE);
                    myFrameList.setVisibility(View.INVISIBLE);
                    bgsticker.setVisibility(View.INVISIBLE);
                    blur.setVisibility(View.INVISIBLE);
                } else {
                    fadePanel.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.ic_blur:
                if(blur.getVisibility() == View.INVISIBLE) {
                    blur.setVisibility(View.VISIBLE);
                    overlayimage.setVisibility(View.INVISIBLE);
                    fadePanel.setVisibility(View.INVISIBLE);
                    myFrameList.setVisibility(View.INVISIBLE);
                    bgsticker.setVisibility(View.INVISIBLE);
                    fadePanel.setVisibility(View.INVISIBLE);
                } else {
                    blur.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.iv_back:
                onBackPressed();
                finish();
                break;

            // Saves and moves on to filtering. It does not finish this screen, so going back from
            // Filter_Activity returns here.
            case R.id.iv_save:
                create_Save_Image();
                break;

        }
    }

    /**
     * Photo mode: the photo gets a new multitouch handler and the sticker's is removed, so only
     * one layer can be dragged at a time. The flip flag follows the photo's rotation, so a
     * mirrored photo is restored by the next flip.
     */
    class PhotoModeListener implements RadioButton.OnCheckedChangeListener{
        /**
         * RadioGroup unchecks the other button when one is chosen. That button's listener is then
         * called with isChecked false and does nothing.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                image.setOnTouchListener(new FrontOnMultitouch());
                sticker.setOnTouchListener(null);
                flagForFlipPhoto=image.getRotationY()!=180;
                flip=0;
            }
        }
    }
    /**
     * Sticker mode is the mirror of photo mode: the sticker gets the multitouch handler, the photo
     * loses it, and the sticker's flag is rebuilt from its rotation.
     */
    class StickerModeListener implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                sticker.setOnTouchListener(new FrontOnMultitouch());
                image.setOnTouchListener(null);
                flagForFlipSticker=sticker.getRotationY()!=180;
                flip=1;
            }
        }
    }

    // ============ fb interstitial ========================
    private void initFBInterstitial() {

        // Any earlier ad is destroyed before a new one is built, so calling this again does not
        // leave an old ad with its listener behind.
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // The placement id comes from the fb_interstitial string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        InterstitialAd.InterstitialLoadAdConfig interstitialAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onRewardedAdCompleted() {
                        Log.e("hV fb"," Reward Received ");
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {
                        Log.e("hV fb"," Server success! ");
                    }

                    @Override
                    public void onRewardedAdServerFailed() {
                        Log.e("hV fb"," Server failure ");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Errors are logged only when they belong to the current interstitialAd
                        // instance.
                        if(ad == interstitialAd) {
                            Log.e("hV fb", " Interstitial ad failed to load: " + adError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(ad == interstitialAd) {
                            Log.e("hV fb", " Ad loaded. Click show to present! ");
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("hV fb"," Interstitial Clicked ");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("hV fb", "onLoggingImpression");
                        Log.e("hV fb"," Interstitial Impression ");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("hV fb"," Interstitial Displayed ");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("hV fb"," Interstitial Dismissed ");
                        // A new ad is requested after each dismissal, so a later save can show one
                        // again.
                        loadFBInterstitial();
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                        Log.e("hV fb"," Activity destroyed ");
                    }
                })
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();

        // Starts the first load with the listener and the VIDEO cache flag attached through the
        // config.
        interstitialAd.loadAd(interstitialAdConfig);
    }

    public void loadFBInterstitial(){
        // Requests an ad only while none is loaded, so calling it again after a load has finished
        // does nothing.
        if(interstitialAd != null && !interstitialAd.isAdLoaded()){
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        // Shows the ad only when it exists, has loaded and is not invalidated. Otherwise it just
        // logs, and saving goes on without an ad.
        if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated())
            Log.e("hV fb"," Ad not loaded. Click load to request an ad. ");
        else {
            if (interstitialAd != null && interstitialAd.isAdLoaded()){
                interstitialAd.show();
                Log.e("hV fb", " Ad loaded an show ad. ");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The ad's listener refers to this screen, so the ad is released with it.
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

}
