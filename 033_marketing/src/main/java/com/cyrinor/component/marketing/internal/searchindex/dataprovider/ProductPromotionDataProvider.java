/*
 * Supplies search index values for products: for each registered attribute, it looks up the
 * product's rows in the active promotion table and stores their promotion IDs under the attribute
 * name. The lookup factory is resolved in initialize and reused by every getData call, so
 * initialize must run before getData.
 */
package com.cyrinor.component.marketing.internal.searchindex.dataprovider;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.dataprovider.AbstractSearchIndexDataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides the IDs of the active promotions of a product for the search index.
 */
public class ProductPromotionDataProvider extends AbstractSearchIndexDataProvider
{
   /**
    * The Factory, which is used to search in the database table
    */
   ActivePromoProductsPOFactory factory;

   @Override
   public void getData(Object searchFor, Map<String, Object> retVal)
   {
      // Any other type of object leaves retVal unchanged.
      if(searchFor instanceof Product)
      {
         final Product product = (Product)searchFor;
         // iterate over all registered dynamic attributes
         for (final Attribute attribute : this.getAttributes())
         {
            // Finds the rows whose productID equals the product UUID; the same query runs once for
            // each attribute.
            Collection<ActivePromoProductsPO> promos = factory.getObjectsBySQLWhere("productID=?", new String[]{product.getUUID()});
            // With no rows, the attribute gets no entry at all, not an empty one.
            if(!promos.isEmpty())
            {
               List<String> promoUUIDs = new ArrayList<>();
               for(ActivePromoProductsPO activePromo : promos)
               {
                  promoUUIDs.add(activePromo.getPromotionID());
               }
               // The value is an iterator over the IDs in the order the rows were returned, with
               // duplicates kept.
               retVal.put(attribute.getName(), promoUUIDs.iterator());
            }
         }
      }
   }

   @Override
   public void initialize(AbstractSearchIndexDataProvider.Context context)
   {
      factory = (ActivePromoProductsPOFactory) NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
   }
}
