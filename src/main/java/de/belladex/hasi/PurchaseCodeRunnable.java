/*
 * Unlocks content from an entered code whose last character is a digit from 1 to 9. Mode 0 unlocks
 * that style, and any other mode unlocks that background; each then shows a localized
 * congratulation naming it.
 */
package de.belladex.hasi;

public final class PurchaseCodeRunnable implements Runnable
{
	public final int mode;
	public final UserCode code;
	public final String purchaseCode;

	public PurchaseCodeRunnable(UserCode code, String s, int i)
	{
		mode = i;
		this.code = code;
		purchaseCode = s;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				final UserCode code = this.code;
				final String purchaseCode = this.purchaseCode;
				// Only the last character counts: a code ending in 3 unlocks number 3. An empty
				// code makes substring throw, and a final non-digit makes parseInt throw.
				final String lastDigitCode = purchaseCode.substring(purchaseCode.length() - 1);
				final int styleNumber = Integer.parseInt(lastDigitCode);
				// A final 0 parses but fails this range check, so nothing is unlocked and no
				// message is shown.
				if (styleNumber > 0 && styleNumber < 10)
				{
					final SingletonAbstract singleton = code.singleton;
					singleton.getPurchases().setPurchaseStyle(styleNumber, true);
					// Only the part of the localized name before the first '#' is shown.
					final String styleName = singleton.getLocalString("menu_purchase_style" + Integer.toString(styleNumber)).split("#")[0];
					final String codeCongrats = singleton.getLocalString("message_code_style").replace("%NAME%", styleName)
							+ singleton.getLocalString("code_hint");
					singleton.getMessageBox().showInfoOk(codeCongrats);
				}
				return;
			}

			default:
			{
				final UserCode code = this.code;
				final String purchaseCode = this.purchaseCode;
				final String lastDigitCode = purchaseCode.substring(purchaseCode.length() - 1);
				final int backgroundNumber = Integer.parseInt(lastDigitCode);
				if (backgroundNumber > 0 && backgroundNumber < 10)
				{
					final SingletonAbstract singleton = code.singleton;
					// The purchase key is BACKGROUND plus the digit, for example BACKGROUND4 for a
					// code ending in 4.
					singleton.getPurchases().setPurchase("BACKGROUND" + Integer.toString(backgroundNumber), true);
					final String backgroundName = singleton.getLocalString(
							"menu_purchase_background" + Integer.toString(backgroundNumber)).split("#")[0];
					final String codeCongrats = singleton.getLocalString("message_code_background").replace("%NAME%", backgroundName)
							+ singleton.getLocalString("code_hint");
					singleton.getMessageBox().showInfoOk(codeCongrats);
				}
				return;
			}
		}
	}
}
