/*
 * Binds a list of galleries to rows, each with a thumbnail, name, date and a photo count line. A
 * tap on a row passes that gallery to the listener given to the constructor. The adapter keeps the
 * caller's list object, so the caller must call the notify methods after changing it.
 */
package com.norralix.gsii.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.gsii.R;
import com.norralix.gsii.model.Gallery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A row per gallery: its thumb, name, date and number of photos; a tap hands the gallery on.
 */
public class Gallery2Adapter extends RecyclerView.Adapter<Gallery2Adapter.ViewHolder> {

    /**
     * Used only to format the count string.
     */
    private Context mContext;
    private ArrayList<Gallery> galleries;
    private final OnItemClickListener listener;

    /**
     * The list is kept, not copied; all three arguments are stored as given.
     */
    public Gallery2Adapter(Context mContext, ArrayList<Gallery> galleries, OnItemClickListener listener) {
        this.mContext = mContext;
        this.galleries = galleries;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Gallery gallery = galleries.get(position);

        holder.name.setText(gallery.getName());
        holder.date.setText(gallery.getDate());
        // The gallery_photos string is formatted with the gallery's total.
        holder.count.setText(mContext.getString(R.string.gallery_photos, gallery.getTotal()));
        // A thumbnail is requested only when the URL is not null or empty. Otherwise no load is
        // made.
        if (gallery.getThumb() != null && !gallery.getThumb().isEmpty()) {
            Picasso.get().load(gallery.getThumb()).placeholder(R.drawable.ic_photo_placeholder).into(holder.thumb);
        }
        // The listener is set again on each bind, so a recycled row reports the gallery it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(gallery);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    /**
     * Looks up the four views once per created row, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name, date, count;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.gallery_thumb);
            name = itemView.findViewById(R.id.gallery_name);
            date = itemView.findViewById(R.id.gallery_date);
            count = itemView.findViewById(R.id.gallery_count);
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped gallery.
     */
    public interface OnItemClickListener {
        void onItemClick(Gallery gallery);
    }
}
