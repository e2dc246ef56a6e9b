package com.obrelin.examples;

import com.obrelin.imageslider.ImageSliderActivity;
import com.obrelin.votgloginlibrary.R;

/**
 * Example image tutorial: three placeholder pages; the exit icon shows on the last page and closes
 * the tutorial.
 */
public class TutorialExampleActivity extends ImageSliderActivity {

    private static final int[] PAGES = {R.drawable.tutorial_page1, R.drawable.tutorial_page2, R.drawable.tutorial_page3};

    @Override
    public int getImageResId(int pageNumber) {
        return PAGES[pageNumber];
    }

    @Override
    public int getPageCount() {
        return PAGES.length;
    }

    @Override
    public int getExitIconResId() {
        return R.drawable.tutorial_exit;
    }
}
