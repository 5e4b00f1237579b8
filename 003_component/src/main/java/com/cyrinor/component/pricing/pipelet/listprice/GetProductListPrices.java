package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Publishes a product's list prices in two forms: a map keyed by currency and an iterator.
 */
public class GetProductListPrices extends Pipelet
{
   /**
    * Defines the name of the IO parameter that holds
    * a ListPrices iterator.
    */
   public static final String IO_PRODUCTLISTPRICES_NAME = "ProductListPrices";
    
   /**
    * Defines the name of the IO parameter that holds
    * a ListPrices Map.
    * The result is a map keyed by the currency
    */
   public static final String IO_PRODUCTLISTPRICESMAP_NAME = "ProductListPricesMap";   
   
   /**
    * Defines the dictionary key of the product
    */
   public static final String IO_PRODUCT_NAME = "Product";

   /**
    * default constructor
    */
   public GetProductListPrices() {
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
     
      Product product = (Product) dict.get(IO_PRODUCT_NAME);
      if (product == null)
         throw new PipeletExecutionException(
            "Mandatory input parameter '" + IO_PRODUCT_NAME + "' not available in pipeline dictionary.");
      
      // A product without list prices yields an empty map and an empty iterator. Neither output is
      // null.
      Iterator lpi = product.createListPricesIterator();
      HashMap listPricesMap = new HashMap();
      // If two list prices share a currency, the later one from the iterator replaces the earlier
      // one in the map.
      while(lpi.hasNext())
      {
         ProductListPrice lp = (ProductListPrice)lpi.next();
         listPricesMap.put(lp.getCurrency(),lp);
      }
     
      // A fresh iterator is needed because the loop has consumed lpi. Handing that out would give
      // consumers an exhausted iterator.
      Iterator listPrices = product.createListPricesIterator();
         
      dict.put(IO_PRODUCTLISTPRICESMAP_NAME,listPricesMap);
      dict.put(IO_PRODUCTLISTPRICES_NAME,listPrices);
           
      return PIPELET_NEXT;
   }
}
