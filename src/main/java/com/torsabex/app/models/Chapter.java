/*
 * Gson model of a course chapter: its title and its videos, plus an expanded flag that lives only
 * on screen.
 */
package com.torsabex.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Chapter {
    @SerializedName("title")  public String title;
    @SerializedName("videos") public List<Video> videos;
    /** Screen state for ChapterAdapter, never read from or written to JSON. */
    public transient boolean isExpanded;
}
