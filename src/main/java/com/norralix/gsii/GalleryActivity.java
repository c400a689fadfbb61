package com.norralix.gsii;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.Photo;
import com.norralix.gsii.sqlite.EventDatabase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the cached photos under the gallery's name, given in the "name" extra. The Photo table
 * keeps no gallery id, so every cached photo is shown.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setTitle(getIntent().getStringExtra("name"));

        final ArrayList<Photo> photos = new DAOFactory().createPhotoDAOImplem().select(EventDatabase.getInstance(this));
        findViewById(R.id.gallery_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView list = findViewById(R.id.gallery_photos);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Photo photo = photos.get(position);
                ((TextView) holder.itemView.findViewById(R.id.photo_desc)).setText(photo.getDesc());
                if (photo.getImage() != null && !photo.getImage().isEmpty()) {
                    Picasso.get().load(photo.getImage()).placeholder(R.drawable.ic_photo_placeholder).into((ImageView) holder.itemView.findViewById(R.id.photo_img));
                }
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }
}
