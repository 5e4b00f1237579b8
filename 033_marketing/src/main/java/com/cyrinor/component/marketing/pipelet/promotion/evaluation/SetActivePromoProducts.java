/*
 * Brings the stored ActivePromoProducts of one promotion in line with a given set of products. It
 * loads the existing entries by promotion ID, removes those whose product is not among the inputs,
 * and then creates entries for the remaining inputs, touching each removed or added product if
 * configured. init reads the TouchProducts flag and looks up the factory and ProductMgr, and
 * execute needs all three. Any failure during a removal or an addition is logged and returns exit
 * code 2.
 */
package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.Touchable;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.pipelet.common.CombineIterators;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This Pipelet considers various Products (previously evaluated by GetActivePromoProducts Pipelet)
 * and stores them as the ActivePromoProducts of a Promotion, removing entries no longer among them
 */
public class SetActivePromoProducts extends Pipelet {
    
    
    /**
     * Used only to resolve removed products by ID so they can be touched.
     */
    private ProductMgr productMgr;

    /**
     * Used to query, remove, look up and create ActivePromoProducts records.
     */
    ActivePromoProductsPOFactory activePromoProductsHome;

    
    // -------------------------------------------------------------------------
    // pipeline dictionary names (input)
    // -------------------------------------------------------------------------
    
    /**
     * The Promotion whose ActivePromoProducts are considered.
     */
    public static final String
        DN_PROMOTION = "Promotion";
    
   /**
    * Collection of Products which will be added to ActivePromoProducts StoredObject
    */
   public static final String
          DN_PRODUCTS = "Products";
   
   
   // -------------------------------------------------------------------------
   // Constants (used as keys in static context)
   // -------------------------------------------------------------------------   

   /**
    * Name of the configuration parameter
    */
   public static final String CN_TOUCH_PRODUCTS = "TouchProducts";
   

    
   /**
    * Flag which is configured to true, if the added and removed products should be touched. 
    */
   private boolean cfg_touchProducts = true;
   
   
   
   // -------------------------------------------------------------------------
   // Constants (used as keys in dynamic context)
   // -------------------------------------------------------------------------   


   /**
    * Dictionary name of the Domain which the Products should be touched on
    */
   public static final String     
                   DN_DOMAIN = "Domain";
    

    @Override
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException {

        
        // Check the domain   
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        // Domain is required even when touching is off, because this check runs before the flag is
        // consulted.
        if (null == domain) 
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }
        
        // Check the input parameters.
        Iterator<Object> products = (Iterator<Object>) dict.get(DN_PRODUCTS);
        if (null == products) {
            throw new PipeletExecutionException("Mandatory input parameter 'Products' not available in pipeline dictionary.");
        }
        
        // The iterator is copied because the products are scanned once for every stored entry and
        // again for the additions. An iterator can only be walked once.
        Collection<Object> productColl = Iterators.createCollection(products);
        
        Promotion promotion = (Promotion) dict.get(DN_PROMOTION);
        // By this point the Products iterator has already been consumed, so a missing Promotion
        // leaves it exhausted.
        if (null == promotion) {
            throw new PipeletExecutionException("Mandatory input parameter 'Promotion' not available in pipeline dictionary.");
        }
        
        // This UUID is the query parameter and the first part of every key built below.
        String promotionUUID = promotion.getUUID();
         
        // First check if there are old record which are not in products Iterator

        Iterator<ActivePromoProductsPO> oldActivePromoProducts =  activePromoProductsHome.getObjectsBySQLWhere("promotionID=?", new String[]{promotionUUID}).iterator();
        
        // Product IDs whose records get deleted. They are collected first and removed after the
        // query results have been fully walked.
        List<String> oldActivePromoProductsToRemove = new ArrayList<String>();
        
        // Input products that already have a record. These are later subtracted from the inputs,
        // so they are not created again.
        List<Product> existingPromoProducts = new ArrayList<Product>();
        
