/*
 * Gson model of one home banner, holding the address of its image.
 */
package com.torsabex.app.models;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("image") public String image;
}
