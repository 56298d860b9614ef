/*
 * Starts the home activity and drives its search view through the edit text, the close view and
 * the editor action. It reads the list only through the adapter e, so the checks cover filtering,
 * not how rows are drawn. Each test gets a fresh activity, because the field is initialised per
 * test instance.
 */
package com.mitavio.testsuite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.views.SearchView;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsHomeActivityTest {

    /**
     * The placements in array order, as shown with no filter.
     */
    private static final String ALL = "kOpen kGameOver_Video kGameOver_Static kRewardVideo";
    private final TsHomeActivity activity = Robolectric.buildActivity(TsHomeActivity.class).setup().get();
    private final SearchView search = activity.findViewById(R.id.adts_search_view);

    private String shown() {
        // Joins the adapter's current items with spaces; an empty list gives "".
        return IntStream.range(0, activity.e.getCount()).mapToObj(activity.e::getItem).collect(Collectors.joining(" "));
    }

    @Test
    public void searchButtonOpensTheSearchBar() {
        // The search view starts hidden until the button is pressed.
        assertEquals(View.GONE, search.getVisibility());
        activity.findViewById(R.id.adts_search_button).performClick();
        assertEquals(View.GONE, activity.c.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertTrue(search.mEditText.isFocused());
    }

    @Test
    public void typingFiltersTheList() {
        search.mEditText.setText("video");
        // Every text change refilters, ignoring case: "video" matches kGameOver_Video and
        // kRewardVideo but not kOpen.
        assertEquals("kGameOver_Video kRewardVideo", shown());
        search.mEditText.setText("zzz");
        assertEquals("", shown());
        search.mEditText.setText("");
        assertEquals(ALL, shown());
    }

    @Test
    public void searchKeyFiltersAndIsConsumed() {
        search.mEditText.setText("open");
        // Resets the list to all items without changing the text, so the next checks show that the
        // editor action, not the text change, does the filtering.
        activity.e.a("");
        TextView.OnEditorActionListener listener = shadowOf(search.mEditText).getOnEditorActionListener();
        // An action other than search is not consumed and leaves the list unfiltered.
        assertFalse(listener.onEditorAction(search.mEditText, EditorInfo.IME_ACTION_DONE, null));
        assertEquals(ALL, shown());
        assertTrue(listener.onEditorAction(search.mEditText, EditorInfo.IME_ACTION_SEARCH, null));
        // The search action is consumed and filters with the text still in the field.
        assertEquals("kOpen", shown());
    }

    @Test
    public void closeClearsAndLeavesSearch() {
        activity.findViewById(R.id.adts_search_button).performClick();
        search.mEditText.setText("video");
        // Closing empties the text, which refilters to every item, and swaps the header back in
        // for the search view.
        search.mCloseView.performClick();
        assertEquals("", search.mEditText.getText().toString());
        assertEquals(ALL, shown());
        assertEquals(View.VISIBLE, activity.c.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
    }
}