        // Example: stored entries P1 and P2 with inputs P2 and P3 give P1 to remove, P2 as
        // existing, and P3 to add.
        while(oldActivePromoProducts.hasNext())
        {
            boolean existing = false;
            
            String oldProductID = oldActivePromoProducts.next().getProductID();
            
            for(Iterator<Object> currentProducts = productColl.iterator(); currentProducts.hasNext();){
            
                Object prodObject = currentProducts.next();
                // Non-Product inputs can never match a stored entry and are skipped.
                if (!(prodObject instanceof Product)) 
                {
                    continue;
                }
                
                Product product = (Product)prodObject;
                
                // The stored product ID is compared with the product UUID. The first match ends
                // the inner scan.
                if(oldProductID.equals(product.getUUID()))
                {
                   existingPromoProducts.add(product);
                   existing = true;
                   break;
                }
                
            }
            
            // No input product matched this stored entry, so it is scheduled for deletion.
            if(!existing)
            {
                oldActivePromoProductsToRemove.add(oldProductID);
            }    
        }
        
       for (Iterator<String> activePromoProductsToRemoveUUIDs = oldActivePromoProductsToRemove.iterator(); activePromoProductsToRemoveUUIDs.hasNext();) {
           
           String activePromoProductToRemoveUUID = activePromoProductsToRemoveUUIDs.next();
              
            try {
                //Now delete the records
                ActivePromoProductsPOKey key = new ActivePromoProductsPOKey(promotionUUID, activePromoProductToRemoveUUID);
                activePromoProductsHome.remove(key); 

                //touch the products
                if(cfg_touchProducts)
                {
                    // The removed product is resolved by its ID within the given domain, so that
                    // product can be touched too.
                    Product productToTouch = productMgr.resolveProductFromID(activePromoProductToRemoveUUID, domain);
                    if(productToTouch instanceof Touchable)
                    {                                   
                        ((Touchable)productToTouch).touch();
                    }  
                }
            } catch (Exception e) {
                // Returning here skips the remaining removals and every addition.
                Logger.error(this, e.getMessage(), e);
                return 2;
            }
        }
        
        //Now the new entries
        
        Iterator<Product> productsToAdd = CombineIterators.subtractNoDuplicates( productColl.iterator(),  existingPromoProducts.iterator());
        
        // The loop runs over the inputs left after subtracting the products that matched existing
        // records.
        for (; productsToAdd.hasNext();) 
        {
            
            Object productToAdd = productsToAdd.next();
            // Subtraction results are rechecked, because non-Product inputs also pass through it.
            if (!(productToAdd instanceof Product)) 
            {
                continue;
            }

            try {
                
                String productID = ((Product)productToAdd).getUUID();
                
                // The existence check below means a product given twice still produces only one
                // record.
                ActivePromoProductsPOKey key = new ActivePromoProductsPOKey(promotionUUID, productID);
                // create the records
                if(null == activePromoProductsHome.getObjectByPrimaryKey(key))
                {
                    activePromoProductsHome.create(promotionUUID, productID); 
                }
                //touch the products
                if(cfg_touchProducts)
                {
                    // Touching does not depend on whether a record was just created, so every
                    // added Product that is Touchable gets touched.
                    if(productToAdd instanceof Touchable)
                    {                                   
                     ((Touchable)productToAdd).touch();
                    }  
                }
                
            } catch (Exception e) {
                Logger.error(this, e.getMessage(), e);
                // Products after the failing one are not added. Removals already performed are not
                // undone by this code.
                return 2;
            }
        }

        // Exit code 1 means all removals and additions ran without an exception.
        return 1;
    }
    
    @Override
    public void init() 
    throws PipelineInitializationException {
    
        // Boolean.valueOf returns false for null or any text other than true, ignoring case. So a
        // missing TouchProducts setting turns touching off, despite the field's default of true.
        cfg_touchProducts = Boolean.valueOf((String) this.getConfiguration().get(CN_TOUCH_PRODUCTS)).booleanValue();
        
        
        // Initialize the ActivePromoProducts home.
        activePromoProductsHome = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
        if (activePromoProductsHome == null) {
            throw new PipelineInitializationException("unable to get activePromoProductsHome from NamingMgr");
        }
    
        // Get product manager reference
        productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
        // Execute dereferences productMgr when touching removed products, so a missing manager
        // fails initialization instead.
        if (productMgr == null)
        {
            throw new PipelineInitializationException("unable to get product manager from NamingMgr");
        }
    }


}
