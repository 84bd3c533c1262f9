/*
 * Gson model of a course listing: title, image, description, selling price, list price and a
 * whole-number discount. Fields missing from the JSON stay at 0 or null.
 */
package com.torsabex.app.models;

import com.google.gson.annotations.SerializedName;

public class Course {
    @SerializedName("id")          public int id;
    /** Set in My Courses, where each row is a purchase that names its course here. */
    @SerializedName("course_id")   public int courseId;
    @SerializedName("title")       public String title;
    @SerializedName("price")       public double price;
    @SerializedName("mrp")         public double mrp;
    @SerializedName("discount")    public int discount;
    @SerializedName("image")       public String image;
    @SerializedName("description") public String description;
}
