/*
 * Checks the course page for a guest and for a buyer: prices and discount, the lock on each video
 * row of the first chapter, and where the action button leads. firstChapterVideos expands a
 * chapter and finds its inner list; WatchAndHelpTest reuses it for the lesson screen. The last
 * test holds the backend's replies until the screen is destroyed, to show that a late reply gives
 * no toast.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.activities.BuyActivity;
import com.torsabex.app.activities.CourseDetailActivity;
import com.torsabex.app.activities.LoginActivity;
import com.torsabex.app.activities.WatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static CourseDetailActivity open(int courseId) {
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("course_id", courseId)).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        // An empty title means the course reply has not been bound yet.
        StandIn.await(() -> title.length() > 0);
        return detail;
    }

    /** Expands the first chapter and gives its video rows. */
    static RecyclerView firstChapterVideos(RecyclerView chapters) {
        StandIn.await(() -> chapters.getChildCount() > 0);
        chapters.getChildAt(0).performClick();
        // A one-slot array, since the lambda can only assign into an effectively final variable.
        RecyclerView[] videos = new RecyclerView[1];
        // The expanded row is bound anew while the collapsed one animates out.
        StandIn.await(() -> {
            for (int i = 0; i < chapters.getChildCount(); i++) {
                videos[0] = chapters.getChildAt(i).findViewById(R.id.innerRecycler);
                // Both the collapsing and the expanding row can hold an inner list; only the shown
                // one holding both videos of the first chapter is the result.
                if (videos[0].isShown() && videos[0].getChildCount() == 2) {
                    return true;
                }
            }
            return false;
        });
        return videos[0];
    }

    private static int lockOf(RecyclerView videos, int row) {
        return videos.getChildAt(row).findViewById(R.id.ivLock).getVisibility();
    }

    private static String nextScreen(CourseDetailActivity detail) {
        detail.findViewById(R.id.btnAction).performClick();
        // Takes the started intent off the queue, so a second call sees only the next one.
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGuestSeesPricesAndLocksAndBuyNowAsksForALogin() throws Exception {
        CourseDetailActivity detail = open(1);
        assertEquals("₹499", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        TextView mrp = detail.findViewById(R.id.tvMrp);
        assertEquals("₹999", mrp.getText().toString());
        // Non-zero means the MRP is drawn struck through.
        assertNotEquals(0, mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        TextView discount = detail.findViewById(R.id.tvDiscount);
        assertEquals("50% OFF", discount.getText().toString());
        assertEquals(View.VISIBLE, discount.getVisibility());

        RecyclerView videos = firstChapterVideos(detail.findViewById(R.id.recyclerChapters));
        // For a guest the first video carries no lock and the second does.
        assertEquals(View.GONE, lockOf(videos, 0));
        assertEquals(View.VISIBLE, lockOf(videos, 1));

        assertEquals("Buy Now  ₹499", ((TextView) detail.findViewById(R.id.btnAction)).getText().toString());
        assertEquals(LoginActivity.class.getName(), nextScreen(detail));
        // The same screen, not reopened, now leads to the purchase screen, so the session is read
        // when the button is tapped.
        StandIn.logIn("asha@example.in");
        assertEquals(BuyActivity.class.getName(), nextScreen(detail));

        // Course 3 has no discount, so the badge is gone. Its price shows in whole rupees as ₹500,
        // while the purchase screen shows ₹499.50 for it.
        CourseDetailActivity noDiscount = open(3);
        assertEquals(View.GONE, noDiscount.findViewById(R.id.tvDiscount).getVisibility());
        assertEquals("₹500", ((TextView) noDiscount.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aBuyerSeesEveryVideoUnlockedAndStartLearningOpensTheLessons() throws Exception {
        // Bought before the screen opens, so the detail reply already says is_purchased.
        StandIn.buy(StandIn.logIn("asha@example.in"), 1);
        CourseDetailActivity detail = open(1);
        RecyclerView videos = firstChapterVideos(detail.findViewById(R.id.recyclerChapters));
        assertEquals(View.GONE, lockOf(videos, 1));
        assertEquals("Start Learning", ((TextView) detail.findViewById(R.id.btnAction)).getText().toString());
        detail.findViewById(R.id.btnAction).performClick();
        Intent watch = shadowOf(detail).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(1, watch.getIntExtra("course_id", 0));
    }

    @Test
    public void leavingBeforeTheCourseArrivesDropsTheReplyQuietly() {
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(
                CourseDetailActivity.class, new Intent().putExtra("course_id", 1));
        // The backend answers each call while holding the lock that holdingReplies takes, so the
        // course request waits until the activity has been destroyed.
        standIn.holdingReplies(() -> controller.setup().pause().stop().destroy());
        View progress = controller.get().findViewById(R.id.progressBar);
        // The progress bar going away shows the late reply was handled; no toast must come of it.
        StandIn.await(() -> progress.getVisibility() == View.GONE);
        assertNull(ShadowToast.getLatestToast());
    }
}
