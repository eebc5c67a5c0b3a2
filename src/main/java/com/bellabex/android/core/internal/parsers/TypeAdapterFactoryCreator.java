/*
 * Maps each model interface of the SDK to the one class Gson should build when that interface is
 * read or written. The constructor fills a list with one factory per interface and implementation
 * pair, and getAdapters hands that list out; a Gson instance consults such factories only once
 * they are registered with it. When Gson needs an adapter for a type, each factory compares the
 * requested raw type with its interface. On a match it returns Gson's own adapter for the
 * implementation; otherwise it returns null and Gson moves on. Nested models resolve the same way,
 * since Gson looks up an adapter for each field and each collection element type.
 */
package com.bellabex.android.core.internal.parsers;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.StatusImpl;
import com.bellabex.android.common.model.StatusWrapper;
import com.bellabex.android.common.model.StatusWrapperImpl;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.appid.ApplicationIdImpl;
import com.bellabex.android.common.model.base.sharing.BellabexShareable;
import com.bellabex.android.common.model.base.sharing.BellabexShareableImpl;
import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.DefaultSharableImpl;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.FacebookShareableImpl;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareableImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketId;
import com.bellabex.android.common.model.basket.BasketIdImpl;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetails;
import com.bellabex.android.common.model.basket.BasketItemDetailsImpl;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.basket.DynamicContentDataImpl;
import com.bellabex.android.common.model.basket.SyncDetails;
import com.bellabex.android.common.model.basket.SyncDetailsImpl;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.common.model.basket.payload.BasketPayloadImpl;
import com.bellabex.android.common.model.basket.payload.BasketPayloadItem;
import com.bellabex.android.common.model.basket.payload.BasketPayloadItemImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignImpl;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.CampaignMapWrapperImpl;
import com.bellabex.android.common.model.campaign.Metadata;
import com.bellabex.android.common.model.campaign.MetadataImpl;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.campaign.ServerContainerImpl;
import com.bellabex.android.common.model.campaign.details.CampaignDetails;
import com.bellabex.android.common.model.campaign.details.CampaignDetailsImpl;
import com.bellabex.android.common.model.campaign.details.CampaignUpdate;
import com.bellabex.android.common.model.campaign.details.CampaignUpdateImpl;
import com.bellabex.android.common.model.campaign.details.Configuration;
import com.bellabex.android.common.model.campaign.details.ConfigurationImpl;
import com.bellabex.android.common.model.campaign.details.Info;
import com.bellabex.android.common.model.campaign.details.InfoConfig;
import com.bellabex.android.common.model.campaign.details.InfoConfigImpl;
import com.bellabex.android.common.model.campaign.details.InfoImpl;
import com.bellabex.android.common.model.campaign.details.PathFollowingGameDef;
import com.bellabex.android.common.model.campaign.details.PathFollowingGameDefImpl;
import com.bellabex.android.common.model.campaign.gameformatting.AnswerButtonRule;
import com.bellabex.android.common.model.campaign.gameformatting.AnswerButtonRuleImpl;
import com.bellabex.android.common.model.campaign.gameformatting.GameFormatting;
import com.bellabex.android.common.model.campaign.gameformatting.GameFormattingImpl;
import com.bellabex.android.common.model.campaign.gameformatting.GameStatus;
import com.bellabex.android.common.model.campaign.gameformatting.GameStatusImpl;
import com.bellabex.android.common.model.campaign.gameformatting.QuestionFormatting;
import com.bellabex.android.common.model.campaign.gameformatting.QuestionFormattingImpl;
import com.bellabex.android.common.model.campaign.gameformatting.TimerBarDetails;
import com.bellabex.android.common.model.campaign.gameformatting.TimerBarDetailsImpl;
import com.bellabex.android.common.model.clientsync.ClientDetails;
import com.bellabex.android.common.model.clientsync.ClientDetailsImpl;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.clientsync.ClientSyncImpl;
import com.bellabex.android.common.model.common.ButtonElement;
import com.bellabex.android.common.model.common.ButtonElementImpl;
import com.bellabex.android.common.model.common.Gps;
import com.bellabex.android.common.model.common.GpsImpl;
import com.bellabex.android.common.model.common.GridDetails;
import com.bellabex.android.common.model.common.GridDetailsImpl;
import com.bellabex.android.common.model.common.ImageElement;
import com.bellabex.android.common.model.common.ImageElementImpl;
import com.bellabex.android.common.model.common.LabelElement;
import com.bellabex.android.common.model.common.LabelElementImpl;
import com.bellabex.android.common.model.common.TitleElement;
import com.bellabex.android.common.model.common.TitleElementImpl;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.ContentDetailsImpl;
import com.bellabex.android.common.model.content.ContentImpl;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.coupon.ScannedCouponResponseImpl;
import com.bellabex.android.common.model.movies.Cast;
import com.bellabex.android.common.model.movies.CastImpl;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.GenreImpl;
import com.bellabex.android.common.model.movies.MovieDetails;
import com.bellabex.android.common.model.movies.MovieDetailsImpl;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.movies.MovieFeedImpl;
import com.bellabex.android.common.model.movies.MovieWrapper;
import com.bellabex.android.common.model.movies.MovieWrapperImpl;
import com.bellabex.android.common.model.movies.People;
import com.bellabex.android.common.model.movies.PeopleImpl;
import com.bellabex.android.common.model.movies.Trailer;
import com.bellabex.android.common.model.movies.TrailerDetails;
import com.bellabex.android.common.model.movies.TrailerDetailsImpl;
import com.bellabex.android.common.model.movies.TrailerImpl;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.nortaren.NortarenSyncImpl;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.model.player.DetailsImpl;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.model.player.PlayerActivationImpl;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.model.showtimes.CinemaImpl;
import com.bellabex.android.common.model.showtimes.ShowTime;
import com.bellabex.android.common.model.showtimes.ShowTimeImpl;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.model.showtimes.ShowTimeResponseImpl;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerDetails;
import com.bellabex.android.common.model.trigger.TriggerDetailsImpl;
import com.bellabex.android.common.model.trigger.TriggerImpl;
import com.bellabex.android.common.responses.BellabexTimedElement;
import com.bellabex.android.common.responses.BellabexTimedElementImpl;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadableImpl;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates the Gson type adapter factories that let CiniKitGson read the model interfaces. The
 * models are declared by interface everywhere (API replies, database rows, files, the fields of
 * other models), while only their Impl classes can be built, so each interface is read and
 * written as its Impl.
 */
