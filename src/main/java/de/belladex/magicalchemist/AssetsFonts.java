/*
 * Abstract font-asset base whose only addition is a reference to the Singleton instance.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.AssetsFontsAbstract;

public abstract class AssetsFonts extends AssetsFontsAbstract {

	public final Singleton singleton = Singleton.getInstance();

}
