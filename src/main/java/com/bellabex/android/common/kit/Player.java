/*
 * Describes a player's profile as a Parcelable model built through Builder: day of birth,
 * application id, email, gender, locale, previous locale and account type. Builder.from copies an
 * existing Player so that a changed copy can be built from it. The Parcel constructor reads the
 * six strings and the type ordinal in the order writeToParcel writes them.
 */
package com.bellabex.android.common.kit;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public class Player implements BellabexModel {
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
    private final String dayOfBirth;
    private final String applicationId;
    private final String email;
    private final String gender;
    private final String locale;
    private final String previousLocale;
    private final PlayerType playerType;

    /**
     * The builder's age value fills dayOfBirth; the other fields copy over under their own names.
     */
    public Player(Builder builder) {
        dayOfBirth = builder.age;
        applicationId = builder.applicationId;
        this.email = builder.email;
        this.gender = builder.gender;
        this.locale = builder.locale;
        this.previousLocale = builder.previousLocale;
        this.playerType = builder.playerType;
    }

    /**
     * The order here must match writeToParcel: six strings, then the type ordinal. Any negative
     * ordinal decodes to null, and each ordinal is tied to the order of PlayerType's constants.
     */
    protected Player(Parcel in){
        dayOfBirth = in.readString();
        applicationId = in.readString();
        email = in.readString();
        gender = in.readString();
        locale = in.readString();
        previousLocale = in.readString();
        int playerTypeOrdinal = in.readInt();
        playerType = playerTypeOrdinal < 0 ? null : PlayerType.values()[playerTypeOrdinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDayOfBirth() { return dayOfBirth; }
    public String getApplicationId() {
        return applicationId;
    }
    public String getEmail() { return email; }
    public String getGender() { return gender; }
    /**
     * Parses the stored text on each call; text that names no Gender constant yields UNDEFINED.
     */
    public Gender getGenderEnum() { return Gender.fromString(gender); }
    public String getLocale() { return locale; }
    public String getPreviousLocale() { return previousLocale; }
    public PlayerType getPlayerType() { return playerType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayOfBirth);
        dest.writeString(applicationId);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(locale);
        dest.writeString(previousLocale);
        // A null playerType is written as -1.
        dest.writeInt(playerType == null ? -1 : playerType.ordinal());
    }

    // Builder

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Fields never set stay null in the built Player, and null strings round-trip through the
     * Parcel as null.
     */
    public static final class Builder {
        private String age;
        private String applicationId;
        private String email;
        private String gender;
        private String locale;
        private String previousLocale;
        private PlayerType playerType;

        private Builder() {
        }

        public Player build() {
            return new Player(this);
        }

        /**
         * Copies every field of the given player, which must not be null; later with-calls can
         * then override single values.
         */
        public Builder from(Player player) {
            this.age = player.getDayOfBirth();
            this.applicationId = player.getApplicationId();
            this.email = player.getEmail();
            this.gender = player.getGender();
            this.locale = player.getLocale();
            this.previousLocale = player.getPreviousLocale();
            this.playerType = player.playerType;
            return this;
        }

        /**
         * Sets the value later returned by getDayOfBirth.
         */
        public Builder withAge(String age) {
            this.age = age;
            return this;
        }

        public Builder withApplicationId(String applicationId){
            this.applicationId = applicationId;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Stores the constant's name, so getGenderEnum turns it back into the same Gender; a null
         * argument throws NullPointerException.
         */
        public Builder withGender(Gender gender) {
            this.gender = gender.toString();
            return this;
        }

        /**
         * Stores the raw text as given. Text that matches no constant still parcels as it is, but
         * getGenderEnum reads it as UNDEFINED.
         */
        public Builder withGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder withPreviousLocale(String locale) {
            this.previousLocale = locale;
            return this;
        }

        public Builder withPlayerType(PlayerType playerType){
            this.playerType = playerType;
            return this;
        }
    }
}
