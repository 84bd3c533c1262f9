/*
 * Builds the home screen: a drawer and a bottom navigation bar that launch the other screens, a
 * banner pager that advances on its own, and a two-column grid of the latest courses, all filled
 * by one home request in loadHome. The reply sets the banner adapter and bannerCount, then starts
 * the slide loop only if the activity is resumed. onResume and onPause start and stop that loop as
 * the screen comes and goes. The loop is a Runnable kept in autoSlideRunnable that reposts itself
 * on a main-looper Handler every 3000 ms, so stopAutoSlide must remove that same instance to end
 * it.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.torsabex.app.R;
import com.torsabex.app.adapters.BannerAdapter;
import com.torsabex.app.adapters.CourseAdapter;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView recyclerCourses;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ViewPager2 bannerViewPager;
    private DotsIndicator dotsIndicator;
    private CourseAdapter courseAdapter;
    private BannerAdapter bannerAdapter;
    private SessionManager session;

    // Auto-slide
    private final Handler autoSlideHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the one live slide loop, or null while stopped; the lambda reposts whatever this field
     * holds when it runs.
     */
    private Runnable autoSlideRunnable;
    /**
     * Banner count from the last reply that had any banners; it is 0 until then, and the pager
     * only moves when it is above 1.
     */
    private int bannerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        session = new SessionManager(this);

        // Views
        drawerLayout     = findViewById(R.id.drawerLayout);
        navigationView   = findViewById(R.id.navigationView);
        bannerViewPager  = findViewById(R.id.bannerViewPager);
        dotsIndicator    = findViewById(R.id.dotsIndicator);
        recyclerCourses  = findViewById(R.id.recyclerCourses);
        swipeRefresh     = findViewById(R.id.swipeRefresh);
        progressBar      = findViewById(R.id.progressBar);
        ImageButton btnMenu = findViewById(R.id.btnMenu);

        // Hamburger opens drawer
        btnMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        // Drawer navigation
        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer closes for every item, including unknown ones; returning true marks the
            // tapped item as selected.
            drawerLayout.closeDrawer(GravityCompat.START);
            int id = item.getItemId();

            if (id == R.id.drawer_home) {
                // Already on home — do nothing
                return true;
            } else if (id == R.id.drawer_courses) {
                startActivity(new Intent(this, CoursesActivity.class));
                return true;
            } else if (id == R.id.drawer_my_courses) {
                startActivity(new Intent(this, MyCoursesActivity.class));
                return true;
            } else if (id == R.id.drawer_profile) {
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            } else if (id == R.id.drawer_share_app) {
                shareApp();
                return true;
            } else if (id == R.id.drawer_help) {
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            }
            // Returning false leaves the checked item as it was.
            return false;
        });

        // Highlight home
        navigationView.setCheckedItem(R.id.drawer_home);

        // Course grid
        recyclerCourses.setLayoutManager(new GridLayoutManager(this, 2));
        courseAdapter = new CourseAdapter(new ArrayList<>(), course -> {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("course_id", course.id);
            startActivity(intent);
        });
        recyclerCourses.setAdapter(courseAdapter);

        // Bottom nav
        BottomNavigationView bottomNav = findViewById(R.id.bottomNav);
        // Set before the listener is attached, so marking Home here does not go through handleNav.
        bottomNav.setSelectedItemId(R.id.nav_home);
        bottomNav.setOnItemSelectedListener(item -> handleNav(item.getItemId()));

        // Swipe refresh
        swipeRefresh.setOnRefreshListener(this::loadHome);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        loadHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume auto-slide when returning to the screen
        if (bannerCount > 1) startAutoSlide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause auto-slide while in background
        stopAutoSlide();
    }

    private void startAutoSlide() {
        // Each run schedules the next one even when it does not move the pager, so the loop lasts
        // until stopAutoSlide removes it.
        autoSlideRunnable = () -> {
            if (bannerCount > 1) {
                // Wraps back to the first banner: with 3 banners, index 2 gives (2+1)%3 = 0.
                int next = (bannerViewPager.getCurrentItem() + 1) % bannerCount;
                // true animates the page change instead of jumping.
                bannerViewPager.setCurrentItem(next, true);
            }
            autoSlideHandler.postDelayed(autoSlideRunnable, 3000);
        };
        // The first advance comes 3000 ms after the start, not at once.
        autoSlideHandler.postDelayed(autoSlideRunnable, 3000);
    }

    private void stopAutoSlide() {
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
            // Clearing the field makes a second stop call do nothing.
            autoSlideRunnable = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen once the drawer is shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Open system share sheet with the site link */
    private void shareApp() {
        String shareText = "📚 Learn with TorsaBex! Amazing courses at great prices.\n"
                + "Download & explore: https://learning-app.example";

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser appears every time, even if the user has a default app for sharing text.
        startActivity(Intent.createChooser(sendIntent, "Share TorsaBex"));
    }

    private boolean handleNav(int itemId) {
        // Home is already showing, so it only reports success; unknown ids return false and leave
        // the bottom bar's selection unchanged.
        if (itemId == R.id.nav_home) return true;
        else if (itemId == R.id.nav_courses) { startActivity(new Intent(this, CoursesActivity.class)); return true; }
        else if (itemId == R.id.nav_my_courses) { startActivity(new Intent(this, MyCoursesActivity.class)); return true; }
        else if (itemId == R.id.nav_profile) { startActivity(new Intent(this, ProfileActivity.class)); return true; }
        return false;
    }

    private void loadHome() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getService().getHome().enqueue(new Callback<ApiResponse.Home>() {
            @Override
            public void onResponse(Call<ApiResponse.Home> call, Response<ApiResponse.Home> response) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse.Home home = response.body();

                    // A null or empty banner list leaves the pager, the dots and bannerCount as
                    // they were.
                    if (home.banners != null && !home.banners.isEmpty()) {
                        bannerAdapter = new BannerAdapter(home.banners);
                        bannerViewPager.setAdapter(bannerAdapter);
                        dotsIndicator.attachTo(bannerViewPager);
                        bannerViewPager.setVisibility(View.VISIBLE);
                        dotsIndicator.setVisibility(View.VISIBLE);

                        bannerCount = home.banners.size();
                        // Stop comes before start so a refresh does not leave two loops advancing
                        // the pager. A reply that comes while paused leaves the start to onResume.
                        stopAutoSlide();
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            startAutoSlide();
                        }
                    }

                    // A null course list keeps the grid from any earlier load.
                    if (home.latestCourses != null) {
                        courseAdapter.updateData(home.latestCourses);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse.Home> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // After a failure, banners and courses from any earlier load stay in place.
                Toast.makeText(HomeActivity.this, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
