package com.bellabex.android.core.internal.rest;

import android.content.Context;

import com.bellabex.android.common.model.StatusWrapper;
import com.bellabex.android.common.model.StatusWrapperImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.campaign.ServerContainerImpl;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.movies.MovieFeedImpl;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.model.player.PlayerActivationImpl;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Builds model objects from JSON files in the app's assets, using the CiniKit Gson, in place of
 * server responses.
 */
public final class MockCiniKitRestClient {

    private MockCiniKitRestClient() {
        // Private constructor for util
    }

    /**
     * Reads the same asset as fakePlayerActivate but parses it as a StatusWrapperImpl.
     */
    public static StatusWrapper fakeStatus(final Context context) {
        // Parse the plain JSON string with GSON
        final Gson gson = CiniKitGson.get();

        final String json = loadString(context, "player/player_activation.json");
        final Class<StatusWrapperImpl> clazz = StatusWrapperImpl.class;
        return gson.fromJson(json, clazz);
    }

    public static PlayerActivation fakePlayerActivate(final Context context) {
        // Parse the plain JSON string with GSON
        final Gson gson = CiniKitGson.get();

        final String json = loadString(context, "player/player_activation.json");
        final Class<PlayerActivationImpl> clazz = PlayerActivationImpl.class;
        return gson.fromJson(json, clazz);
    }

    public static Basket fakeBasket(final Context context) {
        // Parse the plain JSON string with GSON
        final Gson gson = CiniKitGson.get();

        final String json = loadString(context, "basket/basket.json");
        final Class<BasketImpl> clazz = BasketImpl.class;
        return gson.fromJson(json, clazz);
    }

    public static ServerContainer fakeCampaigns(final Context context) {
        // Parse the plain JSON string with GSON
        final Gson gson = CiniKitGson.get();

        final String json = loadString(context, "campaigns/campaigns_october_first.json");
        final Class<ServerContainerImpl> clazz = ServerContainerImpl.class;
        return gson.fromJson(json, clazz);
    }

    public static MovieFeed fakeMovieFeed(final Context context) {
        // Parse the plain JSON string with GSON
        final Gson gson = CiniKitGson.get();

        final String json = loadString(context, "movies/movie_feed.json");
        final Class<MovieFeedImpl> clazz = MovieFeedImpl.class;
        return gson.fromJson(json, clazz);
    }


    /**
     * Load an arbitrary string from a given asset file name.
     * @param context The context whose assets are read.
     * @param filename The filename to load data from.
     * @return The string to load.
     */
    public static String loadString(final Context context, final String filename) {
        try {
            final StringBuilder buf = new StringBuilder();
            final InputStream json = context.getAssets().open(filename);
            final BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;

            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            in.close();
            return buf.toString();
        } catch (IOException e) {
            throw new RuntimeException("No json found!");
        }
    }

}
