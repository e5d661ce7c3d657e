/*
 * Queries the Google Places web service on a background thread and hands parsed results to a
 * listener. The constructor picks one of four request kinds by an int code, builds the query URL
 * and starts the request at once. On HTTP 200 the worker thread reads the whole body and
 * dispatches to the parser for the same code. Autocomplete results go to onPlacesFound,
 * nearby-search results to onNearbyFound and place details to onLocated. Callbacks run on the
 * worker thread, not the main thread. Failures are only logged, so the listener may receive no
 * call at all.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.os.Looper;

import com.teldalia.kt.loc.data.LatLngGoogleData;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlacesGMapHttpUtils {

    /**
     * The home and school queries use the same nearby-search endpoint and differ only in the types
     * parameter added by the constructor.
     */
    public static String urlNearbyKey = "https://maps.googleapis.com/maps/api/place/autocomplete/json?";
    public static String urlNearbyHome = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?";
    public static String urlNearbySchool = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?";

    public static String urlLatLng = "https://maps.googleapis.com/maps/api/place/details/json?placeid=";

    /**
     * The constructor takes one of these codes to choose the URL, and the worker checks it again
     * to choose the parser. A code matching none of them builds no URL.
     */
    public static int urlObjectNearbyKey = 0x03;
    public static int urlObjectNearbyHome = 0x01;
    public static int urlObjectNearbySchool = 0x02;
    public static int urlObjectLatLng = 0x04;

    private String apiKeyParam = "&key=YOUR_GOOGLE_API_KEY";
    private String requestUrl = "";
    private SearchGMapListener listener;
    /**
     * Set once by the constructor and read later by the worker thread to pick the parser.
     */
    int requestType;

    public interface SearchGMapListener {
        public void onPlacesFound(List<PlacesGoogleData> list);

        public void onNearbyFound(List<NearByGoogleData> list);

        public void onLocated(LatLng point);
    }

    /**
     * searchKey and location are appended to the URL as given, so callers must pass values already
     * in the form the query string needs. For the details request, searchKey is a place id.
     */
    public PlacesGMapHttpUtils(Context context, int requestType, String searchKey, String location,
            SearchGMapListener listener) throws Throwable {
        this.listener = listener;
        this.requestType = requestType;
        if (requestType == urlObjectNearbyKey) {
            // For example, searchKey "park" and location "1.5,2.5" give
            // autocomplete/json?input=park&location=1.5,2.5&radius=10000, followed by the key
            // parameter.
            requestUrl = urlNearbyKey + "input=" + searchKey +
                    "&location=" + location +
                    "&radius=" + "10000"
                    + apiKeyParam;
        } else if (requestType == urlObjectNearbyHome) {
            // Nearby search within 5000 m for type establishment; the school branch below differs
            // only in type school.
            requestUrl = urlNearbyHome + "location=" + location +
                    "&types=" + "establishment" +
                    "&radius=" + "5000" +
                    "&query=" + searchKey
                    + apiKeyParam;
        } else if (requestType == urlObjectNearbySchool) {
            requestUrl = urlNearbySchool + "location=" + location +
                    "&types=" + "school" +
                    "&radius=" + "5000" +
                    "&query=" + searchKey
                    + apiKeyParam;
        } else if (requestType == urlObjectLatLng) {
            requestUrl = urlLatLng + searchKey + apiKeyParam;
        }
        requestUrl = requestUrl.toString().trim();
        if (requestUrl == null || requestUrl == "") {
            return;
        }
        // The request starts during construction, so creating an instance is enough to trigger the
        // callbacks.
        startRequest(requestUrl);
    }

    private void startRequest(final String requestUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread its own Looper so that code run on it which needs one
                // does not fail. The listener is still called on this thread, not on the main
                // thread.
                Looper.prepare();
                try {
                    URL url;
                    url = new URL(requestUrl);

                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.connect();

                    // Only status 200 is parsed. Any other status ends the thread without a
                    // callback and without a log entry.
                    if (urlConn.getResponseCode() == 200) {
                        InputStream in = urlConn.getInputStream();

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder data = new StringBuilder();
                        String line = null;
                        // readLine drops line breaks, so the body is joined into one line before
                        // it is parsed.
                        while ((line = reader.readLine()) != null) {
                            data.append(line);
                        }
                        if (requestType == urlObjectNearbyKey) {
                            parsePlacesResponse(data.toString());
                        } else if (requestType == urlObjectNearbyHome
                                || requestType == urlObjectNearbySchool) {
                            parseNearbyResponse(data.toString());
                        } else if (requestType == urlObjectLatLng) {
                            parseLatLngResponse(data.toString());
                        }
                    }

                } catch (Exception e) {
                    Log.e("PlacesGMapHttpUtils", e.toString());
                }
            }
        }).start();
    }

    final void parseLatLngResponse(String json) {
        try {
            // Every space is removed, including spaces inside string values, before Gson parses
            // the JSON.
            String infoString = json.replace(" ", "").toString().trim();

            Gson gson = new Gson();

            LatLngGoogleData receivedWeatherInfo = gson.fromJson(infoString, LatLngGoogleData.class);

            // A missing geometry or location inside a non-null result throws inside the try block
            // and is only logged, so onLocated is not called.
            if (null != receivedWeatherInfo && null != receivedWeatherInfo.result) {
                final LatLng locaLatLng = new LatLng(
                        receivedWeatherInfo.result.geometry.location.lat,
                        receivedWeatherInfo.result.geometry.location.lng
                );

                listener.onLocated(locaLatLng);
            }
        } catch (Exception e) {
            Log.e("PlacesGMapHttpUtils", e.toString());
        }
    }

    final void parseNearbyResponse(String json) {
        List<NearByGoogleData> list = new ArrayList<NearByGoogleData>();
        list.clear();
        try {
            String infoString = json.replace(" ", "").toString().trim();
            Gson gson = new Gson();
            NearByGoogleData receivedWeatherInfo = gson.fromJson(infoString, NearByGoogleData.class);

            // A missing or empty results list still leads to onNearbyFound with an empty list.
            // Entries lacking name, vicinity or place_id are dropped. Because spaces were
            // stripped, a name "City Park" arrives as "CityPark".
            if (null != receivedWeatherInfo && null != receivedWeatherInfo.results
                    && receivedWeatherInfo.results.size() > 0) {
                for (int i = 0; i < receivedWeatherInfo.results.size(); i++) {
                    if (null != receivedWeatherInfo.results.get(i).name
                            && null != receivedWeatherInfo.results.get(i).vicinity
                            && null != receivedWeatherInfo.results.get(i).place_id) {
                        list.add(new NearByGoogleData(
                                receivedWeatherInfo.results.get(i).name,
                                receivedWeatherInfo.results.get(i).vicinity,
                                receivedWeatherInfo.results.get(i).place_id
                        ));
                    }
                }
            }
            listener.onNearbyFound(list);
        } catch (Exception e) {
            Log.e("PlacesGMapHttpUtils", e.toString());
        }
    }

    final void parsePlacesResponse(String json) {
        List<PlacesGoogleData> list = new ArrayList<PlacesGoogleData>();
        list.clear();
        try {
            String infoString = json.replace(" ", "").toString().trim();
            Gson gson = new Gson();

            PlacesGoogleData receivedWeatherInfo = gson.fromJson(infoString, PlacesGoogleData.class);

            if (null != receivedWeatherInfo && null != receivedWeatherInfo.predictions
                    && receivedWeatherInfo.predictions.size() > 0) {
                for (int i = 0; i < receivedWeatherInfo.predictions.size(); i++) {
                    String description_main = "";
                    // Term values are concatenated with no separator; terms "Main", "Street" and
                    // "Town" give "MainStreetTown". A prediction with a null terms list throws,
                    // and the whole response is lost without a callback.
                    for (int j = 0; j < receivedWeatherInfo.predictions.get(i).terms.size(); j++) {
                        description_main += receivedWeatherInfo.predictions.get(i).terms.get(j).value;
                    }
                    list.add(new PlacesGoogleData(
                            receivedWeatherInfo.predictions.get(i).description,
                            description_main,
                            receivedWeatherInfo.predictions.get(i).place_id
                    ));
                }
            }
            // Unless parsing throws, this always calls back, with an empty list when there were no
            // predictions.
            listener.onPlacesFound(list);
        } catch (Exception e) {
            Log.e("PlacesGMapHttpUtils", e.toString());
        }
    }

}
