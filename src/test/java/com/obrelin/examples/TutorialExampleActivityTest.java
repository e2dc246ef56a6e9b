/*
 * Starts the example tutorial activity and follows its ViewPager. The first page's image must be
 * the very bitmap the activity cached under that drawable's resource id. The exit section stays
 * hidden except on the third page, whose exit button finishes the activity.
 */
package com.obrelin.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obrelin.TestServer;
import com.obrelin.imageslider.Ids;
import com.obrelin.votgloginlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example tutorial pages through its images; the exit icon on the last page closes it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialExampleActivityTest {

    /**
     * Reads the image view from the pager's first child view.
     */
    private static ImageView shown(ViewPager pager) {
        return (ImageView) pager.getChildAt(0).findViewById(Ids.imageView);
    }

    @Test
    public void pagesThroughCachedImagesAndExitsFromLastPage() {
        TutorialExampleActivity a = Robolectric.setupActivity(TutorialExampleActivity.class);
        ViewPager pager = (ViewPager) a.findViewById(Ids.pager);
        View exit = a.findViewById(Ids.exitTutorialSection);
        // The activity's bitmap cache is keyed by the drawable resource id turned into a string.
        String page1 = String.valueOf(R.drawable.tutorial_page1), page3 = String.valueOf(R.drawable.tutorial_page3);
        // Waits until a page is laid out and its drawable is set, because the image arrives after
        // setup.
        TestServer.await(() -> pager.getChildCount() > 0 && shown(pager).getDrawable() != null);
        assertTrue(((BitmapDrawable) shown(pager).getDrawable()).getBitmap() == a.getCachedBitmap(page1));
        // Joins size and visibility into one string so a single assertion reports both: the cached
        // first page is 64 by 96 pixels, and the exit section is GONE.
        assertEquals("64x96 " + View.GONE, a.getCachedBitmap(page1).getWidth() + "x" + a.getCachedBitmap(page1).getHeight() + " " + exit.getVisibility());

        // Index 2 is the third page. Reaching it caches that image and shows the exit section;
        // going back to index 1 hides the section again.
        pager.setCurrentItem(2);
        TestServer.await(() -> a.getCachedBitmap(page3) != null && exit.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(1);
        TestServer.await(() -> exit.getVisibility() == View.GONE);
        pager.setCurrentItem(2);
        TestServer.await(() -> exit.getVisibility() == View.VISIBLE);
        a.findViewById(Ids.exitTutorial).performClick();
        assertTrue(a.isFinishing());
    }
}
