package com.norneren.mall.model;

import java.util.List;

/**
 * The search page: the user's recent search words and the hot ones.
 */
public class SearchPage {

    private List<SearchWord> searchHistoryList;
    private List<SearchWord> hotSearchList;

    public List<SearchWord> getSearchHistoryList() {
        return searchHistoryList;
    }

    public List<SearchWord> getHotSearchList() {
        return hotSearchList;
    }

    public static class SearchWord {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
