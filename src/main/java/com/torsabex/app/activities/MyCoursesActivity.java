/*
 * Lists the courses the logged-in user has bought in a single-column list, loaded with the session
 * token when the screen is created and on each pull-to-refresh. A successful reply either fills
 * the adapter or clears it and shows tvEmpty. Tapping an entry opens WatchActivity directly rather
 * than the detail screen.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsabex.app.R;
import com.torsabex.app.adapters.CourseAdapter;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCoursesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private CourseAdapter adapter;
    private SessionManager session;
    private ProgressBar progressBar;
    /**
     * Empty-state message, shown or hidden on each successful reply, opposite to whether the list
     * has entries.
     */
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);

        session = new SessionManager(this);
        recyclerView = findViewById(R.id.recyclerCourses);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        progressBar = findViewById(R.id.progressBar);
        tvEmpty = findViewById(R.id.tvEmpty);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("My Courses");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter(new ArrayList<>(), course -> {
            // Clicking a purchased course goes straight to WatchActivity
            Intent intent = new Intent(this, WatchActivity.class);
            // A positive courseId takes priority over id: courseId 12 with id 3 opens course 12,
            // while courseId 0 falls back to id 3.
            intent.putExtra("course_id", course.courseId > 0 ? course.courseId : course.id);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this::loadMyCourses);
        loadMyCourses();
    }

    private void loadMyCourses() {
        progressBar.setVisibility(View.VISIBLE);
        // The token is read on every load, so a refresh after logging in again uses the current
        // one.
        ApiClient.getService().getMyCourses(session.getToken())
                .enqueue(new Callback<ApiResponse.MyCourses>() {
                    @Override
                    public void onResponse(Call<ApiResponse.MyCourses> call, Response<ApiResponse.MyCourses> response) {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // A non-2xx reply or an empty body leaves both the list and tvEmpty as
                        // they were; only the spinners stop.
                        if (response.isSuccessful() && response.body() != null) {
                            // A null or empty list clears the adapter and shows tvEmpty.
                            if (response.body().courses != null && !response.body().courses.isEmpty()) {
                                adapter.updateData(response.body().courses);
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                // A fresh empty list is passed instead of null, so the adapter is
                                // cleared.
                                adapter.updateData(new ArrayList<>());
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse.MyCourses> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // After a failure the list keeps whatever it showed before.
                        Toast.makeText(MyCoursesActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, returning to whichever screen opened this one.
        finish();
        return true;
    }
}
