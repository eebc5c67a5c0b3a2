/*
 * Shows one cinema on a full-screen map. getIntent packs the cinema as an extra, and onCreate
 * reads it back, titles the action bar with its name and passes the map fragment to
 * CinemaMapUtil.configureMap. The menu's open-maps action builds a geo URI from the cinema's
 * coordinates and name and sends it to the Google Maps app.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.google.android.gms.maps.SupportMapFragment;

public class CinemaMapActivity extends BaseActivity {

    private static final String EXTRA_CINEMA = CinemaMapActivity.class.getName() + ".EXTRA_CINEMA";

    private Cinema cinema;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_fullscreen);
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The cinema is used straight away, so the activity relies on being started through
        // getIntent, which rejects a null cinema.
        cinema = getIntent().getParcelableExtra(EXTRA_CINEMA);
        getBellabexActionbar().setBackDrawable(R.drawable.back_round_icon);
        getBellabexActionbar().setTitle(cinema.getName());

        CinemaMapUtil.configureMap(this, map, cinema);
    }

    public static Intent getIntent(final Context context, @NonNull final Cinema cinema) {
        if (cinema == null) {
            throw (new IllegalArgumentException("Cinema cannot be null"));
        }
        final Intent intent = new Intent(context, CinemaMapActivity.class);
        intent.putExtra(EXTRA_CINEMA, cinema);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cinema_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        if (item.getItemId() == R.id.action_open_maps) {
            // A cinema at latitude 51.5, longitude -0.12, named Cinema One gives
            // geo:51.5,-0.12?q=Cinema%20One; Uri.encode escapes the space.
            String uri = "geo:" + cinema.getLat() + "," + cinema.getLon() + "?q=" + Uri.encode(cinema.getName());
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limits the view intent to the Google Maps app package.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
