package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's SupportMapFragment (outside code: a support Fragment showing a
 * map rendered by the device-services app). Its view is a plain, land-coloured area; its
 * GoogleMap keeps what the app puts on it. The map exists once the fragment has a view:
 * getMap() returns it from then on, and getMapAsync() hands it over on the main thread.
 */
public class SupportMapFragment extends Fragment {

    private static final int LAND_COLOUR = Color.rgb(0xE5, 0xE3, 0xDF);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Runnable deliverMap = new Runnable() {
        @Override
        public void run() {
            deliverPendingCallbacks();
        }
    };
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(LAND_COLOUR);
        view.setClickable(true);
        view.setContentDescription("map");
        // The same map (markers, camera) survives a new view, e.g. after coming back from the
        // back stack.
        if (map == null) {
            map = new GoogleMap(view);
        } else {
            map.attach(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleDelivery();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacks(deliverMap);
        super.onDestroy();
    }

    /**
     * @return the map once the fragment has a view, otherwise null.
     */
    public GoogleMap getMap() {
        return getView() != null ? map : null;
    }

    /**
     * Must be called on the main thread; the callback runs there once the fragment has a view.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        pendingCallbacks.add(callback);
        if (getView() != null) {
            scheduleDelivery();
        }
    }

    private void scheduleDelivery() {
        if (!pendingCallbacks.isEmpty()) {
            mainHandler.removeCallbacks(deliverMap);
            mainHandler.post(deliverMap);
        }
    }

    private void deliverPendingCallbacks() {
        // A view destroyed in the meantime keeps the callbacks for the next view.
        if (getView() == null) {
            return;
        }
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }
}
