/*
 * Shows the list of ad placements under a header. The search button hides the header and opens the
 * search view. Each text the search view reports goes through j to k.a, which refilters the same
 * adapter that backs the list. c, d and e are public because j and the tests read them.
 */
package com.mitavio.testsuite.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.a.j;
import com.mitavio.testsuite.a.k;
import com.mitavio.testsuite.a.l;
import com.mitavio.testsuite.views.SearchView;

/**
 * Home screen of the ad test suite: the app's ad placements in a list that the search bar filters.
 */
public class TsHomeActivity extends Activity {

    /** The header above the list, hidden while searching. */
    public View c;
    /**
     * Wraps the search view so it can be hidden again.
     */
    public l d;
    /**
     * The list adapter that j filters; it is built from the full placement array.
     */
    public k e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adts_home_activity);
        SearchView searchView = findViewById(R.id.adts_search_view);
        c = findViewById(R.id.adts_header);
        d = new l(searchView);
        // The list shows every placement until a search text arrives.
        e = new k(this, getResources().getStringArray(R.array.adts_placements));
        ((ListView) findViewById(R.id.adts_list)).setAdapter(e);
        // j reads e only when a text arrives, and e is already set here.
        searchView.setOnActionListener(new j(this));
        findViewById(R.id.adts_search_button).setOnClickListener(v -> {
            c.setVisibility(View.GONE);
            searchView.showSearch();
        });
    }
}
