/*
 * A FrameAdapter under another name: names and drawable ids go straight to it, and nothing is
 * overridden.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter;

import android.content.Context;

import java.util.ArrayList;

public class Overlay_Adapter extends FrameAdapter {

    public Overlay_Adapter(Context context, ArrayList names, ArrayList images) {
        super(context, names, images);
    }
}
