/*
 * Lists all courses in a two-column grid and reloads them from the server when the sort choice
 * changes, when a search is submitted from the keyboard, or when the user pulls to refresh. Each
 * reload reads the current search text and currentSort and replaces the adapter's data on success.
 * Tapping a course opens CourseDetailActivity with its id.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsabex.app.R;
import com.torsabex.app.adapters.CourseAdapter;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private EditText etSearch;
    private Spinner spinnerSort;
    private CourseAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Sort key sent with every load; the empty string matches the first spinner option and stays
     * until another one is picked.
     */
    private String currentSort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);

        recyclerView = findViewById(R.id.recyclerCourses);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        etSearch = findViewById(R.id.etSearch);
        spinnerSort = findViewById(R.id.spinnerSort);
        progressBar = findViewById(R.id.progressBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("All Courses");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CourseAdapter(new ArrayList<>(), course -> {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("course_id", course.id);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);

        // Sort spinner
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(this,
                R.array.sort_options, android.R.layout.simple_spinner_item);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(sortAdapter);
        spinnerSort.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // The index follows the order of R.array.sort_options, so both must stay aligned:
                // position 2 sends "price_low". The spinner also reports its initial selection,
                // which reloads with the first key.
                String[] vals = {"", "latest", "price_low", "price_high"};
                currentSort = vals[position];
                loadCourses();
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        // Search
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action, not only search, triggers a reload. Returning true consumes it,
            // so the keyboard's default handling for that action does not run.
            loadCourses();
            return true;
        });

        swipeRefresh.setOnRefreshListener(this::loadCourses);
        loadCourses();
    }

    private void loadCourses() {
        progressBar.setVisibility(View.VISIBLE);
        // Surrounding spaces are not sent, and an empty box sends an empty search string.
        String search = etSearch.getText().toString().trim();
        ApiClient.getService().getCourses(search, currentSort)
                .enqueue(new Callback<ApiResponse.Courses>() {
                    @Override
                    public void onResponse(Call<ApiResponse.Courses> call, Response<ApiResponse.Courses> response) {
                        progressBar.setVisibility(View.GONE);
                        // Both the progress bar and the pull-to-refresh spinner are cleared, since
                        // either kind of start can lead to this reply.
                        swipeRefresh.setRefreshing(false);
                        // The body and its list must both be present; otherwise the grid keeps its
                        // previous contents.
                        if (response.isSuccessful() && response.body() != null && response.body().courses != null) {
                            adapter.updateData(response.body().courses);
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse.Courses> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // After a failure the grid keeps whatever it showed before.
                        Toast.makeText(CoursesActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
