/*
 * Checks the home screen. It covers the banner slider and the latest-courses grid loaded from the
 * backend, the drawer and bottom-bar items that open other screens, Back with the drawer open, the
 * share item, and the toast when the backend is down. startHome waits until all three courses are
 * bound before a test looks at the screen.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.torsabex.app.activities.CoursesActivity;
import com.torsabex.app.activities.HelpActivity;
import com.torsabex.app.activities.HomeActivity;
import com.torsabex.app.activities.MyCoursesActivity;
import com.torsabex.app.activities.ProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerCourses);
        // Three rows means every course has been bound.
        StandIn.await(() -> grid.getChildCount() == 3);
        return home;
    }

    @Test
    public void startShowsTheBannersAndTheLatestCoursesAndSlidesEveryThreeSeconds() {
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.recyclerCourses);
        // Latest means id descending, so course 3 comes first.
        assertEquals("Web Design Basics", StandIn.text(grid, 0, R.id.tvTitle));
        assertEquals("Android App Development", StandIn.text(grid, 1, R.id.tvTitle));
        assertEquals("Python for Beginners", StandIn.text(grid, 2, R.id.tvTitle));

        ViewPager2 banners = home.findViewById(R.id.bannerViewPager);
        assertEquals(2, banners.getAdapter().getItemCount());
        assertEquals(0, banners.getCurrentItem());
        // idleFor moves the main looper's clock forward and runs what falls due, here the slider's
        // step to the next banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banners.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With two banners the slider wraps from the last back to the first.
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void drawerAndBottomBarOpenTheirScreensAndBackClosesTheDrawerFirst() {
        HomeActivity home = startHome();
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigationView)).getMenu();
        // Each pair is a drawer item id and the index in screens of the screen it must open.
        int[][] drawerItems = {{R.id.drawer_courses, 0}, {R.id.drawer_my_courses, 1},
                {R.id.drawer_profile, 2}, {R.id.drawer_help, 3}};
        Class<?>[] screens = {CoursesActivity.class, MyCoursesActivity.class, ProfileActivity.class,
                HelpActivity.class};
        for (int[] item : drawerItems) {
            // Runs the drawer's item listener as a tap would; the started intent is taken off the
            // queue each time.
            drawer.performIdentifierAction(item[0], 0);
            assertEquals(screens[item[1]].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        drawer.performIdentifierAction(R.id.drawer_home, 0);
        // Home is the current screen, so nothing starts.
        assertNull(shadowOf(home).getNextStartedActivity());

        BottomNavigationView bottomNav = home.findViewById(R.id.bottomNav);
        // The bottom bar's items open the first three screens, in the same order.
        int[] bottomItems = {R.id.nav_courses, R.id.nav_my_courses, R.id.nav_profile};
        for (int i = 0; i < bottomItems.length; i++) {
            bottomNav.setSelectedItemId(bottomItems[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        home.findViewById(R.id.btnMenu).performClick();
        settle(drawerLayout);
        // The menu button opens the drawer on the start side.
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the drawer and leaves the activity running.
        home.onBackPressed();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // With the drawer closed, Back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Ends the drawer's slide, which moves on when drawn, and nothing draws here. */
    private static void settle(DrawerLayout drawerLayout) {
        // Each round moves the clock a second and then has the layout take the slide's next step,
        // as drawing would.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void shareAppOpensTheChooserWithTheShareText() {
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.drawer_share_app, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Learn with TorsaBex"));
    }

    @Test
    public void aStoppedBackendGivesTheNetworkErrorToast() {
        // Stopped before the screen starts, so the home call cannot connect.
        standIn.stop();
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix is checked; whatever follows it is not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
    }
}
