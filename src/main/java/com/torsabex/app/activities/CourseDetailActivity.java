/*
 * Shows one course's details, fetched by the course_id extra, and offers either playback or
 * purchase depending on whether the reply marks the course as purchased. onCreate binds the views
 * and the chapter adapter, then starts loadCourseDetail. The reply arrives on the main thread,
 * stores the course and purchase flag in fields and hands the body to populateUI, which fills the
 * views and wires btnAction. The pending call is kept in detailCall so onDestroy can cancel it,
 * and onFailure tells that cancel apart from a real network error.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsabex.app.R;
import com.torsabex.app.adapters.ChapterAdapter;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.models.Course;
import com.torsabex.app.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailActivity extends AppCompatActivity {

    /**
     * Id from the launching intent, or 0 when the extra is absent; it is sent to the server and
     * passed unchanged to WatchActivity or BuyActivity.
     */
    private int courseId;
    private SessionManager session;
    private ImageView imgCourse;
    private TextView tvTitle, tvPrice, tvMrp, tvDiscount, tvDescription;
    private Button btnAction;
    private RecyclerView recyclerChapters;
    private ProgressBar progressBar;
    private ChapterAdapter chapterAdapter;
    private Call<ApiResponse.CourseDetail> detailCall;
    
    private Course currentCourse;
    /**
     * Changes only on a successful reply and stays false until then; it decides both the button
     * action and the flag the chapter adapter receives.
     */
    private boolean isPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        session = new SessionManager(this);
        courseId = getIntent().getIntExtra("course_id", 0);

        imgCourse = findViewById(R.id.imgCourse);
        tvTitle = findViewById(R.id.tvTitle);
        tvPrice = findViewById(R.id.tvPrice);
        tvMrp = findViewById(R.id.tvMrp);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvDescription = findViewById(R.id.tvDescription);
        btnAction = findViewById(R.id.btnAction);
        recyclerChapters = findViewById(R.id.recyclerChapters);
        progressBar = findViewById(R.id.progressBar);

        // Up arrow in the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerChapters.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter = new ChapterAdapter(this);
        recyclerChapters.setAdapter(chapterAdapter);

        loadCourseDetail();
    }

    private void loadCourseDetail() {
        progressBar.setVisibility(View.VISIBLE);
        // A guest sends null in place of a token. The session is read once here, so logging in
        // later does not change this reply.
        String token = session.isLoggedIn() ? session.getToken() : null;
        
        detailCall = ApiClient.getService().getCourseDetail(courseId, token);
        detailCall.enqueue(new Callback<ApiResponse.CourseDetail>() {
                    @Override
                    public void onResponse(Call<ApiResponse.CourseDetail> call, Response<ApiResponse.CourseDetail> response) {
                        progressBar.setVisibility(View.GONE);
                        // A non-2xx reply or an empty body only hides the spinner: the views keep
                        // their layout defaults and btnAction gets no listener.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResponse.CourseDetail body = response.body();
                            currentCourse = body.course;
                            isPurchased = body.isPurchased;
                            populateUI(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse.CourseDetail> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // A call cancelled because the screen was left shows no message.
                        if (!call.isCanceled()) {
                            Toast.makeText(CourseDetailActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void populateUI(ApiResponse.CourseDetail body) {
        Course c = body.course;
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(c.title);
        }

        Glide.with(this).load(c.image).into(imgCourse);
        tvTitle.setText(c.title);
        // %.0f rounds to a whole number, so a price of 499.5 shows as ₹500 and 499.0 as ₹499.
        tvPrice.setText(String.format("₹%.0f", c.price));
        tvMrp.setText(String.format("₹%.0f", c.mrp));
        // OR-ing keeps the existing paint flags and adds the strike-through, so the MRP is drawn
        // crossed out next to the selling price.
        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        
        // With a discount of 25 the label reads "25% OFF"; zero or a negative value leaves the
        // view as the layout defines it.
        if (c.discount > 0) {
            tvDiscount.setText(c.discount + "% OFF");
            tvDiscount.setVisibility(View.VISIBLE);
        }
        
        tvDescription.setText(c.description);
        
        // The adapter receives the purchase flag along with the list; a null list leaves the
        // adapter untouched.
        if (body.chapters != null) {
            chapterAdapter.setChapters(body.chapters, isPurchased);
        }

        if (isPurchased) {
            btnAction.setText("Start Learning");
            btnAction.setOnClickListener(v -> {
                Intent intent = new Intent(this, WatchActivity.class);
                intent.putExtra("course_id", courseId);
                startActivity(intent);
            });
        } else {
            btnAction.setText("Buy Now  ₹" + String.format("%.0f", c.price));
            btnAction.setOnClickListener(v -> {
                // Login is checked at click time rather than load time: a guest goes to
                // LoginActivity, and a user who logged in meanwhile goes straight to BuyActivity.
                if (!session.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, BuyActivity.class);
                    intent.putExtra("course_id", courseId);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone is dropped.
        detailCall.cancel();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, returning to whichever screen opened this one.
        finish();
        return true;
    }
}
