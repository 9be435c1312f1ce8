// Stand-in for AMap's place search (com.amap.api:search), whose server can't be reached from here.
// searchPOIAsyn looks in places.txt beside this file for the places whose name or address holds
// the query's keyword (or whose name the keyword holds, as an address typed in full names its
// place), within the query's city when one is given, and answers the listener on the main thread
// with the asked page and code 1000; no match is an empty list.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static List<PoiItem> places;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (PoiItem place : places()) {
            boolean named = place.getTitle().contains(keyword) || place.getSnippet().contains(keyword) || keyword.contains(place.getTitle());
            // An empty keyword finds nothing here, and ctgr is ignored; the real search can find
            // places by category alone.
            if (!keyword.isEmpty() && named && (query.city == null || query.city.isEmpty() || query.city.equals(place.getCityName()))) {
                found.add(place);
            }
        }
        // Pages count from 1; page 0 is the first one too.
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final PoiResult page = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        final OnPoiSearchListener answer = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.onPoiSearched(page, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The places of places.txt: name, address, province, city, district, latitude, longitude. */
    private static synchronized List<PoiItem> places() {
        if (places == null) {
            List<PoiItem> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PoiSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.trim().split("\\s+");
                    if (f.length == 7 && !line.startsWith("#")) {
                        read.add(new PoiItem(f[0], f[1], f[2], f[3], f[4],
                                new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = read;
        }
        return places;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        /** Places named by the keyword, of any category (ctgr), in the city ("" for any). */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
