/*
 * Lists the apps that accept a plain-text ACTION_SEND and shares a SharablePayload to the one that
 * was picked. share reads the chosen ResolveInfo's package name, sends four known packages to
 * their own methods and sends every other package to a generic send. Each dedicated method uses
 * its platform-specific shareable and falls back to the payload's DefaultSharable when that
 * shareable is null or reports itself not sharable. Most routes build an Intent and hand it to the
 * IntentDispatcher created in the constructor, while the Facebook route opens the SDK ShareDialog
 * over the activity. getHandlingApps returns candidates in the same ResolveInfo form that share
 * takes.
 */
package com.bellabex.android.app.ui.core.common.sharing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;
import com.bellabex.android.ui.model.SharablePayload;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

/**
 * Encapsulates many of the intent work necessary to share upon request to various third party
 * applications.
 */
public class ShareHelper
{
    /**
     * The same MIME type is used to query handlers and to mark every generic send intent, so the
     * listed apps match what those intents declare.
     */
    private static final String CONTENT_TYPE = "text/plain";
    /**
     * These package names are compared exactly, with case mattering, against the chosen target to
     * pick a dedicated route; any other package takes the generic route.
     */
    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    private static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";

    private final Activity mActivity;
    /**
     * Built once from the activity and used for every intent this helper starts.
     */
    private final IntentDispatcher mIntentDispatcher;


    public ShareHelper(Activity mActivity)
    {
        this.mActivity = mActivity;
        mIntentDispatcher = new IntentDispatcherImpl(this.mActivity);
    }


    /**
     * Queries with no flags for activities that take a plain-text ACTION_SEND; the list is empty
     * when no installed app handles it.
     */
    public List<ResolveInfo> getHandlingApps()
    {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(CONTENT_TYPE);

        final PackageManager pm = mActivity.getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }


    public void share(ResolveInfo chosenTarget, SharablePayload sharingDetails)
    {
        // The class name is only logged here; the generic, WeChat and Weibo routes read it again
        // in getDefaultShareIntent to target that exact activity.
        final String packageName = chosenTarget.activityInfo.packageName;
        final String className = chosenTarget.activityInfo.name;
        // A null or empty package stops the share with only a warning, and nothing is started.
        if(TextUtils.isEmpty(packageName))
        {
            AppLog.w("Cannot share to empty target!");
        }
        else
        {
            AppLog.d(String.format("About to share to %s/%s, payload='%s'", packageName, className, sharingDetails));

            // Local codes turn the package string into a branch; -1 means the package has no
            // dedicated route.
            final int PACKAGE_FB       = 0;
            final int PACKAGE_TWITTER  = 1;
            final int PACKAGE_WECHAT   = 2;
            final int PACKAGE_WEIBO    = 3;

            int action = -1;
            // A switch on a null string would throw, but the isEmpty check above has already
            // excluded null.
            switch(packageName)
            {
                case FACEBOOK_PACKAGE_NAME: action = PACKAGE_FB; break;
                case TWITTER_PACKAGE_NAME: action  = PACKAGE_TWITTER; break;
                case WECHAT_PACKAGE_NAME: action   = PACKAGE_WECHAT; break;
                case WEIBO_PACKAGE_NAME: action    = PACKAGE_WEIBO; break;
            }

            // Example: a package equal to TWITTER_PACKAGE_NAME sets action to 1 and goes to
            // shareToTwitter, while an email app's package leaves action at -1 and falls through
            // to shareDefault.
            switch(action)
            {
                case PACKAGE_FB:
                    shareToFacebook(sharingDetails, chosenTarget);
                    break;
                case PACKAGE_TWITTER:
                    shareToTwitter(sharingDetails, chosenTarget);
                    break;
                case PACKAGE_WECHAT:
                    shareToWeChat(sharingDetails, chosenTarget);
                    break;
                case PACKAGE_WEIBO:
                    shareToWeibo(sharingDetails, chosenTarget);
                    break;
                default:
                    // The generic route receives only the DefaultSharable, because no
                    // platform-specific data applies to it.
                    shareDefault(sharingDetails.getDefaultSharable(), chosenTarget);
                    break;
            }
        }
    }


