/*
 * Runs on a mode basis with three untyped arguments. In mode 0 it formats a downloaded ranking
 * list for the highscore screen: it finds the local player's rows, counts them and puts them at
 * the top, adds a title for the list kind, and then shows the list. Any other mode handles the
 * consent flow. If consent was obtained, it shows the privacy options form; otherwise it requests
 * a consent update and starts the ad handler if ads can already be requested.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.badlogic.gdx.utils.ObjectMap;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighscoreConsentRunnable implements Runnable {
    /**
     * The meaning of first, second and third depends on mode: listener, result text and list kind
     * in mode 0, or ump, activity and ad handler otherwise.
     */
    public final Object second;
    public final Object third;
    final public Object first;

    public HighscoreConsentRunnable(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ScreenHighscoresAbstract.ListenerGetRankingList listener = (ScreenHighscoresAbstract.ListenerGetRankingList) first;
                String resultString = (String) second;
                ScreenHighscoresAbstract.ListModus listModus = (ScreenHighscoresAbstract.ListModus) third;
                ScreenHighscoresAbstract screen = listener.screen;

                // A null result means the download failed, so the failure handler runs and no text
                // is set.
                if (resultString == null) {
                    ScreenHighscoresAbstract.onListLoadFailed(screen);
                } else {
                    final SingletonAbstract singleton = screen.singleton;
                    String listModusText = singleton.getLocalString("button_global");

                    if (listModus == ScreenHighscoresAbstract.ListModus.COUNTRY) {
                        final String country = singleton.getCountryManager().getOptionCountry();
                        final ObjectMap countries = CountryManager.countryNames;
                        // A country missing from the names map produces the literal text "null",
                        // because the null is concatenated into a string.
                        listModusText = "" + (countries.containsKey(country) ? (String) countries.get(country) : null);
                    }

                    // lines of the ranking list that belong to the local player
                    final Matcher matcher = Pattern.compile("[0-9]{1,5}\\. " + Pattern.quote(PrefsAbstract.playerName) + " \\(.*\n").matcher(resultString);
                    // The pattern matches a rank of one to five digits, a period, a space, the
                    // quoted player name, a space and an open parenthesis, up to the end of the
                    // line. Quoting the name stops regex characters in it from changing the match.
                    final StringBuilder result = new StringBuilder();
                    final ObjectMap matchCounts = screen.matchCounts;
                    // The count for this list kind is reset, so reloading the list does not add to
                    // an earlier total.
                    matchCounts.put(listModus, 0);

                    while (matcher.find()) {
                        matchCounts.put(listModus, (Integer) matchCounts.get(listModus) + 1);
                        result.append(matcher.group());
                    }

                    if (result.length() > 0) {
                        // Two is added for the header line and the "---" separator. The count then
                        // equals the number of lines placed above the full list: one match gives
                        // 3.
                        matchCounts.put(listModus, (Integer) matchCounts.get(listModus) + 2);
                        resultString = singleton.getLocalString("score_matches") + "\n" + result + "---\n" + resultString;
                    }

                    // The text starts with a newline, then the list title in upper case
                    // (Locale.US, so the result does not depend on the device locale), then a
                    // blank line, then the list.
                    screen.setListText(listModus, "\n" + listModusText.toUpperCase(Locale.US) + "\n\n" + resultString);
                    screen.showList(listModus, 0);
                }

                break;
            default:
                final AndroidUMP ump = (AndroidUMP) first;
                final Activity activity = (Activity) second;
                final AndroidAdHandler handler = (AndroidAdHandler) third;
                final ConsentInformation consentInformation = ump.consentInformation;

                // Once consent is obtained, only the privacy options form is offered, and its
                // dismissal goes to handleConsentResult through mode 0.
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormDismissListener(ump, handler, 0));
                else {
                    ConsentInformation.OnConsentInfoUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(ump, activity, handler);
                    // ReviewFlowListener doubles as the consent failure listener here, with ump
                    // and handler in its two slots.
                    ReviewFlowListener failureListener = new ReviewFlowListener(ump, handler);
                    consentInformation.requestConsentInfoUpdate(activity, ump.requestParameters, successListener, failureListener);

                    // Ads start at once if the stored consent already allows requests, without
                    // waiting for the update callback.
                    if (ump.consentInformation != null && ump.consentInformation.canRequestAds())
                        handler.init();
                }
                break;
        }
    }
}
