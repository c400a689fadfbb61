/*
 * Binds attendees to rows with a round picture and a full name, and passes the tapped attendee to
 * the listener. Pictures load through Picasso with RoundedBitmap's circle transform. An attendee
 * with no image gets the flat avatar resource instead. The list is kept by reference, as
 * MapFavoritesFragment relies on when it refills it.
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

import com.norralix.gsii.CustomView.RoundedBitmap;
import com.norralix.gsii.R;
import com.norralix.gsii.model.Attendee;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * An attendee per item: round picture (the flat avatar when there is none) and name; a tap hands
 * the attendee on.
 */
public class SuggestedAttendeesAdapter extends RecyclerView.Adapter<SuggestedAttendeesAdapter.ViewHolder> {

    /**
     * Passed to the Attendee getters, which take a context.
     */
    private Context mContext;
    private ArrayList<Attendee> attendees;
    private final OnItemClickListener listener;

    /**
     * The list is stored as given, so a caller can clear and refill it and then notify.
     */
    public SuggestedAttendeesAdapter(Context mContext, ArrayList<Attendee> attendees, OnItemClickListener listener) {
        this.mContext = mContext;
        this.attendees = attendees;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_attendee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Attendee attendee = attendees.get(position);

        // Each part is trimmed and then the whole, so "Ana " with an empty last name shows as
        // "Ana" and has no trailing space.
        holder.name.setText((attendee.getName(mContext).trim() + " " + attendee.getLastName(mContext).trim()).trim());
        // getImg must not return null, since isEmpty is called on it.
        if (attendee.getImg(mContext).isEmpty()) {
            // The avatar is set from resources with no Picasso load.
            holder.picture.setImageResource(R.mipmap.ic_flat_avatar);
        } else {
            // Picasso runs the transform off the main thread and caches its result under the
            // "rounded" key.
            Picasso.get().load(attendee.getImg(mContext)).transform(new RoundedBitmap.BitmapTransform()).into(holder.picture);
        }
        // Set on each bind so a recycled row reports the attendee it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(attendee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendees.size();
    }

    /**
     * Holds the picture and name views, looked up once per created row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.suggested_img);
            name = itemView.findViewById(R.id.suggested_name);
        }
    }

    /**
     * Implemented by MapFavoritesFragment to open the tapped attendee's profile.
     */
    public interface OnItemClickListener {
        void onItemClick(Attendee att);
    }
}
