/*
 * Binds each Banner to one inflated item_banner page, and Glide loads the banner's image into the
 * page's ImageView. The list is kept as given, not copied. Changes to it appear only after the
 * caller notifies the adapter.
 */
package com.torsabex.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsabex.app.R;
import com.torsabex.app.models.Banner;

import java.util.List;

/**
 * Pages of the home screen's banner carousel, one image each.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private final List<Banner> banners;

    public BannerAdapter(List<Banner> banners) {
        this.banners = banners;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Because Glide is tied to the item's context, it drops the load when that context goes
        // away. Calling into() on a recycled holder replaces the earlier request for the same
        // ImageView.
        Glide.with(holder.itemView.getContext())
                .load(banners.get(position).image)
                .into(holder.imgBanner);
    }

    @Override
    public int getItemCount() { return banners.size(); }

    /**
     * Caches the ImageView so binding does not search the view tree on every bind.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
        }
    }
}
