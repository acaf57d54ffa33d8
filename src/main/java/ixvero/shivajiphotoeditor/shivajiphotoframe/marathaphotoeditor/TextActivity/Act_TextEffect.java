/*
 * Lets the user type text and pick a colour from swatches. On done, non-blank text is drawn once
 * into a bitmap just large enough for it and stored in the static finalBitmapText, and
 * TextStickerActivity.isTextOK is set. The screen finishes in either case. The hand-off goes only
 * through these two static fields, so the receiving screen reads them after this one has closed.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.TextActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity.TextStickerActivity;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

/**
 * The user types a text and picks its colour; done renders it into finalBitmapText and tells
 * TextStickerActivity through isTextOK, which adds it as a sticker when it resumes.
 */
public class Act_TextEffect extends AppCompatActivity {

    /**
     * Static so it outlives this activity; each successful done overwrites it.
     */
    public static Bitmap finalBitmapText;
    EditText et_text;
    /**
     * Black until a swatch is tapped.
     */
    int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_effect);
        et_text = findViewById(R.id.et_text);

        // Each swatch gives the text its own background colour.
        LinearLayout colors = findViewById(R.id.ll_colors);
        // Every child of ll_colors is treated as a swatch, and its background must be a
        // ColorDrawable or the cast throws on tap.
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textColor = ((ColorDrawable) v.getBackground()).getColor();
                    et_text.setTextColor(textColor);
                }
            });
        }

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text with only spaces counts as empty because the check trims. The bitmap is
                // drawn from the untrimmed text, spaces included.
                String text = et_text.getText().toString();
                // An empty text adds nothing: isTextOK stays false.
                if (!text.trim().isEmpty()) {
                    finalBitmapText = textBitmap(text);
                    TextStickerActivity.isTextOK = true;
                }
                // Finishes in both cases, so blank text simply returns to the previous screen.
                finish();
            }
        });
    }

    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // 48 dp converted to pixels with the screen density.
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance, and height runs from ascent to descent. For example, an
        // ascent of -44.5 and a descent of 11.7 give a height of ceil(56.2) = 57.
        int width = (int) Math.ceil(paint.measureText(text));
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        // createBitmap rejects a zero size, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tops of the tallest glyphs touch the bitmap's top
        // edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
