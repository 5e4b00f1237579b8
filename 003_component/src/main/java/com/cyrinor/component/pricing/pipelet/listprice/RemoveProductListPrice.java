/*
 * Deletes one product list price taken from the pipeline dictionary by handing it to the product
 * price manager. A missing input fails the step with a PipeletExecutionException. A
 * RemoveException from the manager is only logged at ERROR level, so the pipeline continues on its
 * normal exit whether or not the removal succeeded.
 */
package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;

public class RemoveProductListPrice extends Pipelet
{

   /**
    * Defines the input parameter name of the ProductListPrice to remove
    */
   public static final String IO_PRODUCTLISTPRICE_NAME = "ProductListPrice";
   
   /**
    * Default constructor, creates a new pipelet.
    */
   public RemoveProductListPrice()
   {
      super();
   }

   /**
    * initialize the pipelet
    */
   public void init() throws PipelineInitializationException, SystemException
   {
      // do nothing here
   }

   /**
    * Perform the execution
    */
   public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
   {

      // read input mandatory parameters from dictionary.
      ProductListPrice productListPrice = (ProductListPrice)dict.get(IO_PRODUCTLISTPRICE_NAME);
      if (productListPrice == null)
      {
         throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCTLISTPRICE_NAME + "' not available in pipeline dictionary.");
      }
      
      // lookup price manager
      ProductPriceMgr productPriceMgr = (ProductPriceMgr)NamingMgr.getInstance().lookupManager("ProductPriceMgr");
      try
      {
         productPriceMgr.remove(productListPrice);
      }
      catch (RemoveException re)
      {
          // The log entry carries the exception itself, which is the only trace of a failed
          // removal because callers see no error.
          Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", re, "Error while remove ProductListPrice!");
      }
           
      // Reached after both a successful removal and a logged RemoveException, so later steps
      // cannot tell the two apart from the exit code.
      return PIPELET_NEXT;
   }
}
