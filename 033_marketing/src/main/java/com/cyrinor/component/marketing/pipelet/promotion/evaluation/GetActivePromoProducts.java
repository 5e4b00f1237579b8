package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;

import java.util.Collection;

/**
 * This Pipelet looks up the ActivePromoProducts entries stored for a Promotion
 * and returns them as an Iterator.
 */
public class GetActivePromoProducts extends Pipelet {
    /**
     * Set once in init and shared by every execute call on this pipelet instance.
     */
    ActivePromoProductsPOFactory activePromoProductsHome;



    // -------------------------------------------------------------------------
    // pipeline dictionary names (input)
    // -------------------------------------------------------------------------

    /**
     * The UUID of the Promotion considered.
     */
    public static final String
            DN_PROMOTION_ID = "PromotionID";

    // -------------------------------------------------------------------------
    // pipeline dictionary names (output)
    // -------------------------------------------------------------------------

    /**
     * Iterator of the ActivePromoProducts entries for the Promotion considered.
     */
    public static final String
            DN_ACTIVE_PROMO_PRODUCTS = "ActivePromoProducts";


    /**
     * Initializes the pipelet
     */
    @Override
    public void init()
            throws PipelineInitializationException {
        // Initialize the ActivePromoProducts home.
        activePromoProductsHome = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
        // A missing factory fails initialization, so execute never runs with a null home.
        if (activePromoProductsHome == null) {
            throw new PipelineInitializationException("unable to get activePromoProductsHome from NamingMgr");
        }

    }



    /**
     * Performs the get operation.
     */

    @Override
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException {

        // Check the input parameter.
        String promotionID = (String) dict.get(DN_PROMOTION_ID);
        // An empty string is not rejected here and is passed on as the query parameter.
        if (null == promotionID) {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionID' not available in pipeline dictionary.");
        }

        // Get all the objects
        Collection<ActivePromoProductsPO> products = activePromoProductsHome.getObjectsBySQLWhere("promotionID=?", new String[]{promotionID});


        // Validate the results
        if (null == products || products.isEmpty()){
            // Exit 2 covers both a null and an empty result, so callers cannot tell them apart; no
            // output entry is set on this path.
            return 2;
        }

        // Set the result dictionary entries.
        dict.put(DN_ACTIVE_PROMO_PRODUCTS, products.iterator());

        // Exit 1 means at least one entry was found and the iterator was stored.
        return 1;
    }
}
