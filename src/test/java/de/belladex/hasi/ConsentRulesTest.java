/*
 * Checks canShowAds against IAB TCF consent strings written to the default preferences. ads()
 * replaces all four strings, commits them synchronously and asks the handler again.
 */
package de.belladex.hasi;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** AndroidAdHandler.canShowAds on the IAB TCF strings a consent form leaves in the default preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConsentRulesTest {
    /**
     * Character n stands for vendor n, so V754 leaves vendor 755 unset while V755 sets it.
     */
    static final String V755 = "1".repeat(755), V754 = "1".repeat(754) + "0";

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AndroidAdHandler handler = new AndroidAdHandler(activity, new RelativeLayout(activity), SingletonAbstract.GameVersions.UNDERTHESEA);

    boolean ads(String purposes, String vendors, String purposesLI, String vendorsLI) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear()
                .putString("IABTCF_PurposeConsents", purposes).putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_PurposeLegitimateInterests", purposesLI).putString("IABTCF_VendorLegitimateInterests", vendorsLI).commit();
        return handler.canShowAds();
    }

    @Test
    public void purposeOneAndVendor755NeedConsentOtherPurposesConsentOrLegitimateInterestInOneMode() {
        // This is asked before any ads() call, with no strings stored.
        assertEquals("nothing stored", false, handler.canShowAds());
        assertEquals("all consented", true, ads("1111111111", V755, "", ""));
        assertEquals("purpose 1 refused", false, ads("0111111111", V755, "1111111111", V755));
        assertEquals("vendor 755 refused", false, ads("1111111111", V754, "1111111111", V755));
        // Purpose 1 rests on consent only, and purposes 2, 7, 9 and 10 on legitimate interest
        // alone; that is enough.
        assertEquals("2, 7, 9, 10 by legitimate interest", true, ads("1000000000", V755, "0100001011", V755));
        assertEquals("purpose 10 neither", false, ads("1111111110", V755, "0111111110", V755));
        // Purpose 7 rests on interest while vendor 755 has consent but no legitimate interest, so
        // the two modes do not combine.
        assertEquals("purpose 7 by interest, vendor by consent only", false, ads("1111110111", V755, "0000001000", V754));
    }
}
