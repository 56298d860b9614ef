/*
 * Hides the home screen's search view when its one method is called.
 */
package com.mitavio.testsuite.a;

import com.mitavio.testsuite.views.SearchView;

/**
 * Leaves the home screen's search mode.
 */
public class l {

    private final SearchView a;

    public l(SearchView searchView) {
        a = searchView;
    }

    public void a() {
        a.hideSearch();
    }
}
