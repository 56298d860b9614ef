/*
 * Builds a search bar from an inflated text field and close button, forwards each text change and
 * each search-key press to a listener, and shows or hides itself together with the soft keyboard.
 * OnActionListener declares no methods, so every callback casts the listener to j and calls its
 * a(String) or reaches into the activity it holds; a listener of any other type fails with
 * ClassCastException.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.a.j;
import com.mitavio.testsuite.activities.TsHomeActivity;

public class SearchView extends RelativeLayout {

    public EditText mEditText;
    public ImageView mCloseView;
    public OnActionListener mListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.adts_search_detail_view, this);
        mEditText = findViewById(R.id.adts_search_text);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);

        mCloseView = findViewById(R.id.adts_search_close_view);
        mCloseView.setOnClickListener(v -> {
            // setText fires onTextChanged below, so the listener's a receives the empty string
            // before the activity fields are reset here.
            mEditText.setText("");
            if (null != mListener) {
                TsHomeActivity activity = ((j) mListener).a;
                activity.e.a("");
                activity.c.setVisibility(VISIBLE);
                activity.d.a();
            }
        });

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is handled and consumed by returning true; other actions return
            // false so default handling goes on. The text was already sent by onTextChanged, so
            // the listener receives the same string again.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (null != mListener) {
                    ((j) mListener).a(mEditText.getText().toString());
                }
                // Failures getting or using the input method manager are swallowed, so hiding the
                // keyboard never stops the action from returning true.
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text, not just the changed range, on every edit; nothing
                // is sent before a listener is set.
                if (null != mListener && s != null) {
                   ((j) mListener).a(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    public void showSearch() {
        // Made visible before requestFocus, because a view that is not visible cannot take focus.
        setVisibility(VISIBLE);
        mEditText.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, 0);
        } catch (Exception e) {
        }
    }

    public void hideSearch() {
        // The keyboard is hidden using the field's window token before the view goes GONE, the
        // reverse of the order in showSearch.
        mEditText.clearFocus();
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) {
        }
        setVisibility(GONE);
    }

    public interface OnActionListener {
    }
}
