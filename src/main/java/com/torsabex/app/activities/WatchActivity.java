/*
 * Fetches the lessons of one course using the session token and the "course_id" extra, then hands
 * the chapters to ChapterAdapter. Tapping a video loads its URL into the WebView above the list. A
 * refused or failed fetch shows a message and closes the screen. The course title in the bar
 * appears only once the reply arrives.
 */
package com.torsabex.app.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.R;
import com.torsabex.app.adapters.ChapterAdapter;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lessons of a bought course, identified by the "course_id" extra: every video is unlocked and a
 * tapped one plays in the web player.
 */
public class WatchActivity extends AppCompatActivity {

    private int courseId;
    private SessionManager session;
    private WebView youtubeWebView;
    private ChapterAdapter chapterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        session = new SessionManager(this);
        // A missing extra gives 0, and the call is made with it all the same.
        courseId = getIntent().getIntExtra("course_id", 0);

        youtubeWebView = findViewById(R.id.youtubeWebView);
        // The player pages loaded here run scripts, which WebView blocks unless this is enabled.
        youtubeWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps the player inside the app instead of opening a browser
        youtubeWebView.setWebViewClient(new WebViewClient());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerChapters = findViewById(R.id.recyclerChapters);
        recyclerChapters.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter = new ChapterAdapter(this);
        // The position is not used; each tap replaces whatever page the WebView was showing.
        chapterAdapter.setOnVideoClickListener((video, position) -> youtubeWebView.loadUrl(video.videoUrl));
        recyclerChapters.setAdapter(chapterAdapter);

        loadWatch();
    }

    private void loadWatch() {
        ApiClient.getService().getWatch(session.getToken(), courseId)
                .enqueue(new Callback<ApiResponse.Watch>() {
                    @Override
                    public void onResponse(Call<ApiResponse.Watch> call, Response<ApiResponse.Watch> response) {
                        ApiResponse.Watch body = response.body();
                        // Not bought or not logged in: the server says why and the screen closes.
                        if (!response.isSuccessful() || body == null || !body.success) {
                            Toast.makeText(WatchActivity.this, ApiClient.messageOf(response), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        // A successful reply may still lack either part, so the title and the
                        // chapters are each guarded on their own.
                        if (getSupportActionBar() != null && body.course != null) {
                            getSupportActionBar().setTitle(body.course.title);
                        }
                        if (body.chapters != null) {
                            // true is passed alongside the chapters; a null list leaves the
                            // adapter as it was.
                            chapterAdapter.setChapters(body.chapters, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse.Watch> call, Throwable t) {
                        Toast.makeText(WatchActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                        // Without the lessons there is nothing to show, so a network failure also
                        // closes the screen.
                        finish();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
