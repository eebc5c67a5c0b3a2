/*
 * Replaces placeholder tokens of the form "![{name}]!" in content strings with campaign, basket,
 * content, phone and player values. The constructor captures the application id, phone locale and
 * current player fields once. Callers such as ItemTokenReplacer then set the score, basket id and
 * content id through the setters before each batch of replaceTokens calls. Because these values
 * are held in mutable fields, each batch uses whatever was set last. A string that starts with
 * "http" gets its inserted values URL-encoded. A token whose value is null is removed, because it
 * is replaced by an empty string.
 */
package com.bellabex.android.core.internal.replacer;

import android.text.TextUtils;

import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.utils.LocaleUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TokenReplacerFactory {

    /**
     * A token is LEFT, then a name, then RIGHT, for example "![{campaign.score}]!". Matching uses
     * exact indexOf, so case matters: "content.Id" and "player.locale" must appear exactly as
     * written.
     */
    static final String LEFT = "![{";
    static final String RIGHT = "}]!";

    // ID variables which can be specific
    private static final String CAMPAIGN_SCORE = LEFT + "campaign.score" + RIGHT;
    private static final String CONTENT_ID = LEFT + "content.Id" + RIGHT;
    private static final String CONTENT_BASKET_ITEM_CLIENT_ID = LEFT + "content.basketItemClientId" + RIGHT;
    static final String PLAYER_APPLICATION_ID = LEFT + "player.ApplicationId" + RIGHT;

    // ID which is generic in application at least
    private static final String PHONE_LOCALE = LEFT + "phone.phoneLocale" + RIGHT;

    // Global variables: actual values to be replaced
    private static final String METADATA_IMAGE_URL = LEFT + "metaData.imageUrl" + RIGHT;
    private static final String METADATA_MOVIE_ID = LEFT + "metaData.movieId" + RIGHT;
    private static final String PLAYER_AGE = LEFT + "player.Age" + RIGHT;
    private static final String PLAYER_EMAIL_ADDRESS = LEFT + "player.EmailAddress" + RIGHT;
    private static final String PLAYER_LOCALE = LEFT + "player.locale" + RIGHT;

    private String mApplicationId;
    /**
     * Final and set only in the constructor, so the phone locale cannot be changed later, unlike
     * the other values.
     */
    private final String mPhoneLocale;

    private Long mContentId;
    private String mBasketId;
    private String mCampaignScore;

    private String mAge;
    private String mEmailAddress;
    private String mLocale;

    private String mMovieId;
    private String mMovieImageUrl;

    public TokenReplacerFactory() {
        mApplicationId = BellabexSdk.getCurrentApplicationId();
        mPhoneLocale = LocaleUtils.getBellabexLocaleQueryParameter();

        // With no player, age, email and locale stay null until their setters are called, and
        // their tokens are replaced by empty text.
        final Player player = BellabexSdk.getPlayer();
        if (player != null) {
            mAge = player.getDayOfBirth();
            mEmailAddress = player.getEmail();
            mLocale = player.getLocale();
        }
    }

    /**
     * A null or empty input is returned as is. Otherwise each known token is replaced in the fixed
     * order below. Text inserted unencoded for an earlier token is searched again by later passes,
     * so a score value that contains "![{player.Age}]!" would itself be replaced in turn.
     */
    public String replaceTokens(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            final boolean isNeedsEncode = raw.startsWith("http");
            final StringBuilder builder = new StringBuilder(raw);

            // Replace all tokens that we can generate or get
            replaceAll(builder, CAMPAIGN_SCORE, mCampaignScore, isNeedsEncode);
            replaceAll(builder, CONTENT_BASKET_ITEM_CLIENT_ID, mBasketId, isNeedsEncode);
            replaceAll(builder, CONTENT_ID, mContentId, isNeedsEncode);

            replaceAll(builder, METADATA_IMAGE_URL, mMovieImageUrl, isNeedsEncode);
            replaceAll(builder, METADATA_MOVIE_ID, mMovieId, isNeedsEncode);

            replaceAll(builder, PHONE_LOCALE, mPhoneLocale, isNeedsEncode);
            replaceAll(builder, PLAYER_AGE, mAge, isNeedsEncode);
            replaceAll(builder, PLAYER_APPLICATION_ID, mApplicationId, isNeedsEncode);
            replaceAll(builder, PLAYER_EMAIL_ADDRESS, mEmailAddress, isNeedsEncode);
            replaceAll(builder, PLAYER_LOCALE, mLocale, isNeedsEncode);

            raw = builder.toString();
        }

        return raw;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    public void setBasketId(String basketId) {
        mBasketId = basketId;
    }

    /**
     * A null item is ignored and leaves earlier values in place. A non-null item must have
     * non-null details and content; ItemTokenReplacer checks both before calling.
     */
    public void setBasketItem(BasketItem basketItem) {
        if (basketItem != null) {
            mCampaignScore = basketItem.getDetails().getScore();
            mBasketId = basketItem.getId();
            mContentId = basketItem.getContent().getId();
        }
    }

    public void setCampaignScore(String campaignScore) {
        mCampaignScore = campaignScore;
    }

    public void setContentId(Long contentId) {
        mContentId = contentId;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setMovieId(String movieId) {
        mMovieId = movieId;
    }

    public void setMovieImageUrl(String movieImageUrl) {
        mMovieImageUrl = movieImageUrl;
    }

    @Override
    public String toString() {
        return "TokenReplacerFactory{" +
                "age=" + mAge +
                ", appId='" + mApplicationId + '\'' +
                ", basketId='" + mBasketId + '\'' +
                ", score='" + mCampaignScore + '\'' +
                ", contentId=" + mContentId +
                ", email='" + mEmailAddress + '\'' +
                ", locale='" + mLocale + '\'' +
                ", movieId='" + mMovieId + '\'' +
                ", movieImageUrl='" + mMovieImageUrl + '\'' +
                ", phoneLocale='" + mPhoneLocale + '\'' +
                '}';
    }

    /**
     * Every Java platform must support UTF-8, so the IllegalStateException branch is not expected
     * in practice. If it did occur, it would abort the whole replaceTokens call.
     */
    private static String formatReplacementText(final String replacement, boolean encode) {
        if (encode) {
            try {
                return URLEncoder.encode(replacement, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                SdkLog.e("Error encoding URL", e);
                throw new IllegalStateException(e);
            }
        }

        return replacement;
    }

    /**
     * For example, with builder "a![{x}]!b![{x}]!", old "![{x}]!" and replace "1": the first match
     * at 1 gives "a1b![{x}]!", index moves to 2, and the next match at 3 gives "a1b1".
     */
    protected static StringBuilder replaceAll(StringBuilder builder, final String old,
            final String replace) {
        int index = builder.indexOf(old);

        if (index == -1)
            return builder;

        int oldLength = old.length();
        int repLength = replace.length();

        // Continue searching after the inserted text
        while (index != -1) {
            builder.replace(index, index + oldLength, replace);
            // Searching resumes after the inserted text, so a replacement that contains the token
            // itself is not matched again and the loop ends.
            index += repLength;
            index = builder.indexOf(old, index);
        }

        return builder;
    }

    private static void replaceAll(final StringBuilder builder, final String expression,
            final Object value,
            final boolean doEncode) {
        // A missing value replaces the token with an empty string
        final String replacement;
        if (value == null) {
            // Encoding an empty string still gives an empty string, so the token is simply
            // deleted.
            replacement = formatReplacementText("", doEncode);
        } else {
            replacement = formatReplacementText(value.toString(), doEncode);
        }

        replaceAll(builder, expression, replacement);
    }

}
