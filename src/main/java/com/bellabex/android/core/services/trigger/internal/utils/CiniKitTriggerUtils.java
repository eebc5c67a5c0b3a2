/*
 * Finds the first trigger, across a collection of campaigns, whose cue ID equals a given
 * fingerprint, and returns that campaign and trigger as a pair. Campaigns are walked in the
 * collection's iteration order, and each campaign's triggers are checked one by one. Null trigger
 * lists and null triggers are skipped, and when nothing matches the result is null.
 */
package com.bellabex.android.core.services.trigger.internal.utils;

import android.util.Pair;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.core.utils.SdkLog;

import java.util.Collection;
import java.util.Iterator;

public final class CiniKitTriggerUtils {
    private CiniKitTriggerUtils(){

    }

    /**
     * The comparison is an exact String.equals on the cue ID, so a null fingerprint never matches.
     * A null trigger, null details or a null cue ID each give false and write a log line.
     */
    static boolean doesTriggerContainFingerprint(Trigger trigger, String fingerprint){
        boolean triggerContainsCue = false;
        if(trigger != null && trigger.getDetails() != null){
            if(trigger.getDetails().getTriggerCueId()==null){
                SdkLog.d("Trigger has invalid Cue ID");
            }else{
                triggerContainsCue = trigger.getDetails().getTriggerCueId().equals(fingerprint);
            }


        }else{
            SdkLog.w("Null trigger passed");
        }
        return triggerContainsCue;
    }

    /**
     * The collection itself must not be null, because its iterator is taken directly. Example: if
     * campaigns A and B both hold a trigger with cue "x" and A comes first in iteration, the
     * result is A paired with A's trigger.
     */
    public static Pair<Campaign,Trigger> getValuesForFingerprint(String fingerprint, Collection<Campaign> campaigns){
        Pair<Campaign,Trigger> result = null;
        SdkLog.d("Identifying trigger for fingerprint " + fingerprint);

        //Iterate through the campaigns identifying one that has a trigger with a matching cue ID to fingerprint
        //If there is no match, return null. The first match is returned
        final Iterator<Campaign> campaignIterator = campaigns.iterator();
        breakIterator : while(campaignIterator.hasNext()){
            Campaign campaign = campaignIterator.next();
            if(campaign.getTriggers() == null){
                continue;
            }
            for (Trigger trigger : campaign.getTriggers()) {
                if(trigger == null){
                    continue;
                }
                if(CiniKitTriggerUtils.doesTriggerContainFingerprint(trigger, fingerprint)){
                    result = new Pair<>(campaign, trigger);
                    SdkLog.d("Trigger found for fingerprint= " + fingerprint + " with ID= " + trigger.getTriggerId());
                    // The labelled break leaves both loops at once, so no further campaigns are
                    // examined after the first match.
                    break breakIterator;
                }
            }

        }
        return result;
    }
}
