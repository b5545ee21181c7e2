/*
 * Handles redeem codes typed in by the user. check answers a few codes locally. Any other code is
 * posted to the redeem server together with a check value and the current purchase flags. The
 * server's text reply goes back to the render thread through postRunnable and on to
 * applyRedeemedCode. That method unlocks ad-free, passes style and background ids to
 * PurchaseCodeRunnable, or lets the singleton try an online redemption. The singleton is fetched
 * from the running application listener when the object is built.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.MathUtils;

import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.SingletonAbstract.GameVersions;

import java.util.Locale;

public class UserCode {
    public final SingletonAbstract singleton;

    {
        // The instance initializer runs before any constructor body and fetches the singleton
        // once.
        singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    /**
     * Dispatches on the reply: invalid, exactly adfree, any id containing style (type 0) or
     * background (type 1). Anything else is offered to reedemOnlineCode, and a false result shows
     * the error message. The base SingletonAbstract always returns false there.
     */
    public final void applyRedeemedCode(String purchasedId) {
        if (purchasedId.equals("invalid"))
            singleton.getMessageBox().showInfoOk("message_code_invalid");
        else if (purchasedId.equals("adfree")) {
            singleton.getPurchases().setPurchase(PurchaseOptions.ADFREE, true);
            // Positions are re-initialized right after the ad-free flag is set; from now on
            // getBannerAdHeight returns 0.
            singleton.getPositions().init();
            final String key = "message_code_" + purchasedId;
            // The code-specific message and the shared code hint are joined into one text.
            final String text = singleton.getLocalString(key) + singleton.getLocalString("code_hint");
            singleton.getMessageBox().showInfoOk(text);
        } else if (purchasedId.contains("style"))
            Gdx.app.postRunnable(new PurchaseCodeRunnable(this, purchasedId, 0));
        else if (purchasedId.contains("background"))
            Gdx.app.postRunnable(new PurchaseCodeRunnable(this, purchasedId, 1));
        else if (!singleton.reedemOnlineCode(purchasedId))
            singleton.getMessageBox().showInfoOk("message_code_error");
    }


    public void check(String code) {
        final String lowerCode = code.toLowerCase(Locale.US);

        // Codes shorter than 4 characters are rejected before any other case.
        if (code.length() < 4) {
            singleton.getMessageBox().showInfoOk("message_code_invalid");
            return;
        } else if (code.contains("off")) {
            final String pur = code.replace("off", "").toUpperCase(Locale.US);
            singleton.getPurchases().setPurchase(pur, false);
        } else if (SingletonAbstract.gameVersion == GameVersions.FORKIDS && (code.equals("classic9") || code.equals("springtime9"))
                && singleton.getPurchases().getPurchase(PurchaseOptions.STYLE5)) {
            // For FORKIDS, these two codes with STYLE5 already owned are answered locally through
            // the style5 path without contacting the server.
            applyRedeemedCode("style5");
            return;
        } else if (code.equals("test")) {
            singleton.getMessageBox().showInfoOk("Test 123");
            return;
        } else if (code.equals("debug")) {
            ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getHasiDebug().setOnAndBuild();
            ((GameAbstract) Gdx.app.getApplicationListener()).showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_MENU);
            return;
        } else if (code.equals("familytest")) {
            // Unlocks STYLE1 to STYLE8 and BACKGROUND1 to BACKGROUND4, then reports through the
            // style1 path.
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE1, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE2, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE3, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE4, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE5, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE6, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE7, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.STYLE8, true);

            singleton.getPurchases().setPurchase(PurchaseOptions.BACKGROUND1, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.BACKGROUND2, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.BACKGROUND3, true);
            singleton.getPurchases().setPurchase(PurchaseOptions.BACKGROUND4, true);

            applyRedeemedCode("style1");
            return;
        }

        singleton.getMessageBox().showInfo("message_please_wait");

        // Despite its name, this holds the lowercased code itself, sent as field a.
        final String codeMD5 = lowerCode.toLowerCase(Locale.US);
        final String product = "magicalchemist_" + SingletonAbstract.gameVersion.toString().toLowerCase(Locale.US);
        // The check value is MD5 of the code followed by the product, for example code +
        // magicalchemist_classic for CLASSIC.
        final String check = SingletonAbstract.md5Hex(codeMD5 + product);
        // Eleven booleans joined by colons, ADFREE first and then STYLE1 to STYLE10, such as
        // true:false:...:false.
        final String status = singleton.getPurchases().getPurchase(PurchaseOptions.ADFREE) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE1) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE2) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE3) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE4) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE5) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE6) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE7) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE8) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE9) +
                ":" + singleton.getPurchases().getPurchase(PurchaseOptions.STYLE10);


        final String PHPURL = SingletonAbstract.redeemServer + "/redeemcode/code.php";

        Net.HttpRequest httpPost = new Net.HttpRequest(Net.HttpMethods.POST);
        // A random float is appended as the last field, without a field name.
        String urlParameters = "a=" + codeMD5 + "&" + "b=" + product + "&" + "c=" + check + "&" +
                "d=" + status + "&" + MathUtils.random();

        httpPost.setUrl(PHPURL);
        httpPost.setContent(urlParameters);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The request gives up after 10000 ms, that is 10 s.
        httpPost.setTimeOut(10000);

        Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // libGDX calls this listener off the render thread, so every outcome is handed
                // back through postRunnable.
                final String response = httpResponse.getResultAsString();

                // An empty body counts as no connection. Any other body, whatever its content, is
                // passed on as a purchase id.
                if (response.isEmpty())
                    Gdx.app.postRunnable(() -> singleton.getMessageBox().showInfoOk("message_code_no_connection"));
                else
                    Gdx.app.postRunnable(() -> applyRedeemedCode(response));
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.postRunnable(() -> singleton.getMessageBox().showInfoOk("message_code_no_connection"));
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(() -> singleton.getMessageBox().showInfoOk("message_code_no_connection"));
            }

        });
    }
}
