// Stand-in for the Baidu Map SDK's SuggestionSearchOption: what to look up.
package com.baidu.mapapi.search.sug;

/**
 * The keyword to look for and the city to look in.
 */
public class SuggestionSearchOption {

    String mCity;
    String mKeyword;

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
