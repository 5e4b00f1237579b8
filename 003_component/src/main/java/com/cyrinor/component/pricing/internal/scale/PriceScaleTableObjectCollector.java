package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEvent;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventObjectCollector;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Specific collector of affected products for price scale tables
 *
 */

public class PriceScaleTableObjectCollector implements ProductPriceChangeEventObjectCollector
{
	/**
	 * The canonical interface name identifies which events this collector handles.
	 */
	private String objectType = PriceScaleTable.class.getCanonicalName();

	/**
	 * Collects all affected products from a price scale table.
	 *
	 * @param event event to be analyzed
	 * @return collection of affected products
	 */
	 
	public Collection<Product> collect(ProductPriceChangeEvent event)
	{
		PersistentObject po = event.getObject();
		
		// A set removes duplicate products returned by the table.
		Collection<Product> products = new HashSet<Product>();
		
		// collects the products the price scale table is assigned to
		if (po != null && po instanceof PriceScaleTable)
		{
			PriceScaleTable pst = (PriceScaleTable)po;
			Iterator<Product> prodIt = pst.getProducts();
			while(prodIt.hasNext())
			{ 
				products.add(prodIt.next());
			}			
		}
		
		return products;
	}

	/**
	 * Return an object type
	 */
    public String getObjectType()
	{
		return objectType;
	}



}
