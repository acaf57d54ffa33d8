/*
 * Opens the system picker for any image type. When a Uri comes back, its stream is decoded into
 * the shared Glob.bitmap, and Edit_Activity opens only when decoding gave a picture. On API 23 to
 * 28 it asks for write permission when the screen is created.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Globle.Glob;
import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.io.InputStream;

/**
 * The launcher: the user picks a photo from the gallery; it is decoded into Glob.bitmap and the
 * editing screen opens.
 */
public class Start_Activity extends AppCompatActivity {

    /**
     * Sent with the picker request and checked on return, so results of other requests are
     * ignored.
     */
    private static final int PICK_IMAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Saving into the public Pictures folder needs this permission on API 23 to 28 only.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, a result of another request, or no Uri returns here, leaving Glob.bitmap and
        // the screen as they were.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether the decode succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null for data it cannot read as a picture, and the null check
            // below catches that.
            Glob.bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("Start_Activity", "cannot read the picked picture", e);
            // When the Uri cannot be opened or read, the log records it and the screen stays put.
            return;
        }
        // A null decode ends here with no screen change.
        if (Glob.bitmap != null) {
            startActivity(new Intent(this, Edit_Activity.class));
        }
    }
}
