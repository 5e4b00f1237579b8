/*
 * Copies every list price of one product onto another through the product price manager, as a
 * single pipelet step. The execute method takes the source and target products from the pipeline
 * dictionary. It fails with a PipeletExecutionException if either product is absent or if no
 * manager named ProductPriceMgr can be looked up, and otherwise hands the whole copy to the
 * manager in one call.
 */
package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class CopyProductListPrices extends Pipelet {
   /**
    * Defines the dictionary key of the product whose list prices are copied
    */
   public static final String IO_ORIGINALPRODUCT_NAME = "OriginalProduct";

   /**
    * Dictionary key of the product that receives the copied list prices; it is as mandatory as the
    * original product.
    */
   public static final String IO_TARGETPRODUCT_NAME = "TargetProduct";

   /**
    * default constructor
    */
   public CopyProductListPrices() {
      super();
   }

   /**
    * initialize the pipelet
    */
   public void init() throws PipelineInitializationException, SystemException {
   }

   /**
    * Perform the execution.
    */
   public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
     
      Product originalProduct = (Product) dict.get(IO_ORIGINALPRODUCT_NAME);
      if (originalProduct == null)
         throw new PipeletExecutionException(
            "Mandatory input parameter 'OriginalProduct' not available in pipeline dictionary.");
        
      Product targetProduct = (Product) dict.get(IO_TARGETPRODUCT_NAME);
      if (targetProduct == null)
         throw new PipeletExecutionException(
            "Mandatory input parameter 'TargetProduct' not available in pipeline dictionary.");
           
      // lookup price manager
      ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
      // A null manager is turned into a pipelet error here rather than being left to fail on the
      // copy call below.
      if (productPriceMgr == null)
         throw new PipeletExecutionException("ProductPriceMgr not found.");
         
      // copy ListPrices
      productPriceMgr.copyAllProductListPrices(originalProduct, targetProduct);
           
      // There is only one exit; every failure leaves by an exception instead of by another branch.
      return PIPELET_NEXT;
   }
}