public final class TypeAdapterFactoryCreator {

    /**
     * Holds the factories in the order the constructor adds them and is changed only there, so its
     * content is fixed after construction. Each interface appears once, and each factory matches
     * only its own interface exactly, so the order of entries does not change which factory
     * answers a given type.
     */
    private final List<TypeAdapterFactory> mAdapters = new ArrayList<>();

    /**
     * Pairs every model interface with its implementation. Gson cannot build an instance of an
     * interface by itself, so a model interface left out of this list cannot be read, even when it
     * only appears as a field or list element of a listed model. A new model needs its own line
     * here, with an implementation Gson can construct and fill.
     */
    public TypeAdapterFactoryCreator() {
        // Each call creates one factory, and the bound on add rejects at compile time a pair whose
        // second class does not implement the first.
        add(Status.class, StatusImpl.class);
        add(StatusWrapper.class, StatusWrapperImpl.class);
        add(ApplicationId.class, ApplicationIdImpl.class);
        add(BellabexShareable.class, BellabexShareableImpl.class);
        add(DefaultSharable.class, DefaultSharableImpl.class);
        add(FacebookShareable.class, FacebookShareableImpl.class);
        add(TwitterShareable.class, TwitterShareableImpl.class);
        add(WeChatShareable.class, WeChatShareableImpl.class);
        add(WeiboShareable.class, WeiboShareableImpl.class);
        add(Basket.class, BasketImpl.class);
        add(BasketId.class, BasketIdImpl.class);
        add(BasketItem.class, BasketItemImpl.class);
        add(BasketItemDetails.class, BasketItemDetailsImpl.class);
        add(DynamicContentData.class, DynamicContentDataImpl.class);
        add(SyncDetails.class, SyncDetailsImpl.class);
        add(BasketPayload.class, BasketPayloadImpl.class);
        add(BasketPayloadItem.class, BasketPayloadItemImpl.class);
        add(Campaign.class, CampaignImpl.class);
        add(CampaignMapWrapper.class, CampaignMapWrapperImpl.class);
        add(Metadata.class, MetadataImpl.class);
        add(ServerContainer.class, ServerContainerImpl.class);
        add(CampaignDetails.class, CampaignDetailsImpl.class);
        add(CampaignUpdate.class, CampaignUpdateImpl.class);
        add(Configuration.class, ConfigurationImpl.class);
        add(Info.class, InfoImpl.class);
        add(InfoConfig.class, InfoConfigImpl.class);
        add(PathFollowingGameDef.class, PathFollowingGameDefImpl.class);
        add(AnswerButtonRule.class, AnswerButtonRuleImpl.class);
        add(GameFormatting.class, GameFormattingImpl.class);
        add(GameStatus.class, GameStatusImpl.class);
        add(QuestionFormatting.class, QuestionFormattingImpl.class);
        add(TimerBarDetails.class, TimerBarDetailsImpl.class);
        add(ClientDetails.class, ClientDetailsImpl.class);
        add(ClientSync.class, ClientSyncImpl.class);
        add(ButtonElement.class, ButtonElementImpl.class);
        add(Gps.class, GpsImpl.class);
        add(GridDetails.class, GridDetailsImpl.class);
        add(ImageElement.class, ImageElementImpl.class);
        add(LabelElement.class, LabelElementImpl.class);
        add(TitleElement.class, TitleElementImpl.class);
        add(Content.class, ContentImpl.class);
        add(ContentDetails.class, ContentDetailsImpl.class);
        add(ScannedCouponResponse.class, ScannedCouponResponseImpl.class);
        add(Cast.class, CastImpl.class);
        add(Genre.class, GenreImpl.class);
        add(MovieDetails.class, MovieDetailsImpl.class);
        add(MovieFeed.class, MovieFeedImpl.class);
        add(MovieWrapper.class, MovieWrapperImpl.class);
        add(People.class, PeopleImpl.class);
        add(Trailer.class, TrailerImpl.class);
        add(TrailerDetails.class, TrailerDetailsImpl.class);
        add(NortarenSync.class, NortarenSyncImpl.class);
        add(Details.class, DetailsImpl.class);
        add(PlayerActivation.class, PlayerActivationImpl.class);
        add(Cinema.class, CinemaImpl.class);
        add(ShowTime.class, ShowTimeImpl.class);
        add(ShowTimeResponse.class, ShowTimeResponseImpl.class);
        add(Trigger.class, TriggerImpl.class);
        add(TriggerDetails.class, TriggerDetailsImpl.class);
        add(BellabexTimedElement.class, BellabexTimedElementImpl.class);
        add(CiniKitDownloadable.class, CiniKitDownloadableImpl.class);
    }

