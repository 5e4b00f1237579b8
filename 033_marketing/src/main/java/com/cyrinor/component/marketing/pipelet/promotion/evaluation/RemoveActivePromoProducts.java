/*
 * Deletes the ActivePromoProducts stored objects passed in as an iterator, rebuilding each one's
 * primary key from its promotion and product IDs and removing it through the factory that init
 * looks up. init must run before execute, because execute relies on the factory field it sets.
 * Elements of other types are skipped, and the first failed removal ends the run with exit code 2.
 */
package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOKey;

import java.util.Iterator;

/**
 * This Pipelet considers various Products (previously evaluated by GetActivePromoProducts Pipelet)
 * and removes their entries from the ActivePromoProducts StoredObject
 */
public class RemoveActivePromoProducts extends Pipelet {
    /**
     * Set once in init and used for every removal in execute.
     */
    ActivePromoProductsPOFactory activePromoProductsHome;
    
    // -------------------------------------------------------------------------
    // pipeline dictionary names (input)
    // -------------------------------------------------------------------------
    
    /**
     * The ActivePromoProducts StoredObjects to remove.
     */
   public static final String
          DN_ACTIVE_PROMO_PRODUCT_POS = "ActivePromoProductPOs";

    @Override
    public void init()
            throws PipelineInitializationException {
        // Initialize the ActivePromoProducts home.
        activePromoProductsHome = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
        if (activePromoProductsHome == null) {
            throw new PipelineInitializationException("unable to get activePromoProductsHome from NamingMgr");
        }
    }


    /**
     * Performs the remove operation.
     */
    @Override
    public int execute(PipelineDictionary dict) {

        // Get the input parameter.
        Iterator<Object> activePromoProductPOs = (Iterator<Object>) dict.get(DN_ACTIVE_PROMO_PRODUCT_POS);

        // Reading the elements consumes the iterator, so the same iterator is exhausted once this
        // pipelet returns.
        while (activePromoProductPOs.hasNext()){

            Object prodObject = activePromoProductPOs.next();
            // Elements that are not ActivePromoProductsPO are ignored rather than treated as
            // errors.
            if (!(prodObject instanceof ActivePromoProductsPO)) 
            {
                continue;
            }

            try {
                
                String productID = ((ActivePromoProductsPO) prodObject).getProductID();
                String promoID = ((ActivePromoProductsPO) prodObject).getPromotionID();
                // The key is built with the promotion ID first, then the product ID, the same
                // order SetActivePromoProducts uses.
                ActivePromoProductsPOKey key = new ActivePromoProductsPOKey(promoID, productID);
                activePromoProductsHome.remove(key);

            } catch (Exception ex) {
                // Any exception stops the loop at once, so elements after the failing one are
                // never attempted.
                return 2;
            }
        }

        // Exit code 1 is also returned for an empty iterator, when nothing was removed.
        return 1;
    }
}
