/*
 * Decodes the file whose path comes in the imagurl extra into the preview. On share, it wraps that
 * same path in a content Uri from the app's FileProvider, whose authority is the package name plus
 * ".provider", and offers it through a chooser as a jpeg send.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.io.File;

/**
 * Shows the saved picture (extra "imagurl", a file path) and shares it as a content Uri.
 */
public class ShareActivity extends AppCompatActivity {

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Kept in a field so the share click later wraps the same file that the preview decoded.
        imagePath = getIntent().getStringExtra("imagurl");
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(BitmapFactory.decodeFile(imagePath));

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(ShareActivity.this,
                        getPackageName() + ".provider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the app picked in the chooser read the Uri without any storage permission
                // of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
