/*
 * Immutable movie details of twelve values, mostly strings plus a boxed certificate age and a
 * boxed movie date. It is filled by Gson from the JSON keys, by the Builder, or from a Parcel.
 * build() copies the builder's values into a new instance. writeToParcel and the Parcel
 * constructor share one fixed order that is neither the declaration nor the alphabetical order, so
 * the two must change together.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MovieDetailsImpl implements MovieDetails {
    @SerializedName("advice")
    private final String mAdvice;

    @SerializedName("certificate")
    private final String mCertificate;

    /**
     * Boxed so a missing "certificateAge" key stays null instead of becoming 0; getCertificateAge
     * can return null, so callers that unbox it need a null check.
     */
    @SerializedName("certificateAge")
    private final Integer mCertificateAge;

    /**
     * Boxed Long for the same reason. This class only stores and parcels the number and does not
     * interpret it.
     */
    @SerializedName("movieDate")
    private final Long mMovieDate;

    @SerializedName("movieDetailsImage")
    private final String mMovieDetailsImage;

    @SerializedName("movieProviderId")
    private final String mMovieProviderId;

    @SerializedName("movieYear")
    private final String mMovieYear;

    @SerializedName("posterImageUrl")
    private final String mPosterImageUrl;


    @SerializedName("runTime")
    private final String mRunTime;

    @SerializedName("shortSynopsis")
    private final String mShortSynopsis;

    @SerializedName("synopsis")
    private final String mSynopsis;

    @SerializedName("title")
    private final String mTitle;

    /**
     * Copies all twelve builder values; none is checked, so any can be null.
     */
    private MovieDetailsImpl(Builder builder) {
        mAdvice = builder.advice;
        mCertificate = builder.certificate;
        mCertificateAge = builder.certificateAge;
        mMovieDate = builder.movieDate;
        mMovieDetailsImage = builder.movieDetailsImage;
        mMovieYear = builder.movieYear;
        mPosterImageUrl = builder.posterImageUrl;
        mRunTime = builder.runTime;
        mShortSynopsis = builder.shortSynopsis;
        mSynopsis = builder.synopsis;
        mTitle = builder.title;
        mMovieProviderId = builder.movieProviderId;
    }

    /**
     * Field order is advice, title, runTime, movieDate, synopsis, movieYear, shortSynopsis,
     * posterImageUrl, certificateAge, movieDetailsImage, certificate, movieProviderId. A Parcel
     * has no field names, so reading two strings in swapped order would silently put each value in
     * the other's field.
     */
    protected MovieDetailsImpl(Parcel in) {
        ClassLoader classLoader = getClass().getClassLoader();

        mAdvice = in.readString();
        mTitle = in.readString();
        mRunTime = in.readString();
        // readValue returns an Object tagged by writeValue; the cast holds because writeToParcel
        // writes mMovieDate here as a Long or null.
        mMovieDate = (Long) in.readValue(classLoader);
        mSynopsis = in.readString();
        mMovieYear = in.readString();
        mShortSynopsis = in.readString();
        mPosterImageUrl = in.readString();
        // Same pattern as the movie date: writeToParcel writes an Integer or null in this
        // position, so a null certificate age survives.
        mCertificateAge = (Integer) in.readValue(classLoader);
        mMovieDetailsImage = in.readString();
        mCertificate = in.readString();
        mMovieProviderId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAdvice() {
        return mAdvice;
    }

    @Override
    public String getCertificate() {
        return mCertificate;
    }

    @Override
    public Integer getCertificateAge() {
        return mCertificateAge;
    }

    @Override
    public Long getMovieDate() {
        return mMovieDate;
    }

    @Override
    public String getMovieDetailsImage() {
        return mMovieDetailsImage;
    }

    @Override
    public String getMovieProviderId() {
        return mMovieProviderId;
    }

    @Override
    public String getMovieYear() {
        return mMovieYear;
    }

    @Override
    public String getPosterImageUrl() {
        return mPosterImageUrl;
    }

    @Override
    public String getRunTime() {
        return mRunTime;
    }

    @Override
    public String getShortSynopsis() {
        return mShortSynopsis;
    }

    @Override
    public String getSynopsis() {
        return mSynopsis;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "MovieDetailsImpl{" +
                "mAdvice='" + mAdvice + '\'' +
                ", mCertificate='" + mCertificate + '\'' +
                ", mCertificateAge=" + mCertificateAge +
                ", mMovieDate=" + mMovieDate +
                ", mMovieDetailsImage='" + mMovieDetailsImage + '\'' +
                ", mMovieProviderId='" + mMovieProviderId + '\'' +
                ", mMovieYear='" + mMovieYear + '\'' +
                ", mPosterImageUrl='" + mPosterImageUrl + '\'' +
                ", mRunTime='" + mRunTime + '\'' +
                ", mShortSynopsis='" + mShortSynopsis + '\'' +
                ", mSynopsis='" + mSynopsis + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    /**
     * Must stay in step with the Parcel constructor field by field. The two boxed numbers go
     * through writeValue so null survives; for example, details with no certificate age read back
     * with getCertificateAge() returning null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAdvice);
        dest.writeString(mTitle);
        dest.writeString(mRunTime);
        dest.writeValue(mMovieDate);
        dest.writeString(mSynopsis);
        dest.writeString(mMovieYear);
        dest.writeString(mShortSynopsis);
        dest.writeString(mPosterImageUrl);
        dest.writeValue(mCertificateAge);
        dest.writeString(mMovieDetailsImage);
        dest.writeString(mCertificate);
        dest.writeString(mMovieProviderId);
    }

    /**
     * Static factory for a fresh Builder whose fields all start null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public final static class Builder {
        private String advice;
        private String certificate;
        private Integer certificateAge;
        private Long movieDate;
        private String movieDetailsImage;
        private String movieProviderId;
        private String movieYear;
        private String posterImageUrl;
        private String runTime;
        private String shortSynopsis;
        private String synopsis;
        private String title;

        private Builder() {
        }

        /**
         * The setter for advice is named advice rather than withAdvice; like the other setters it
         * returns this so calls chain.
         */
        public Builder advice(String advice) {
            this.advice = advice;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so changing the
         * builder afterwards does not affect instances already built.
         */
        public MovieDetails build() {
            return new MovieDetailsImpl(this);
        }

        public Builder withCertificate(String certificate) {
            this.certificate = certificate;
            return this;
        }

        public Builder withCertificateAge(Integer certificateAge) {
            this.certificateAge = certificateAge;
            return this;
        }

        public Builder withMovieDate(Long movieDate) {
            this.movieDate = movieDate;
            return this;
        }

        public Builder withMovieDetailsImage(String movieDetailsImage) {
            this.movieDetailsImage = movieDetailsImage;
            return this;
        }

        public Builder withMovieProviderId(String movieProviderId) {
            this.movieProviderId = movieProviderId;
            return this;
        }

        public Builder withMovieYear(String movieYear) {
            this.movieYear = movieYear;
            return this;
        }

        public Builder withPosterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
            return this;
        }

        public Builder withRunTime(String runTime) {
            this.runTime = runTime;
            return this;
        }

        public Builder withShortSynopsis(String shortSynopsis) {
            this.shortSynopsis = shortSynopsis;
            return this;
        }

        public Builder withSynopsis(String synopsis) {
            this.synopsis = synopsis;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
