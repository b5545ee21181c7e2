/*
 * Subclasses supply the background for each stage; getObjectStyle fetches the style set with the
 * given number from purchase data and casts its styles.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.DataSet;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.StylesAbstract;

public abstract class StylesAbstractLocal extends StylesAbstract {

    public abstract GameBackgroundAbstract getGameBackground(int stageNr, ScreenAbstract screen);

    public DataAbstractLocalStyles getObjectStyle(int setNr) { return (DataAbstractLocalStyles) singleton.purchasesData.getSetByNr(DataSet.Modus.STYLE, setNr).styles; }

}
