// Stand-in for the Baidu Map SDK's SuggestionSearch. The real one asks Baidu's server; this one
// answers from the place list places.json beside it (on the class path as a resource).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the places of places.json whose city matches the option's city (one name containing the
 * other, so "遂宁" matches "遂宁市"; no city means every city) and whose name, district or
 * address contains the keyword, ignoring case. The result, in the list's order and empty when
 * nothing matches, reaches the listener on the main thread after requestSuggestion returns.
 */
public class SuggestionSearch {

    private static final String PLACES = "places.json";

    private OnGetSuggestionResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    /**
     * Returns false, without a search, when there is no keyword or the search was destroyed.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (mDestroyed || option == null || option.mKeyword == null || option.mKeyword.trim().isEmpty()) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult(find(option.mCity, option.mKeyword.trim()));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static List<SuggestionResult.SuggestionInfo> find(String city, String keyword) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        String key = keyword.toLowerCase();
        try {
            JSONArray places = new JSONArray(readPlaces());
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String name = place.getString("name");
                String placeCity = place.getString("city");
                String district = place.getString("district");
                String address = place.getString("address");
                boolean cityMatches = city == null || city.isEmpty()
                        || placeCity.contains(city) || city.contains(placeCity);
                boolean keyMatches = name.toLowerCase().contains(key)
                        || district.toLowerCase().contains(key) || address.toLowerCase().contains(key);
                if (cityMatches && keyMatches) {
                    LatLng pt = new LatLng(place.getDouble("latitude"), place.getDouble("longitude"));
                    found.add(new SuggestionResult.SuggestionInfo(name, placeCity, district, address, pt));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + PLACES, e);
        }
        return found;
    }

    private static String readPlaces() throws Exception {
        InputStream in = SuggestionSearch.class.getResourceAsStream(PLACES);
        if (in == null) {
            throw new IllegalStateException(PLACES + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
