/**
 * Stand-in for PersistentSearch's SearchBox: a search bar built in code. Closed, it shows a menu
 * button, a logo text and a microphone button; opened (toggleSearch, or a tap on the logo), the
 * logo gives way to an edit field, and the results given by addSearchable show as rows under the
 * bar after updateResults. The SearchListener hears of opening, closing, each change of the text,
 * the keyboard's search action and taps on results. The microphone asks the hosting activity for
 * speech input with request code VOICE_RECOGNITION_CODE; the activity puts the words back with
 * populateEditText.
 */
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchBox extends LinearLayout {

    public static final int VOICE_RECOGNITION_CODE = 1234;

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);

        void onResultClick(SearchResult result);
    }

    private static final String TAG = "SearchBox";

    private final ImageButton menuButton;
    private final TextView logo;
    private final EditText search;
    private final ImageButton micButton;
    private final LinearLayout results;
    private final List<SearchResult> searchables = new ArrayList<>();

    private MenuListener menuListener;
    private SearchListener searchListener;
    /** Kept only: this bar has no overflow menu. */
    private PopupMenu.OnMenuItemClickListener overflowMenuItemClickListener;
    private boolean searchOpen;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setMinimumHeight(dp(48));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menuButton = new ImageButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        menuButton.setBackgroundColor(Color.TRANSPARENT);
        menuButton.setContentDescription("Menu");
        menuButton.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onMenuClick();
            }
        });
        bar.addView(menuButton, new LayoutParams(dp(48), dp(48)));

        logo = new TextView(context);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        logo.setSingleLine(true);
        logo.setPadding(padding, 0, padding, 0);
        logo.setOnClickListener(v -> {
            if (!searchOpen) {
                toggleSearch();
            }
        });
        bar.addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        search = new EditText(context);
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setBackgroundColor(Color.TRANSPARENT);
        search.setPadding(padding, 0, padding, 0);
        search.setVisibility(GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                    if (s.length() == 0) {
                        searchListener.onSearchCleared();
                    }
                }
            }
        });
        search.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (searchListener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchListener.onSearch(getSearchText());
                }
                return true;
            }
            return false;
        });
        bar.addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        micButton = new ImageButton(context);
        micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        micButton.setBackgroundColor(Color.TRANSPARENT);
        micButton.setContentDescription("Voice search");
        micButton.setOnClickListener(v -> startVoiceRecognition());
        bar.addView(micButton, new LayoutParams(dp(48), dp(48)));

        results = new LinearLayout(context);
        results.setOrientation(VERTICAL);
        results.setBackgroundColor(Color.WHITE);
        results.setVisibility(GONE);
        addView(results, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public View getSearchBoxMenuView() {
        return menuButton;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setOverflowMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        overflowMenuItemClickListener = listener;
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setHint(String hint) {
        search.setHint(hint);
    }

    public String getSearchText() {
        return search.getText().toString();
    }

    /**
     * Opens a closed box (edit field shown and focused, keyboard up) or closes an open one (edit
     * field, results and keyboard hidden, logo shown); the text is kept either way.
     */
    public void toggleSearch() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchOpen = !searchOpen;
        if (searchOpen) {
            logo.setVisibility(GONE);
            search.setVisibility(VISIBLE);
            search.requestFocus();
            if (imm != null) {
                imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
            }
            showResults();
            if (searchListener != null) {
                searchListener.onSearchOpened();
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
            }
            search.clearFocus();
            search.setVisibility(GONE);
            logo.setVisibility(VISIBLE);
            showResults();
            if (searchListener != null) {
                searchListener.onSearchClosed();
            }
        }
    }

    /** Puts text in the edit field (opening the box if closed), as if typed. */
    public void populateEditText(String text) {
        if (!searchOpen) {
            toggleSearch();
        }
        search.setText(text);
        search.setSelection(search.getText().length());
    }

    public void addSearchable(SearchResult result) {
        searchables.add(result);
    }

    public void clearSearchable() {
        searchables.clear();
    }

    /** Shows the current searchables as rows under the bar; a tap on a row picks that result. */
    public void updateResults() {
        results.removeAllViews();
        for (SearchResult result : searchables) {
            TextView row = new TextView(getContext());
            row.setText(result.title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setOnClickListener(v -> onResultRowClick(result));
            results.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showResults();
    }

    private void showResults() {
        results.setVisibility(searchOpen && results.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The picked result's title fills the edit field, then the listener hears of the pick. */
    private void onResultRowClick(SearchResult result) {
        search.setText(result.title);
        search.setSelection(search.getText().length());
        if (searchListener != null) {
            searchListener.onResultClick(result);
        }
    }

    private void startVoiceRecognition() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            Log.w(TAG, "No activity to start voice recognition from");
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            activity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No voice recognition on this device", e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
