package com.cyrinor.component.pricing.capi.snapshot;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.journal.SnapShot;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A SnapShot implementation for price definitions.
 * All scales belonging to a product has an entry in a given hash map. The key
 * for each entry consists of some properties of the price scale used for a search
 * by matching.
 */
public class PriceDefinitionSnapShot implements SnapShot {
    
    /**
     * Raw map from PriceScaleSnapShot.getPrimaryKey() to the scale snapshot. Scales whose keys are
     * equal collapse into one entry, and the one added last wins.
     */
    private HashMap priceScales;

    /**
     * Constructor for a PriceDefinitionSnapShot. All scales of a product are
     * stored in an internal structure. The key is generated with some basic 
     * properties of the scale.
     */
    public PriceDefinitionSnapShot(Product product) throws SystemException {
        // Price list tables go in first and price definitions second, so on a key collision the
        // scale from a price definition replaces the one from a price list.
        priceScales = new HashMap();

        // get the price lists of the product
        PriceListMgr priceListMgr = (PriceListMgr) NamingMgr.getInstance().lookupManager(PriceListMgr.class.getName());
        // The same iterator variable is reused for both sources and each element is cast to
        // PriceScaleTable.
        Iterator priceDefinitions = priceListMgr.getPriceScaleTables(product);
        while(priceDefinitions.hasNext()){
            PriceScaleTable priceTable = (PriceScaleTable) priceDefinitions.next();
            createPriceScaleSnapShotsFromTable(priceTable);
        }

        // get the price definitions of the product
        PriceDefinitionMgr priceDefinitionMgr = (PriceDefinitionMgr) NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());
    	priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product);
    	while(priceDefinitions.hasNext()){
    	    PriceScaleTable priceTable = (PriceScaleTable) priceDefinitions.next();
            createPriceScaleSnapShotsFromTable(priceTable);
    	}
    }

    /**
     * Adds one snapshot per scale entry of the table. A table without entries adds nothing.
     */
    public void createPriceScaleSnapShotsFromTable(PriceScaleTable table) throws SystemException {
        Iterator priceScalesIterator = table.createPriceScalesIterator();
        PriceScaleSnapShot priceScaleSnapShot = null;
        PriceScaleEntry entry = null;
        while(priceScalesIterator.hasNext()){
            entry = (PriceScaleEntry) priceScalesIterator.next();
            priceScaleSnapShot = new PriceScaleSnapShot( table, entry );
            addPriceScale(priceScaleSnapShot);
        }
    }
    
    /**
     * Adds a price scale snapshot to internal hash map. The key is generated
     * with some basic properties of the scale snapshot.
     * 
     * @param priceScaleSnapShot
     */
    public void addPriceScale(PriceScaleSnapShot priceScaleSnapShot){
        // use the primary key of the serializable for the key of the map
        // this makes it easier to find the right scale
        priceScales.put(priceScaleSnapShot.getPrimaryKey(), priceScaleSnapShot);
    }
    
    /**
     * The no-argument constructor leaves priceScales null, so addPriceScale throws a
     * NullPointerException until setPriceScales has been called.
     */
    public PriceDefinitionSnapShot(){}

    /**
     * @param priceScales The priceScales to set.
     */
    public void setPriceScales(HashMap priceScales) {
        // Stores the caller's map itself, and the getter hands the same map back. Changes made on
        // either side are seen by this snapshot.
        this.priceScales = priceScales;
    }

    /**
     * @return Returns the priceScales.
     */
    public HashMap getPriceScales() {
        return priceScales;
    }
}
