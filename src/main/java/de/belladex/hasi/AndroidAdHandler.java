/*
 * Android ad handler that ties an AndroidUMP, an AndroidAdBanner and an AndroidAdInterstitial to
 * one activity. initAds starts the consent component, registers test devices and initializes the
 * Mobile Ads SDK with an InitListener. canShowAds reads the IAB TCF strings stored in the default
 * SharedPreferences. Sharing, review and the consent dialog go through Android intents or through
 * runnables posted to the UI thread.
 */
package de.belladex.hasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AndroidAdHandler extends AdHandler<AndroidAdBanner, AndroidAdInterstitial, AndroidUMP> {
    public final Activity activity;
    public static final int initialMode;

    /**
     * ump is created first; the banner and the interstitial both get this handler and the game
     * version.
     */
    public AndroidAdHandler(Activity activity, RelativeLayout layout, SingletonAbstract.GameVersions gameVersion) {
        this.activity = activity;
        ump = new AndroidUMP(activity);
        banner = new AndroidAdBanner(activity, this, layout, gameVersion);
        interstitial = new AndroidAdInterstitial(activity, this, gameVersion);
    }

    @Override
    public boolean canShowAds() {
        // When privacy options are not required, ads are allowed at once; otherwise the TCF
        // strings decide.
        var consentStatus = ump.consentInformation.getPrivacyOptionsRequirementStatus();

        if (consentStatus != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
            // Missing keys read as empty strings, for which hasConsent is false. So when privacy
            // options are required and no strings are stored, the result is false.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            String purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            String vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "");
            String vendorLI = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
            String purposeLI = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

            // Vendor 755 must have consent for purpose 1. For each flexible purpose it needs
            // either consent or legitimate interest, matching that purpose's own bit.
            boolean googleId755VendorConsent = AdUMP.hasConsent(755, vendorConsent);
            boolean googleId755VendorLI = AdUMP.hasConsent(755, vendorLI);

            ArrayList<Integer> specialPurposes = new ArrayList<>();
            specialPurposes.add(1);

            ArrayList<Integer> onlyFlexiblePurposes = new ArrayList<>();
            onlyFlexiblePurposes.add(2);
            onlyFlexiblePurposes.add(7);
            onlyFlexiblePurposes.add(9);
            onlyFlexiblePurposes.add(10);

            // purpose 1 needs consent; purposes 2, 7, 9 and 10 each need consent or legitimate interest
            boolean hasRequiredScopes = AdUMP.allConsented(purposeConsent, googleId755VendorConsent, specialPurposes);

            // Example: purpose consents "1111111111" together with vendor consent pass every
            // purpose. "1000000000" with no legitimate interests passes purpose 1 but fails at
            // purpose 2.
            if (hasRequiredScopes) {
                for (Integer onlyFlexiblePurpose : onlyFlexiblePurposes) {
                    boolean isLIPurpose = AdUMP.hasConsent(onlyFlexiblePurpose, purposeLI) && googleId755VendorLI;

                    boolean isPurpose = AdUMP.hasConsent(onlyFlexiblePurpose, purposeConsent) && googleId755VendorConsent;

                    if (!isLIPurpose && !isPurpose) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final void initAds() {
        ump.init(activity);
        final RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
                        "185C8D7EBA6C38D124FBBB77E94E7E58",
                        "A3A9F7339C678DB82EC32B5703C1B8F2",
                        "4B7DA7911B4937E507292ACB32A213AB",
                        "1A17C771EDAE4B89F806D0000F14F081",
                        "AF4F2A6AE191B832594A4E1CB76DE74C",
                        "2EFB3869686A752C9BE7CA38C21EE8B8",
                        "37751E0699101D55009EBD2543DB2845",
                        "FEE14A0CC7CC255B2E2225F6C6356109",
                        "D5540F45F5D877EAC3780475FFFE1EEC",
                        "56D1A1806C715E230E76FA6A144B96DD",
                        "f9c78ae7-f19f-4f23-be0a-bd803bc24964",
                        "6D330BF0C3B14A51F382A6A3F890C881",
                        "9E888D8AF4633D449AA44E9DED92C417",
                        "6A5E67E6129F49AA71619267EEFC2117"))
                .build();

        // The request configuration is set before initialize so it applies to every request;
        // devices in the list receive test ads.
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(activity, new InitListener(this));
    }

    @Override
    public void shareApp(String shareString){
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareString);
        Intent chooser = Intent.createChooser(intent, "Share");
        activity.startActivity(chooser);
    }

    @Override
    public void shareImage(String shareString, boolean withScore){
        // The screenshot is written to the same path each time, so each share replaces the
        // previous file.
        File tempFile = new File(activity.getFilesDir(), "screenshots");
        File screenshotFile = new File(tempFile, "screenshot.png");
        ScreenShotFactory.getScreenShot(Gdx.files.getFileHandle(screenshotFile.getAbsolutePath(), Files.FileType.Absolute), withScore);

        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared in the manifest that can reach the screenshots folder.
        final Uri uri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", screenshotFile);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/png");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the receiving app read access to the content URI; without this flag it
                // cannot open the file.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    @Override
    public void getReview() {
        activity.runOnUiThread(new DeferredActionRunnable(activity, 0));
    }

    @Override
    public void showUMP(){
        // Does nothing until the consent component has its ConsentInformation. The status is reset
        // to NOTSET first, so getUMPStatus reports NOTSET from here until something sets it again.
        if(ump.consentInformation != null){
            ump.status = UMPStatus.NOTSET;
            activity.runOnUiThread(new HighscoreConsentRunnable(1, ump, activity, this));
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void setToPortrait() {
        // With portraitMode the activity is locked to portrait in either direction; otherwise the
        // system chooses the orientation.
        activity.setRequestedOrientation(PrefsAbstract.portraitMode ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void showATT(){ }

    static {
        initialMode = 0;
    }
}
