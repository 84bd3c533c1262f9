/*
 * Gson model of one lesson video: its title, whether it is free, and its player URL.
 */
package com.torsabex.app.models;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("title")     public String title;
    @SerializedName("is_free")   public boolean isFree;
    /** The embeddable player URL that WatchActivity loads. */
    @SerializedName("video_url") public String videoUrl;
}
