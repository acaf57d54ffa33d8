/*
 * Keeps the picture from Glob.bitmap as an unchanged source and shows it. Each filter button
 * redraws that source through a colour matrix, so filters replace one another rather than stack,
 * and the original button shows the source again. Next writes whatever is shown back into
 * Glob.bitmap before TextStickerActivity opens, so the shared field is the hand-off between the
 * two screens.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

/**
 * Shows the composed picture from Glob.bitmap with one of four colour filters, each applied to the
 * unfiltered picture; next hands the picture as shown to TextStickerActivity.
 */
public class Filter_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_filter;
    /**
     * original is never drawn into; filtered starts as the same object and is what next passes on.
     */
    Bitmap original, filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        iv_filter = findViewById(R.id.iv_filter);
        original = Glob.bitmap;
        filtered = original;
        iv_filter.setImageBitmap(filtered);
        findViewById(R.id.btn_original).setOnClickListener(this);
        findViewById(R.id.btn_grey).setOnClickListener(this);
        findViewById(R.id.btn_sepia).setOnClickListener(this);
        findViewById(R.id.btn_invert).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh identity matrix on every click, so no earlier filter carries over.
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.btn_original:
                filtered = original;
                break;
            case R.id.btn_grey:
                matrix.setSaturation(0);
                filtered = applyFilter(matrix);
                break;
            case R.id.btn_sepia:
                // Grey first, then each channel is scaled. For example, a grey of 200 becomes red
                // 200, green 190 and blue 164.
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                // postConcat puts the tint after the grey step, so the tint works on the grey
                // values.
                matrix.postConcat(tint);
                filtered = applyFilter(matrix);
                break;
            case R.id.btn_invert:
                // Each colour channel becomes 255 minus itself and alpha is kept. For example, red
                // 30 becomes 225.
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                filtered = applyFilter(matrix);
                break;
            case R.id.btn_next:
                Glob.bitmap = filtered;
                startActivity(new Intent(this, TextStickerActivity.class));
                // Returns early because the picture on screen has not changed.
                return;
        }
        iv_filter.setImageBitmap(filtered);
    }

    private Bitmap applyFilter(ColorMatrix matrix) {
        // The result has the source's size and is drawn at 0,0, so every source pixel lands on the
        // same result pixel.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(original, 0, 0, paint);
        return result;
    }
}
