/*
 * Binds challenges to expandable rows. Each bind clears the row's task area, collapses it, and
 * rebuilds one task row per entry parsed with Gson from the challenge's task_array JSON. A tap on
 * the challenge toggles the task area and reports the challenge with its position. A tap on a task
 * reports the challenge and that task. Both go to the one listener given to the constructor.
 */
package com.norralix.gsii.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norralix.gsii.R;
import com.norralix.gsii.model.Gamification;
import com.norralix.gsii.model.Task;

import java.util.ArrayList;

/**
 * A row per challenge: title and description. A tap shows or hides its tasks, read from the JSON in
 * task_array, and a tap on a task hands both on.
 */
public class GamificationAdapter extends RecyclerView.Adapter<GamificationAdapter.ViewHolder> {

    /**
     * Used to inflate the task rows and to format their points.
     */
    private Context mContext;
    private ArrayList<Gamification> gamifications;
    private final OnItemClickListener listener;

    /**
     * The list is kept by reference, so changes to it need a notify call.
     */
    public GamificationAdapter(Context mContext, ArrayList<Gamification> gamifications, OnItemClickListener listener) {
        this.mContext = mContext;
        this.gamifications = gamifications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Gamification gamification = gamifications.get(position);

        holder.title.setText(gamification.getTitle());
        holder.desc.setText(gamification.getDesc());
        // Rows are recycled, so task rows from the previous challenge are removed before new ones
        // are added.
        holder.tasks.removeAllViews();
        // Each bind starts collapsed, so a recycled row does not show expanded by carry-over.
        holder.tasks.setVisibility(View.GONE);

        // Gson returns null for a null or empty string, which the loop below replaces with an
        // empty array, so such a challenge gets no task rows.
        Task[] tasks = new Gson().fromJson(gamification.getTask_array(), Task[].class);
        for (final Task task : tasks == null ? new Task[0] : tasks) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_task, holder.tasks, false);
            ((TextView) row.findViewById(R.id.task_title)).setText(task.getTitle());
            ((TextView) row.findViewById(R.id.task_points)).setText(mContext.getString(R.string.task_points, task.getPoints_user(), task.getPoints()));
            // The challenge and the task are final, so this listener reports the pair it was built
            // with.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTaskClick(gamification, task);
                }
            });
            holder.tasks.addView(row);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and GONE only; a row is collapsed again on its next
                // bind.
                holder.tasks.setVisibility(holder.tasks.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // getAdapterPosition gives the row's current position, which is
                // RecyclerView.NO_POSITION if the row is no longer bound to an item.
                listener.onItemClick(gamification, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return gamifications.size();
    }

    /**
     * Holds the title, the description and the container the task rows are added to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, desc;
        LinearLayout tasks;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gamification_title);
            desc = itemView.findViewById(R.id.gamification_desc);
            tasks = itemView.findViewById(R.id.gamification_tasks);
        }
    }

    /**
     * onItemClick is called for a tap on a challenge row and onTaskClick for a tap on one of its
     * task rows.
     */
    public interface OnItemClickListener {
        void onItemClick(Gamification gamification, int pos);
        void onTaskClick(Gamification gamification, Task task);
    }
}
