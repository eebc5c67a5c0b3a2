/*
 * Holds a movie's cast list and answers role queries on it, returning the names of actors,
 * directors, producers or writers. The list comes from MovieLogic.getCast when built from a Movie,
 * or from a Parcel as typed Cast objects, and is only read afterwards.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bellabex.android.common.model.movies.Cast;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.ui.logic.MovieLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable class for Movie cast info
 */
public class MovieCastStore implements Parcelable {

    private final List<Cast> mCastList;

    private MovieCastStore(){
        this((Movie) null);
    }

    /**
     * A null result from getCast becomes an empty list, so the role getters return empty lists
     * instead of failing; a non-null list is stored as given, not copied.
     */
    public MovieCastStore(Movie movies){
        List<Cast> castList = MovieLogic.getCast(movies);
        if(castList == null){
            mCastList = new ArrayList<>();
        } else {
            mCastList = castList;
        }
    }

    /* Parcelable methods */

    protected MovieCastStore(Parcel in) {
        mCastList = in.createTypedArrayList(Cast.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mCastList);
    }

    public static final Creator<MovieCastStore> CREATOR = new Creator<MovieCastStore>() {
        @Override
        public MovieCastStore createFromParcel(Parcel source) {
            return new MovieCastStore(source);
        }

        @Override
        public MovieCastStore[] newArray(int size) {
            return new MovieCastStore[size];
        }
    };

    /* Utility stuff */

    private List<String> filterCastOnRole(String role){
        // Roles match case-insensitively, so "Actor" matches "actor" or "ACTOR". The literal role
        // is the receiver, so a Cast with a null role name simply does not match. Names that are
        // null or empty are skipped, list order is kept and duplicate names stay.
        ArrayList<String> out = new ArrayList<>();

        for(Cast cast : mCastList){
            if(role.equalsIgnoreCase(cast.getRoleName())){
                if(!TextUtils.isEmpty(cast.getCastName())){
                    out.add(cast.getCastName());
                }
            }
        }

        return out;
    }

    public List<String> getActors(){
        return filterCastOnRole("Actor");
    }

    public List<String> getDirectors(){
        return filterCastOnRole("Director");
    }

    public List<String> getProducers(){
        return filterCastOnRole("Producer");
    }

    public List<String> getWriters(){
        return filterCastOnRole("Writer");
    }


}
