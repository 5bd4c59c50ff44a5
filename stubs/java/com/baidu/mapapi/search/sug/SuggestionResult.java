// Stand-in for the Baidu Map SDK's SuggestionResult: the places a suggestion search found.
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Unlike the Baidu SDK's SuggestionResult, which extends SearchResult and carries an error code,
 * this stub has no error, so a failed search looks the same as one that found nothing.
 */
public class SuggestionResult {

    private final List<SuggestionInfo> mSuggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        mSuggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }

    /**
     * One place: its name (key), city, district, street address and coordinates (pt, may be
     * null).
     */
    public static class SuggestionInfo implements Parcelable {

        private final String mKey;
        private final String mCity;
        private final String mDistrict;
        private final String mAddress;
        private final LatLng mPt;

        SuggestionInfo(String key, String city, String district, String address, LatLng pt) {
            mKey = key;
            mCity = city;
            mDistrict = district;
            mAddress = address;
            mPt = pt;
        }

        public String getKey() {
            return mKey;
        }

        public String getCity() {
            return mCity;
        }

        public String getDistrict() {
            return mDistrict;
        }

        public String getAddress() {
            return mAddress;
        }

        public LatLng getPt() {
            return mPt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mKey);
            dest.writeString(mCity);
            dest.writeString(mDistrict);
            dest.writeString(mAddress);
            dest.writeInt(mPt == null ? 0 : 1);
            if (mPt != null) {
                dest.writeDouble(mPt.latitude);
                dest.writeDouble(mPt.longitude);
            }
        }

        public static final Creator<SuggestionInfo> CREATOR = new Creator<SuggestionInfo>() {
            @Override
            public SuggestionInfo createFromParcel(Parcel source) {
                String key = source.readString();
                String city = source.readString();
                String district = source.readString();
                String address = source.readString();
                LatLng pt = source.readInt() == 0 ? null : new LatLng(source.readDouble(), source.readDouble());
                return new SuggestionInfo(key, city, district, address, pt);
            }

            @Override
            public SuggestionInfo[] newArray(int size) {
                return new SuggestionInfo[size];
            }
        };
    }
}
