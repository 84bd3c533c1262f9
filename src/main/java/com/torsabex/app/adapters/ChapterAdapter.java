/*
 * Shows a list of chapters, each of which can expand to show a nested list of its videos. Tapping
 * a chapter row flips the isExpanded flag on that Chapter object and rebinds the row. An expanded
 * row gets a fresh VideoAdapter over the chapter's videos, carrying the allUnlocked flag from
 * setChapters and the current click listener. A video is playable when everything is unlocked or
 * the video is free, and only playable rows pass taps to the listener. Each nested adapter copies
 * the listener when it is created, so a listener set later only reaches rows that are bound again.
 */
package com.torsabex.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.R;
import com.torsabex.app.models.Chapter;
import com.torsabex.app.models.Video;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(Video video, int videoPosition);
    }

    private final Context context;
    /**
     * Replaced as a whole by setChapters. It starts empty so that getItemCount returns zero before
     * any data arrives.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Applies to every chapter's videos. When true, each video is playable whatever its isFree
     * flag says.
     */
    private boolean allUnlocked = false;
    private OnVideoClickListener videoClickListener;

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    /**
     * Stores the caller's list itself and redraws every row, so each expanded chapter rebuilds its
     * nested list with the new unlock state.
     */
    public void setChapters(List<Chapter> chapters, boolean allUnlocked) {
        this.chapters = chapters;
        this.allUnlocked = allUnlocked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        Chapter chapter = chapters.get(position);
        holder.tvChapterTitle.setText(chapter.title);

        // Expand/collapse logic
        holder.ivArrow.setRotation(chapter.isExpanded ? 180f : 0f);
        if (chapter.isExpanded) {
            holder.innerRecycler.setVisibility(View.VISIBLE);
            // Create video adapter inline
            VideoAdapter vAdapter = new VideoAdapter(chapter.videos, allUnlocked, videoClickListener);
            holder.innerRecycler.setAdapter(vAdapter);
        } else {
            holder.innerRecycler.setVisibility(View.GONE);
        }

        // Toggle expansion on click
        holder.itemView.setOnClickListener(v -> {
            chapter.isExpanded = !chapter.isExpanded;
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() { return chapters.size(); }

    // ── VH ───────────────────────────────────────────────────────────
    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView tvChapterTitle;
        ImageView ivArrow;
        RecyclerView innerRecycler;

        ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChapterTitle = itemView.findViewById(R.id.tvChapterTitle);
            ivArrow        = itemView.findViewById(R.id.ivArrow);
            innerRecycler  = itemView.findViewById(R.id.innerRecycler);
            // The layout manager is attached once per holder, while the adapter is swapped on each
            // bind.
            innerRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    // ── Inner Video Adapter ──────────────────────────────────────────
    static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        private final List<Video> videos;
        private final boolean allUnlocked;
        private final OnVideoClickListener listener;

        VideoAdapter(List<Video> videos, boolean allUnlocked, OnVideoClickListener listener) {
            this.videos = videos;
            this.allUnlocked = allUnlocked;
            this.listener = listener;
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder h, int pos) {
            Video video = videos.get(pos);
            // For example, allUnlocked false with isFree false hides the play icon, shows the
            // lock, dims the row to 0.6 and removes its click. If either flag is true, the row
            // shows play at full opacity.
            boolean canPlay = allUnlocked || video.isFree;

            h.tvVideoTitle.setText(video.title);
            h.ivLock.setVisibility(canPlay ? View.GONE : View.VISIBLE);
            h.ivPlay.setVisibility(canPlay ? View.VISIBLE : View.GONE);
            h.itemView.setAlpha(canPlay ? 1f : 0.6f);

            // With no listener, even a playable row gets no click handler.
            if (canPlay && listener != null) {
                h.itemView.setOnClickListener(v -> listener.onVideoClick(video, pos));
            } else {
                // Recycled views must not keep a listener from a playable video
                h.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() { return videos != null ? videos.size() : 0; }

        static class VideoViewHolder extends RecyclerView.ViewHolder {
            TextView tvVideoTitle;
            TextView ivLock, ivPlay;

            VideoViewHolder(@NonNull View v) {
                super(v);
                tvVideoTitle = v.findViewById(R.id.tvVideoTitle);
                ivLock       = v.findViewById(R.id.ivLock);
                ivPlay       = v.findViewById(R.id.ivPlay);
            }
        }
    }
}
