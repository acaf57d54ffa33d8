/*
 * Feeds a grid with one square ImageView per drawable id in stickers. It reuses the view the grid
 * passes back when there is one. getItem returns the boxed id, and getItemId returns the position.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of sticker drawables; getItem gives the drawable's resource id.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes any recycled view is an ImageView made by this method.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 64 dp in pixels; for example, density 2 gives a 128 px square. The size is set only
            // when a view is created, and recycled views keep theirs.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        imageView.setImageResource(stickers.get(position));
        return imageView;
    }
}
