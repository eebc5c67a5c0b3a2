/*
 * Supplies the video-specific parts of a content-details action button: the intent factory used
 * when the button is acted on, the content type it handles, and a label that depends on whether
 * the registration flow must open first. Goodie items reuse the content label by unwrapping to
 * their content.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.VideoIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

/**
 * The button configurator which is to be used if the content type is video.
 */
class VideoButtonConfigurator extends ButtonConfigurator {

	protected VideoButtonConfigurator(final Context context, final IntentDispatcher dispatcher) {
		super(context, dispatcher);
	}

	@Override
	protected AbstractActionIntentFactory getActionIntentFactory() {
		// A new factory is built on each call from the base class's context and intent factory.
		return new VideoIntentFactory(getContext(), getIntentFactory());
	}

	@Override
	public ContentType getContentType() {
		return ContentType.VIDEO;
	}

	@Override
	public CharSequence getText(final Content content) {
		final CharSequence text;
		// When shouldOpenRegistrationFlow from the base class is true, the label asks the user to
		// register; otherwise it offers to open the video.
		if (shouldOpenRegistrationFlow(content.getDetails())) {
			text = getText(R.string.content_details_action_video_register);
		} else {
			text = getText(R.string.content_details_action_video_open);
		}
		return text;
	}

	@Override
	public CharSequence getText(final GoodieItem goodieItem) {
		// Delegates to the Content overload, so both kinds of input get the same label rules.
		return getText(goodieItem.getContentItem().getContent());
	}

}
