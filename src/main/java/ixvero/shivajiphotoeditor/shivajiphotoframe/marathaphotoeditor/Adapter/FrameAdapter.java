/*
 * Binds two parallel lists into RecyclerView rows inflated from list_item. images must hold
 * drawable resource ids as Integer, and names may hold anything with a string form, matched by
 * position. The count comes from images alone, so names must be at least as long. Taps and long
 * taps on a row go through the single ClickListener set with setOnItemClickListener, with the
 * row's adapter position at that moment.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.R;

import java.util.ArrayList;

/**
 * Horizontal list of pictures, each drawable in images shown with the name at the same index.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private final Context context;
    /**
     * Raw lists, cast only when a row binds. A non-Integer in images throws ClassCastException at
     * that point.
     */
    private final ArrayList names;
    private final ArrayList images;
    /**
     * Null until set; clicks and long clicks are ignored while it is null.
     */
    private ClickListener clickListener;

    public FrameAdapter(Context context, ArrayList names, ArrayList images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource((Integer) images.get(position));
        holder.name.setText(String.valueOf(names.get(position)));
    }

    @Override
    public int getItemCount() {
        // Only images decides the row count. A shorter names list throws when a row past its end
        // binds.
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            name = itemView.findViewById(R.id.item_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition is read at click time, so the position reflects any later
                // inserts or removals.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) {
                clickListener.onItemLongClick(getAdapterPosition(), v);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
