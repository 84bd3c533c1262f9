/*
 * Draws course cards from a list held by reference, showing the title, price, struck-through MRP,
 * an optional discount badge and an image loaded through Glide. Tapping either the card or its
 * enroll button calls the same listener with the bound Course. updateData swaps in a new list and
 * redraws every row.
 */
package com.torsabex.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsabex.app.R;
import com.torsabex.app.models.Course;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    public interface OnCourseClickListener {
        void onCourseClick(Course course);
    }

    private List<Course> courses;
    private final OnCourseClickListener listener;

    public CourseAdapter(List<Course> courses, OnCourseClickListener listener) {
        this.courses = courses;
        this.listener = listener;
    }

    public void updateData(List<Course> newCourses) {
        this.courses = newCourses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder h, int position) {
        Course c = courses.get(position);

        h.tvTitle.setText(c.title);
        // %.0f rounds to a whole number, so a price of 1299.0 shows as "₹1299" and 499.5 shows as
        // "₹500".
        h.tvPrice.setText(String.format("₹%.0f", c.price));
        h.tvMrp.setText(String.format("₹%.0f", c.mrp));
        // OR-ing keeps the view's existing paint flags and adds strike-through. Because this runs
        // on every bind, recycled views stay struck through.
        h.tvMrp.setPaintFlags(h.tvMrp.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        // A discount of zero or less hides the badge. Visibility is set both ways because a
        // recycled holder may have shown a badge before.
        if (c.discount > 0) {
            h.tvDiscount.setText(c.discount + "% OFF");
            h.tvDiscount.setVisibility(View.VISIBLE);
        } else {
            h.tvDiscount.setVisibility(View.GONE);
        }

        // The surface colour fills the view while the image loads, replacing whatever image the
        // recycled view last showed.
        Glide.with(h.itemView.getContext())
                .load(c.image)
                .placeholder(R.color.colorSurface)
                .into(h.imgCourse);

        // Both click targets capture the same Course, so the listener cannot tell which one was
        // tapped.
        h.itemView.setOnClickListener(v -> listener.onCourseClick(c));
        h.btnEnroll.setOnClickListener(v -> listener.onCourseClick(c));
    }

    @Override
    public int getItemCount() { return courses.size(); }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCourse;
        TextView tvTitle, tvPrice, tvMrp, tvDiscount, btnEnroll;

        CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCourse  = itemView.findViewById(R.id.imgCourse);
            tvTitle    = itemView.findViewById(R.id.tvTitle);
            tvPrice    = itemView.findViewById(R.id.tvPrice);
            tvMrp      = itemView.findViewById(R.id.tvMrp);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            btnEnroll  = itemView.findViewById(R.id.btnEnroll);
        }
    }
}
