/*
 * Checks the course catalogue: the grid reloads from the backend for each sort choice and for a
 * search, and tapping a card opens its course page with the course id. Each step waits on the
 * grid's titles, since the grid changes only once the backend's reply is bound.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.activities.CourseDetailActivity;
import com.torsabex.app.activities.CoursesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Reads only the rows laid out, which here hold all three courses.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(StandIn.text(grid, i, R.id.tvTitle));
        }
        return titles;
    }

    private static void awaitTitles(RecyclerView grid, String... expected) {
        StandIn.await(() -> titles(grid).equals(Arrays.asList(expected)));
    }

    @Test
    public void searchAndEachSortOrderChangeTheGridAndATapOpensTheCourse() {
        CoursesActivity courses = Robolectric.buildActivity(CoursesActivity.class).setup().get();
        RecyclerView grid = courses.findViewById(R.id.recyclerCourses);
        String python = "Python for Beginners", android = "Android App Development", web = "Web Design Basics";
        // With no sort chosen the backend lists by id: courses 1, 2 and 3.
        awaitTitles(grid, python, android, web);

        Spinner sort = courses.findViewById(R.id.spinnerSort);
        // Position 1 expects id descending, 2 price ascending (499, 499.50, then the Android
        // course's higher price) and 3 price descending. These are the orders the backend gives
        // for latest, price_low and price_high.
        sort.setSelection(1, false);
        awaitTitles(grid, web, android, python);
        sort.setSelection(2, false);
        awaitTitles(grid, python, web, android);
        sort.setSelection(3, false);
        awaitTitles(grid, android, web, python);

        EditText search = courses.findViewById(R.id.etSearch);
        // The backend matches regardless of case but does not trim, so "  design " finds the
        // course only once the app trims the query.
        search.setText("  design ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitTitles(grid, web);

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Web Design Basics is course 3.
        assertEquals(3, opened.getIntExtra("course_id", 0));
    }
}
