package com.PrilaTro.pandalive;

import android.app.Activity;

/**
 * Reads the category of an activity from the intent that started it.
 */
public final class CategoryHelper {

    private CategoryHelper() { }

    /**
     * @return the "category_id" extra of the activity's intent, or 0 when it has none.
     */
    public static int getCategoryId(Activity activity) {
        return activity.getIntent().getIntExtra("category_id", 0);
    }
}
