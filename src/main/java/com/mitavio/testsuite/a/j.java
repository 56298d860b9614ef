/*
 * Forwards each search text from the home screen's search view to the home list's adapter, which
 * refilters the list.
 */
package com.mitavio.testsuite.a;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.views.SearchView;

/**
 * The home screen's search listener: filters its list with the text.
 */
public class j implements SearchView.OnActionListener {

    public final TsHomeActivity a;

    public j(TsHomeActivity activity) {
        a = activity;
    }

    /**
     * Reads the adapter from the activity at each call, so it always reaches whichever adapter the
     * activity currently holds.
     */
    public void a(String text) {
        a.e.a(text);
    }
}