    private void shareDefault(DefaultSharable sharingDetails, ResolveInfo chosenTarget)
    {
        // The intent names the chosen activity explicitly, so it goes straight to that app.
        final Intent intent = getDefaultShareIntent(chosenTarget);

        // The description and link form one body on separate lines, and the title goes into the
        // subject extra.
        final String content = join(sharingDetails.getDesc(), sharingDetails.getLink());
        intent.putExtra(Intent.EXTRA_SUBJECT, sharingDetails.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startIntent(intent);
    }


    private void shareToFacebook(SharablePayload sharingDetails, ResolveInfo chosenTarget)
    {
        final String description;
        final String link;
        final String caption;
        final String image;

        // When the Facebook shareable is absent or not sharable, all four fields come from
        // DefaultSharable, with its title used as the caption.
        final FacebookShareable fbSharable = sharingDetails.getFacebookShareable();
        if(fbSharable == null || !fbSharable.isSharable())
        {
            final DefaultSharable defaultSharable = sharingDetails.getDefaultSharable();
            description = defaultSharable.getDesc();
            link        = defaultSharable.getLink();
            caption     = defaultSharable.getTitle();
            image       = defaultSharable.getImage();
        }
        else
        {
            description = fbSharable.getDescription();
            link        = fbSharable.getLink();
            caption     = fbSharable.getCaption();
            image       = fbSharable.getImage();
        }

        // getUri passes null for an empty link or image instead of parsing it.
        final ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(getUri(link))
                .setContentDescription(description)
                .setContentTitle(caption)
                .setImageUrl(getUri(image))
                .build();

        // The SDK dialog is shown instead of using the dispatcher, so the chosen activity in
        // chosenTarget plays no part on this route.
        ShareDialog.show(mActivity, shareLinkContent);
    }


    private void shareToTwitter(SharablePayload sharingDetails, ResolveInfo chosenTarget)
    {
        final String message;
        final TwitterShareable sharable = sharingDetails.getTwitterShareable();
        if(sharable == null || !sharable.isSharable())
        {
            // The fallback takes only the default description, so the title and link are left out.
            message = sharingDetails.getDefaultSharable().getDesc();
        }
        else
        {
            message =sharable.getMessage();
        }

        // An empty message starts nothing and logs nothing.
        if(!TextUtils.isEmpty(message))
        {
            // The message is URL-encoded into the tweet intent's text parameter, and the intent is
            // fixed to TWITTER_PACKAGE_NAME rather than to the chosen activity class.
            final Uri uri = getUri("https://twitter.com/intent/tweet?text=" + Uri.encode(message));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(TWITTER_PACKAGE_NAME);

            startIntent(intent);
        }
    }


    private void shareToWeChat(SharablePayload sharingDetails, ResolveInfo chosenTarget)
    {
        final Intent intent = getDefaultShareIntent(chosenTarget);

        final String content;
        final String link;
        final String title;

        // Uses the same fallback rule as the other routes; text and link are joined as in
        // shareDefault, and the title goes into the subject.
        final WeChatShareable sharable = sharingDetails.getWeChatShareable();
        if(sharable == null || !sharable.isSharable())
        {
            final DefaultSharable defaultSharable = sharingDetails.getDefaultSharable();
            content = defaultSharable.getDesc();
            link    = defaultSharable.getLink();
            title   = defaultSharable.getTitle();
        }
        else
        {
            content = sharable.getText();
            link    = sharable.getLink();
            title   = sharable.getTitle();
        }
        final String body = join(content, link);

        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startIntent(intent);
    }


    private void shareToWeibo(SharablePayload sharingDetails, ResolveInfo chosenTarget)
    {
        final Intent intent = getDefaultShareIntent(chosenTarget);

        // Only text is sent, with no subject; the fallback uses the default description.
        final WeiboShareable sharable = sharingDetails.getWeiboShareable();
        final String content;
        if(sharable == null || !sharable.isSharable())
        {
            final DefaultSharable defaultSharable = sharingDetails.getDefaultSharable();
            content = defaultSharable.getDesc();
        }
        else
        {
            content = sharable.getText();
        }

        intent.putExtra(Intent.EXTRA_TEXT, content);
        startIntent(intent);
    }


    private void startIntent(Intent intent)
    {
        // A null view is passed, so these share intents are dispatched without a source view.
        mIntentDispatcher.dispatch(null, intent);
    }


    /**
     * Returns an explicit ACTION_SEND aimed at the chosen package and activity class with the
     * plain-text type, and callers add the extras.
     */
    private static Intent getDefaultShareIntent(ResolveInfo chosenTarget)
    {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName(chosenTarget.activityInfo.packageName, chosenTarget.activityInfo.name);
        intent.setType(CONTENT_TYPE);
        return intent;
    }


    private static Uri getUri(String url)
    {
        // Null or empty input returns null rather than being parsed.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }


    /** Joins the given strings line by line, skipping null values and trimming the result. */
    private static String join(String... strings)
    {
        // Every argument, including a null one, appends a newline, and the final trim strips the
        // trailing newline and any leading blank lines. Example: join(null, "x") builds "\nx\n"
        // and returns "x"; join("a", "b") returns "a\nb".
        final StringBuilder sb = new StringBuilder();
        for(String string : strings)
        {
            if(string != null)
            {
                sb.append(string);
            }
            sb.append('\n');
        }
        return sb.toString().trim();
    }
}
