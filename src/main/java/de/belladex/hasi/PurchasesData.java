/*
 * Keeps the catalogue of purchasable items as DataSet entries grouped into four mode lists, which
 * the constructor creates up front. The set methods add an entry only when no entry in that mode
 * already has the same purchase option. The get methods look entries up by option, option name,
 * slot or shop id, returning null (or "" for shop ids) when nothing matches. Background and style
 * entries are keyed by slot number, which is turned into an enum constant name. getSaveString
 * writes the options of all locked entries into one separated string.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class PurchasesData {

    /**
     * One array per mode; all four are put in the constructor, so get() on any of these modes
     * never returns null, but any other key would.
     */
    public final ObjectMap<DataSet.Modus,Array<DataSet>> dataSetsByModus = new ObjectMap<DataSet.Modus,Array<DataSet>>(4);
    /**
     * Filled from the map's keys after the four puts; ObjectMap iterates in hash order, so this
     * order need not match the order of insertion.
     */
    public final Array<DataSet.Modus> modusKeys;

    /**
     * Linear search within one mode that returns the first entry with the given option, or null;
     * the mode must be one of the four created in the constructor.
     */
    public DataSet getSetByEnum(DataSet.Modus modusInput,PurchasesAbstract.PurchaseOptions purchaseOptionInput){
        for(int i=0,l=dataSetsByModus.get(modusInput).size; i<l; i++){
            if(dataSetsByModus.get(modusInput).get(i).purchaseOption==purchaseOptionInput)return dataSetsByModus.get(modusInput).get(i);
        }
        return null;
    }

    public void setBackground(String shopIdInput,int slotInput,String nameInput){
        // The slot becomes an enum name, so slot 2 looks up BACKGROUND2; the same option is reused
        // for the duplicate check and the new entry.
        final PurchasesAbstract.PurchaseOptions oneTimePurchase = getPurchaseOptionBackground(slotInput);
        // A duplicate option is logged and ignored, so the first registration of a slot wins and
        // later names or shop ids for it are dropped.
        for(DataSet cO:dataSetsByModus.get(DataSet.Modus.BACKGROUND)){
            if(cO.purchaseOption==oneTimePurchase){
                Gdx.app.log(":::::",":::ERROR PurchasesData/setBackground: DataSet Exists: "+shopIdInput+"/"+nameInput+"/"+cO.name);
                return;
             }
        }
        dataSetsByModus.get(DataSet.Modus.BACKGROUND).add(DataSet.Background(oneTimePurchase,slotInput,nameInput,shopIdInput));
        // Slot 0 is the free standard background, owned from the start.
        if(slotInput==0)getSetByNr(DataSet.Modus.BACKGROUND,0).locked=true;
    }
    public void setStyle(String shopIdInput,int slotInput,String nameInput,String partNameInput,DataAbstractStyles dataStylesInfiniteInput){
        final PurchasesAbstract.PurchaseOptions infiniteStylePurchase = getPurchaseOptionStyle(slotInput);
        for(DataSet cO:dataSetsByModus.get(DataSet.Modus.STYLE)){
            if(cO.purchaseOption==infiniteStylePurchase){
                Gdx.app.log(":::::",":::ERROR PurchasesData/setStyle: DataSet Exists: "+shopIdInput+"/"+nameInput+"/"+cO.name);
                return;
            }
        }
        dataSetsByModus.get(DataSet.Modus.STYLE).add(DataSet.Style(infiniteStylePurchase,slotInput,nameInput,partNameInput,dataStylesInfiniteInput));
        // Slot 0 is the free standard style, owned from the start.
        if(slotInput==0)getSetByNr(DataSet.Modus.STYLE,0).locked=true;
    }

    /**
     * Searches the modes in modusKeys order and returns the first match, so an option present in
     * two modes resolves to whichever mode comes first in that order.
     */
    public DataSet getSetByEnum(PurchasesAbstract.PurchaseOptions purchaseOptionInput){
        for(int i=0,j=modusKeys.size; i<j; i++){

            for(int m=0,l=dataSetsByModus.get(modusKeys.get(i)).size; m<l; m++){
                if(dataSetsByModus.get(modusKeys.get(i)).get(m).purchaseOption==purchaseOptionInput)return dataSetsByModus.get(modusKeys.get(i)).get(m);
            }
        }
        return null;
    }

    public PurchasesData(){
        dataSetsByModus.put(DataSet.Modus.STD,new Array<DataSet>());
        dataSetsByModus.put(DataSet.Modus.STYLE,new Array<DataSet>());
        dataSetsByModus.put(DataSet.Modus.BACKGROUND,new Array<DataSet>());
        dataSetsByModus.put(DataSet.Modus.STYLE_PROMOTION,new Array<DataSet>());
        modusKeys   = dataSetsByModus.keys().toArray();
    }

    public void changeStdShopId(final PurchasesAbstract.PurchaseOptions optionInput,final String shopIdInput){
        // Only the first matching entry is renamed; name serves as the shop id that getSetByShopId
        // and getShopIdByEnum read.
        for(DataSet cD:dataSetsByModus.get(DataSet.Modus.STD))if(cD.purchaseOption==optionInput){cD.name = shopIdInput;break;}
    }
    public void changeStyleShopId(final int numberInput,final String shopIdInput){
        // The slot is mapped to a STYLE option first, as in setStyle, so the rename targets the
        // entry registered for that slot.
        final PurchasesAbstract.PurchaseOptions optionInput = getPurchaseOptionStyle(numberInput);
        for(DataSet cD:dataSetsByModus.get(DataSet.Modus.STYLE))if(cD.purchaseOption==optionInput){cD.name = shopIdInput;return;}
    }

    public PurchasesAbstract.PurchaseOptions getPurchaseOptionBackground(int slotInput){
        PurchasesAbstract.PurchaseOptions oneTimePurchaseReturn=null;
        // Enum valueOf throws IllegalArgumentException when no constant has that name; it is
        // caught and logged, and null is returned, so callers must allow for null.
        try{oneTimePurchaseReturn = PurchasesAbstract.PurchaseOptions.valueOf("BACKGROUND"+slotInput);}catch(Exception e){Gdx.app.log(":::::",":::ERROR:getPurchaseOptionBackground: "+slotInput);}
        return oneTimePurchaseReturn;
    }
    public PurchasesAbstract.PurchaseOptions getPurchaseOptionStyle(int slotInput){
        PurchasesAbstract.PurchaseOptions infiniteStylePurchaseReturn=null;
        try{infiniteStylePurchaseReturn= PurchasesAbstract.PurchaseOptions.valueOf("STYLE"+slotInput);}catch(Exception e){Gdx.app.log(":::::",":::ERROR:getPurchaseOptionStyle: "+slotInput);}
        return infiniteStylePurchaseReturn;
    }

    /**
     * Writes each locked entry's option followed by "§", for example "STYLE0§BACKGROUND0§" if
     * those two are locked; entries follow map iteration order, and an empty string means nothing
     * is locked.
     */
    public String getSaveString(){
        StringBuilder stringBuilder=new StringBuilder();
        for(DataSet.Modus cKey:dataSetsByModus.keys()){
            for(int i=0,j=dataSetsByModus.get(cKey).size; i<j; i++){
                if(dataSetsByModus.get(cKey).get(i).locked){
                    stringBuilder.append(dataSetsByModus.get(cKey).get(i).purchaseOption.toString());
                    stringBuilder.append("§");
                }
            }
        }
        return stringBuilder.toString();
    }
    public DataSet getSetByEnumString(String stringInput){
        // An unknown name makes valueOf throw IllegalArgumentException, which becomes null here
        // instead of reaching the caller.
        try{PurchasesAbstract.PurchaseOptions exampleP = PurchasesAbstract.PurchaseOptions.valueOf(stringInput);
            return getSetByEnum(exampleP);
        }catch(IllegalArgumentException e){return null;}
    }
    /**
     * Returns the first entry in the mode whose slot equals the given number, or null;
     * setBackground and setStyle rely on this right after adding slot 0.
     */
    public DataSet getSetByNr(final DataSet.Modus cModus,final int slotInput){
        for(int i=0,j=dataSetsByModus.get(cModus).size; i<j; i++){
            if(dataSetsByModus.get(cModus).get(i).slot==slotInput)return dataSetsByModus.get(cModus).get(i);
        }
        return null;
    }
    /**
     * Compares every entry's name across all modes with equals and returns the first hit; a miss
     * is reported through SingletonAbstract.errorMessage before null is returned.
     */
    public DataSet getSetByShopId(String input){
        for(DataSet.Modus cKey:dataSetsByModus.keys()){
            for(int i=0,j=dataSetsByModus.get(cKey).size; i<j; i++){
                if(dataSetsByModus.get(cKey).get(i).name.equals(input)){
                    return dataSetsByModus.get(cKey).get(i);
                }
            }
        }
        SingletonAbstract.errorMessage("getSetByShopIdNULL: "+input);
        return null;
    }
    public String getShopIdByEnum(final PurchasesAbstract.PurchaseOptions purchaseOptionInput){
        DataSet dataCheck = getSetByEnum(purchaseOptionInput);
        // A missing entry yields the empty string rather than null, so callers can use the result
        // without a null check.
        return (dataCheck!=null)?dataCheck.name:"";
    }
    public String getShopIdByEnumString(String stringInput){
        DataSet dataCheck = getSetByEnumString(stringInput);
        return (dataCheck!=null)?dataCheck.name:"";
    }

    public final int getSize(){
        // Counts only the STD, STYLE and BACKGROUND lists; entries in STYLE_PROMOTION are not
        // included in this total.
        return dataSetsByModus.get(DataSet.Modus.STD).size+dataSetsByModus.get(DataSet.Modus.STYLE).size+dataSetsByModus.get(DataSet.Modus.BACKGROUND).size;
    }

    /**
     * Duplicates are matched by option only, so a second call with the same option but another
     * shop id is logged and ignored.
     */
    public void setStd(PurchasesAbstract.PurchaseOptions optionInput,String shopIdInput){
        for(DataSet cD:dataSetsByModus.get(DataSet.Modus.STD)){
            if(cD.purchaseOption==optionInput){
                Gdx.app.log(":::::",":::ERROR PurchasesData/setStd: DataSet Exists: "+optionInput+" : "+shopIdInput+" : "+cD.name);
                return;
            }
        }
        dataSetsByModus.get(DataSet.Modus.STD).add(DataSet.Std(optionInput,shopIdInput));
    }
    /**
     * Same duplicate rule as setStd, applied to the STYLE_PROMOTION list.
     */
    public void setStylePromotion(PurchasesAbstract.PurchaseOptions optionInput,String shopIdInput){
        for(DataSet cD:dataSetsByModus.get(DataSet.Modus.STYLE_PROMOTION)){
            if(cD.purchaseOption==optionInput){
                Gdx.app.log(":::::",":::ERROR PurchasesData/setPromotion: DataSet Exists: "+shopIdInput+"/"+cD.name);
                return;
            }
        }
        dataSetsByModus.get(DataSet.Modus.STYLE_PROMOTION).add(DataSet.StylePromotion(optionInput,shopIdInput));
    }
}
