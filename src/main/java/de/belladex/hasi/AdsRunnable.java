/*
 * Defers an ad action: mode 0 hides the ad layer, and any other mode refreshes the ad instead.
 */
package de.belladex.hasi;

public final class AdsRunnable implements Runnable
{
	public final int mode;
	public final LayerAds ads;

	public AdsRunnable(LayerAds ads, int mode)
	{
		this.mode = mode;
		this.ads = ads;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				ads.setAdVisible(false);
				return;
			}
			default:
				ads.refreshAd();
		}
	}
}
