/*
 * Builds the file paths under which the SDK stores data. Each one derives from three roots fixed
 * at construction from the Android Context: the cache directory, a bellabex folder in the app
 * files directory, and an assets folder inside it. Most getters go through composeFilePath, which
 * prefixes the files root and creates missing parent directories as a side effect, so callers can
 * write to the returned File at once.
 */
package com.bellabex.android.core.internal.providers.utils;

import android.content.Context;

import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;

/**
 * Resolves SDK paths: data under the app files directory in "bellabex", assets under
 * "bellabex/assets", and cache in the context cache directory.
 */
public final class CiniKitFileLocations {

    private static final String DELIMITER = File.separator;
    private static final String DIRECTORY_BELLABEX = "bellabex";
    private static final String DIRECTORY_ASSETS = "assets";
    private final String mAssetsPath;
    private final String mCachePath;
    private final String mFilesPath;

    public CiniKitFileLocations(Context context) {
        this(
                context.getCacheDir().getAbsolutePath(),
                CiniKitFileUtils.join(
                        DELIMITER,
                        true,
                        context.getApplicationContext().getFilesDir().getAbsolutePath(),
                        DIRECTORY_BELLABEX),
                CiniKitFileUtils.join(
                        DELIMITER,
                        true,
                        context.getApplicationContext().getFilesDir().getAbsolutePath(),
                        DIRECTORY_BELLABEX,
                        DIRECTORY_ASSETS)
        );
    }

    private CiniKitFileLocations(String cachePath, String filesPath, String assetsPath) {
        this.mCachePath = cachePath;
        this.mFilesPath = filesPath;
        this.mAssetsPath = assetsPath;
    }

    public File composeAssetsFilePath(String relative) {
        // Prefixes the relative path with the assets folder name under the files root, so "a.png"
        // becomes files root, then assets, then a.png.
        return composeFilePath(DIRECTORY_ASSETS, relative);
    }

    public File composeFilePath(String... paths) {
        // Slot 0 holds the files root and the caller's parts follow. For example ("campaign",
        // "42") is joined with File.separator into files root/campaign/42.
        final String[] array = new String[paths.length + 1];
        array[0] = mFilesPath;
        System.arraycopy(paths, 0, array, 1, paths.length);
        final String finalPath = CiniKitFileUtils.join(File.separator, false, array);
        final File file = new File(finalPath);
        file.getParentFile().mkdirs();
        return file;
    }

    public File getAssetsFilePath() {
        return new File(mAssetsPath);
    }

    public File getBasketFile() {
        // The file name comes from the class name in lower case, giving basketimpl.json directly
        // under the files root.
        final File basketFile = composeFilePath(BasketImpl.class.getSimpleName().toLowerCase() + ".json");
        basketFile.getParentFile().mkdirs();
        return basketFile;
    }

    public File getCacheDirectory() {
        return new File(mCachePath);
    }

    public File getCampaignDirectory(Campaign campaign) {
        return getCampaignDirectory(campaign.getCampaignId());
    }

    private File getCampaignDirectory(Long campaignId) {
        // Unlike composeFilePath, which creates only the parents, this also creates the campaign
        // folder itself. A campaign id of 42 gives campaign/42.
        final File file = composeFilePath(Campaign.class.getSimpleName().toLowerCase(), campaignId + "");
        file.mkdirs();
        return file;
    }

    public File getCampaignFile(Campaign campaign) {
        return getCampaignFile(campaign.getCampaignId());
    }

    private File getCampaignFile(Long campaignId) {
        // For id 42 this resolves to campaign/42/campaign_42.json under the files root. A null id
        // becomes the text null in both the folder name and the file name.
        return composeFilePath(Campaign.class.getSimpleName().toLowerCase(), campaignId + "", getCampaignFilename(campaignId));
    }

    public String getCampaignFilename(Campaign campaign) {
        return getCampaignFilename(campaign.getCampaignId());
    }

    private String getCampaignFilename(Long campaignId) {
        return "campaign" + "_" + campaignId + ".json";
    }

    public File[] getFileListInDirectory(String directory) {
        // Lowercasing matches the folder names built above from lowercased class names, so passing
        // Campaign lists the campaign folder.
        final String lowerCaseDirectory = directory.toLowerCase();
        final File subDirDataFolder = new File(mFilesPath, lowerCaseDirectory);
        SdkLog.d(subDirDataFolder.getAbsolutePath());
        return CiniKitFileUtils.getFileListInDirectory(subDirDataFolder);
    }

    public File getFilesPath() {
        return new File(mFilesPath);
    }
}
