/*
 * Checks the purchased-courses list for a signed-in user: the empty message when nothing is
 * bought, and with one purchase a row that opens the lessons by course id.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.activities.MyCoursesActivity;
import com.torsabex.app.activities.WatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void noPurchaseShowsTheEmptyMessage() throws Exception {
        StandIn.logIn("asha@example.in");
        MyCoursesActivity mine = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        View empty = mine.findViewById(R.id.tvEmpty);
        // The empty message shows only after the reply arrives, so the test waits for it.
        StandIn.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBoughtCourseOpensItsLessonsByTheCourseId() throws Exception {
        // The first purchase on a fresh backend gets purchase id 1, which differs from course id 3
        // and so shows which of the two the row sends.
        StandIn.buy(StandIn.logIn("asha@example.in"), 3);
        MyCoursesActivity mine = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerCourses);
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("Web Design Basics", StandIn.text(list, 0, R.id.tvTitle));
        // The empty message hides once a course is listed.
        assertEquals(View.GONE, mine.findViewById(R.id.tvEmpty).getVisibility());

        list.getChildAt(0).performClick();
        Intent watch = shadowOf(mine).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        // The row's own id is the purchase's (1); the course is 3.
        assertEquals(3, watch.getIntExtra("course_id", 0));
    }
}
