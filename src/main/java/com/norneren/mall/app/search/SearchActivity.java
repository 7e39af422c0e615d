/*
 * Search entry screen: on creation it requests the search page and fills two flex containers with
 * tappable chips for history words and hot words. A search can start from the keyboard's search
 * action or from tapping a chip, which first copies the word into the input. Either way
 * SearchListActivity opens with the search word under "key". The loading dialog is shown before
 * the request and dismissed on both success and error.
 */
package com.norneren.mall.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.SearchPage;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.SizeUtils;

import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_input)
    EditText input;
    @BindView(R.id.history_title)
    View historyTitle;
    @BindView(R.id.history_words)
    FlexboxLayout historyLayout;
    @BindView(R.id.hot_words)
    FlexboxLayout hotWordsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent before the content view is set.
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is passed as is, so an empty input still opens the result
                    // screen, unlike chip taps, which are checked for emptiness.
                    toSearchResult(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        showLoadDialog();
        requestData();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getSearchPage(), new SimpleSubscriber<BaseResponse<SearchPage>>() {

            @Override
            protected void _onNext(BaseResponse<SearchPage> searchPageBaseResponse) {
                dismissLoadDialog();
                // Only a return code of 0 fills the sections; any other code leaves both areas as
                // the layout defines them.
                if (searchPageBaseResponse.getRetCode() == 0) {
                    showHistoryWords(searchPageBaseResponse.getData().getSearchHistoryList());
                    showHotWords(searchPageBaseResponse.getData().getHotSearchList());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
            }
        });
    }

    private void showHistoryWords(List<SearchPage.SearchWord> words) {
        // A null or empty history hides both its title and its container, so no empty heading is
        // left on screen.
        if (words == null || words.size() < 1) {
            historyTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyTitle.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        showSearchWords(historyLayout, words);
    }

    private void showHotWords(List<SearchPage.SearchWord> words) {
        // Hot words have no heading to hide; a null list just adds no chips.
        if (words == null) {
            return;
        }
        showSearchWords(hotWordsLayout, words);
    }

    private void showSearchWords(FlexboxLayout container, List<SearchPage.SearchWord> words) {
        // A single LayoutParams object is passed with every chip in this call: 30dp high, with
        // 10dp right and 13dp bottom gaps, so changing it would change all the chips.
        int height = SizeUtils.dp2px(30);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.rightMargin = SizeUtils.dp2px(10);
        lp.bottomMargin = SizeUtils.dp2px(13);
        int hPadding = SizeUtils.dp2px(12);
        TextView tv;
        for (SearchPage.SearchWord word : words) {
            tv = new TextView(this);
            tv.setText(word.getKey());
            // Size is given in dp rather than sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(getResources().getColor(R.color.color888));
            tv.setBackgroundResource(R.drawable.action_tag_search);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(hPadding, 0, hPadding, 0);
            // The word is kept as the view's tag so the shared click code can read it back without
            // holding the list.
            tv.setTag(word.getKey());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick((String) v.getTag());
                }
            });
            // Chips are appended to whatever the container already holds; nothing is removed
            // first.
            container.addView(tv, lp);
        }
    }

    private void onItemClick(String key) {
        // A null or empty word is ignored, so no empty search is started from a chip.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        input.setText(key);
        // Puts the caret after the word so the input shows it ready for editing when the user
        // comes back.
        input.setSelection(key.length());
        toSearchResult(key);
    }

    private void toSearchResult(String key) {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }
}
