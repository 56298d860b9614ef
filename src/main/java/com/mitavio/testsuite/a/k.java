/*
 * Keeps the full item array and refills the adapter with only the items whose lowercased form
 * contains the lowercased search text, so matching ignores case.
 */
package com.mitavio.testsuite.a;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The home list's adapter: shows the items that contain a text, case ignored.
 */
public class k extends ArrayAdapter<String> {

    private final String[] a;

    public k(Context context, String[] items) {
        // Starts from an empty list so that a("") below can fill it; an empty text matches every
        // item, so all items show at first.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        a = items;
        a("");
    }

    public void a(String text) {
        String b = text.toLowerCase(Locale.ROOT);
        // Clearing first keeps each search independent: "video" followed by "zzz" shows nothing.
        clear();
        for (String item : a) {
            if (item.toLowerCase(Locale.ROOT).contains(b)) {
                add(item);
            }
        }
    }
}
