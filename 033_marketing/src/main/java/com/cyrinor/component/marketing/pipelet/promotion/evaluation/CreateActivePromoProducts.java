/*
 * Records which products take part in a promotion by creating one persistent promotion–product
 * link for each product in the input iterator. init resolves the link factory once and must run
 * before execute. execute reads the promotion and products from the dictionary and builds a key
 * from the promotion UUID and each product UUID. It creates a link only when no object with that
 * key exists yet, so running it twice on the same input adds nothing new.
 */
package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

import java.util.Iterator;

/**
 * This Pipelet creates ActivePromoProducts for the given promotion and products.
 * 
 */
public class CreateActivePromoProducts extends Pipelet
{
    /**
     * Set by init and shared by every execute call; execute cannot work without it, which is why
     * init fails when the lookup returns null.
     */
    ActivePromoProductsPOFactory activePromoProductsHome;
    public static final String DN_PRODUCTS = "Products";
    public static final String DN_PROMOTION = "Promotion";
    
    /**
     * Initialize this Pipelet.
     */
    @Override
    public void init()
        throws PipelineInitializationException
    {
        activePromoProductsHome = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
        if (activePromoProductsHome == null)
        {
            throw new PipelineInitializationException("unable to get activePromoProductsHome from NamingMgr");
        }
    }

    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // The cast requires the persistent promotion type, so any other Promotion implementation
        // fails here with a ClassCastException rather than with the missing-parameter exception.
        PromotionPO promotion = (PromotionPO)dict.get(DN_PROMOTION);
        if (null == promotion)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION
                                                + "' not available in pipeline dictionary.");
        }

        Iterator products = (Iterator)dict.get(DN_PRODUCTS);
        if (null == products)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCTS
                                                + "' not available in pipeline dictionary.");
        }

        String promoID = promotion.getUUID();
        while(products.hasNext())
        {
            Object prodObject = products.next();
            // Elements that are not Product instances are skipped without error, so a mixed
            // iterator still succeeds.
            if (prodObject instanceof Product)
            {
                try
                {
                    String productID = ((Product)prodObject).getUUID();
                    ActivePromoProductsPOKey key = new ActivePromoProductsPOKey(promoID, productID);
                    // The primary-key lookup keeps a pair from being created twice: a product
                    // already linked to this promotion is left untouched.
                    if(null == activePromoProductsHome.getObjectByPrimaryKey(key))
                    {
                        // Promotion product combination does not yet exist
                        activePromoProductsHome.create(promoID, productID);
                    }
                }
                catch(Exception ex)
                {
                    // Any exception ends the loop at once with the error connection; links created
                    // for earlier products are not removed here, and the remaining products stay
                    // unread in the iterator.
                    return PIPELET_ERROR;
                }
            }
        }
        
        // An empty iterator also reaches this success return.
        return PIPELET_NEXT;
    }
}
