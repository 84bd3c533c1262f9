/*
 * Checks that the generated view-binding classes for the course, video and navigation-header
 * layouts inflate, and that their fields point at the same views findViewById returns. Inflation
 * goes through a ContextThemeWrapper, so theme attributes in these layouts resolve against
 * Theme_DarkAcademy. One binding is inflated into a parent and the rest stand alone.
 */
package com.torsabex.app;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.torsabex.app.databinding.ItemCourseBinding;
import com.torsabex.app.databinding.ItemCourseFeaturedBinding;
import com.torsabex.app.databinding.ItemCourseHorizontalBinding;
import com.torsabex.app.databinding.ItemMyCourseBinding;
import com.torsabex.app.databinding.ItemVideoBinding;
import com.torsabex.app.databinding.NavHeaderHomeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndFindsItsViews() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_DarkAcademy);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A plain FrameLayout is enough here; it is needed only by the three-argument inflate.
        ViewGroup parent = new FrameLayout(context);

        // Attaching to the parent makes the root its first child, which the next line checks.
        ItemCourseBinding course = ItemCourseBinding.inflate(inflater, parent, true);
        assertSame(course.getRoot(), parent.getChildAt(0));
        assertSame(course.tvTitle, course.getRoot().findViewById(R.id.tvTitle));
        // The one-argument inflate uses no parent, so these roots stand alone.
        ItemCourseFeaturedBinding featured = ItemCourseFeaturedBinding.inflate(inflater);
        assertSame(featured.btnWhatsapp, featured.getRoot().findViewById(R.id.btnWhatsapp));
        ItemCourseHorizontalBinding horizontal = ItemCourseHorizontalBinding.inflate(inflater);
        assertSame(horizontal.btnEnroll, horizontal.getRoot().findViewById(R.id.btnEnroll));
        ItemMyCourseBinding myCourse = ItemMyCourseBinding.inflate(inflater);
        assertSame(myCourse.progressFill, myCourse.getRoot().findViewById(R.id.progressFill));
        ItemVideoBinding video = ItemVideoBinding.inflate(inflater);
        assertSame(video.ivLock, video.getRoot().findViewById(R.id.ivLock));
        NavHeaderHomeBinding header = NavHeaderHomeBinding.inflate(inflater);
        // bind on an existing root returns a binding over that same view. A generated bind throws
        // when a required child view is missing, so this also proves the header's views are found.
        assertSame(header.getRoot(), NavHeaderHomeBinding.bind(header.getRoot()).getRoot());
    }
}
