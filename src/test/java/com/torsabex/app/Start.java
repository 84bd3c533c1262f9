/*
 * Runs as a Robolectric test but only prints. It finds the launcher activity the manifest declares
 * and builds it against a fresh backend. It then waits until every course in the grid's adapter
 * has a row and prints the banner count and each course's title and price.
 */
package com.torsabex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test (see README): the backend stand-in, then the manifest's launcher activity
 * under Robolectric, pointed at it, printing what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager gives the manifest's main launcher intent, whose component names the
        // activity class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView courses = home.findViewById(R.id.recyclerCourses);
        // The first condition rules out the empty list before the reply; the second waits until
        // every adapter item has been laid out.
        StandIn.await(() -> courses.getChildCount() > 0
                && courses.getChildCount() == courses.getAdapter().getItemCount());

        System.out.println(launcher.getSimpleName() + " shows "
                + ((ViewPager2) home.findViewById(R.id.bannerViewPager)).getAdapter().getItemCount()
                + " banners and the latest courses:");
        for (int i = 0; i < courses.getChildCount(); i++) {
            System.out.println("  " + StandIn.text(courses, i, R.id.tvTitle) + "  "
                    + StandIn.text(courses, i, R.id.tvPrice));
        }
    }
}
