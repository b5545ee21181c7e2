/*
 * Holds the consent status shared with the platform consent code, and reads IAB TCF consent bit
 * strings.
 */
package de.belladex.hasi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdUMP {
    public AdHandler.UMPStatus status = AdHandler.UMPStatus.NOTSET;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Positions are 1-based: for "0101", id 2 gives true and id 5 gives false because the string
     * is too short. The id must be at least 1.
     */
    public static boolean hasConsent(int id, String consentString){
        if(consentString == null)
            return false;

        if(consentString.length() >= id)
            return consentString.charAt(id - 1) == '1';
        return false;
    }

    /**
     * Returns currentStatus only if every id has consent; an empty list returns currentStatus.
     */
    public static boolean allConsented(String consentString, boolean currentStatus, ArrayList<Integer> ids){
        for(Integer id: ids){
            if(!hasConsent(id, consentString)){
                return false;
            }
        }
        return currentStatus;
    }
}
