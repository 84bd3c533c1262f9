/*
 * Checks the lesson screen and the help screen. The lesson screen needs a purchase: with one it
 * lists the chapters and loads a tapped video into the WebView, and without one it shows the
 * backend's refusal and closes. Each help button must start an intent of the matching kind.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsabex.app.activities.HelpActivity;
import com.torsabex.app.activities.WatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchAndHelpTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static WatchActivity watch(int courseId) {
        return Robolectric.buildActivity(WatchActivity.class,
                new Intent().putExtra("course_id", courseId)).setup().get();
    }

    @Test
    public void aBoughtCourseListsItsChaptersAndPlaysATappedVideo() throws Exception {
        // The backend refuses watch.php unless the course is bought.
        StandIn.buy(StandIn.logIn("asha@example.in"), 1);
        WatchActivity watch = watch(1);
        RecyclerView chapters = watch.findViewById(R.id.recyclerChapters);
        StandIn.await(() -> chapters.getChildCount() == 2);
        // The action bar title comes from the course in the reply.
        assertEquals("Python for Beginners", watch.getSupportActionBar().getTitle().toString());
        assertEquals("Core Language", StandIn.text(chapters, 1, R.id.tvChapterTitle));

        RecyclerView videos = CourseDetailActivityTest.firstChapterVideos(chapters);
        // Taps the second video of the first chapter; the WebView shadow records the last URL
        // loaded.
        videos.getChildAt(1).performClick();
        assertEquals("https://www.youtube.com/embed/pyInstall02",
                shadowOf((WebView) watch.findViewById(R.id.youtubeWebView)).getLastLoadedUrl());
    }

    @Test
    public void anUnboughtCourseIsRefusedWithTheServersMessage() throws Exception {
        StandIn.logIn("asha@example.in");
        WatchActivity watch = watch(2);
        // The screen finishes on the refusal, and the toast carries the backend's 403 message word
        // for word.
        StandIn.await(watch::isFinishing);
        assertEquals("You have not purchased this course", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachHelpButtonStartsItsIntent() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with a tel number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        help.findViewById(R.id.btnEmail).performClick();
        Intent email = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // SENDTO with a mailto address limits the choice to mail apps.
        assertEquals("mailto", email.getData().getScheme());

        help.findViewById(R.id.btnWhatsapp).performClick();
        Intent whatsapp = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        String number = ((TextView) help.findViewById(R.id.tvWhatsapp)).getText().toString();
        // The last path segment is the number without the plus sign that the shown number has.
        assertTrue(whatsapp.getDataString().startsWith("https://wa.me/"));
        assertEquals("+" + whatsapp.getData().getLastPathSegment(), number);
    }
}