    /**
     * One factory per model interface, in a read-only list.
     */
    public List<TypeAdapterFactory> getAdapters() {
        // Wraps the live list rather than copying it, so callers cannot add or remove factories.
        // Since nothing changes the list after the constructor, every call sees the same entries;
        // a new wrapper object is made on each call, so compare contents, not identity.
        return Collections.unmodifiableList(mAdapters);
    }

    /**
     * The bound Class<? extends I> makes the compiler check that implementation is a subtype of
     * modelInterface, which is what lets create later cast the implementation's adapter to an
     * adapter for the interface type.
     */
    private <I> void add(final Class<I> modelInterface, final Class<? extends I> implementation) {
        mAdapters.add(new ImplementationTypeAdapterFactory<>(modelInterface, implementation));
    }

    /**
     * Answers only for the interface itself, not for its sub-interfaces or implementations, and
     * hands out Gson's own adapter for the implementation class.
     */
    private static final class ImplementationTypeAdapterFactory<I> implements TypeAdapterFactory {

        /**
         * The exact type this factory answers for, compared by identity with the raw type Gson
         * asks about.
         */
        private final Class<I> mInterface;
        /**
         * The class Gson instantiates when reading, and whose fields it uses when writing.
         */
        private final Class<? extends I> mImplementation;

        ImplementationTypeAdapterFactory(final Class<I> modelInterface, final Class<? extends I> implementation) {
            mInterface = modelInterface;
            mImplementation = implementation;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            // Exact identity rather than isAssignableFrom: a request for the implementation class
            // itself returns null here, so Gson falls back to its own reflective adapter for it,
            // which stops the getAdapter call below from coming back to this factory and
            // recursing. Parameterized requests such as List<Campaign> have raw type List and are
            // not matched; Gson's collection adapter then asks separately for Campaign, which is.
            if (type.getRawType() != mInterface) {
                // Null tells Gson that this factory does not handle the type, so the next
                // registered factory or built-in adapter is tried.
                return null;
            }
            return (TypeAdapter<T>) gson.getAdapter(mImplementation);
        }

        @Override
        public String toString() {
            // Shows the pair by simple names, for example
            // ImplementationTypeAdapterFactory{Campaign -> CampaignImpl}, which keeps a printed
            // list of factories readable in logs or a debugger.
            return "ImplementationTypeAdapterFactory{" + mInterface.getSimpleName() + " -> "
                    + mImplementation.getSimpleName() + "}";
        }
    }
}
