package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.orm.capi.common.AbstractORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignment;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPO;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.mvc.internal.inventory.ServiceTypeBOUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * This is a cache for looking up service type business objects associated with a product.
 * This cache reacts to changes on a product and in the case that the service type association changes
 * the corresponding cache entry of this cache is removed.
 * </p>
 */
public class ProductServiceTypeCache extends LRUHashMap<String, ServiceTypeBO>
{
	private static final long serialVersionUID = 1L;

	/**
	 * ID of the catalog that contains the service types.
	 */
	public static final String CATALOG_SERVICE_TYPES_IDENTIFIER = "ServiceTypes";

	/**
	 * Name of the system catalog.
	 */
	private static final String SYSTEM_CATALOG = "System";

	/**
	 * catalog manager implementation.
	 */
	private static final MVCatalogMgr catalogMgr = NamingMgr.getManager(MVCatalogMgr.class);

	/**
	 * Product category assignment factory.
	 */
	private ProductCategoryAssignmentPOFactory assigmentFactory;

	/**
	 * Product factory.
	 */
	private ProductPOFactory productFactory;

	/**
	 * Create a ProductServiceTyoeCache
	 */
	public ProductServiceTypeCache()
	{
		// Holds up to 100000 product UUIDs; the older entries make way when the limit is reached.
		super(100000, "(noname)");

		// Listeners are registered once per cache instance, so each new instance adds another pair
		// of listeners to the factories.
		assigmentFactory = (ProductCategoryAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ProductCategoryAssignmentPO.class);
		assigmentFactory.addObjectListener(new ProductCategoryAssignmentPOChangeListener());
		
		productFactory = (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
		productFactory.addObjectListener(new ProductPOChangeListener());
	}

	/**
	 * Loads on a miss. A stored null is still a hit, so products without a service type are not
	 * looked up again.
	 */
	@Override
	public ServiceTypeBO get(Object key)
	{
		// Keys must be product UUID strings; other types fail with ClassCastException.
		String productUUID = (String)key;
		if (!containsKey(productUUID))
		{
			update(productUUID);
		}
		return (ServiceTypeBO)super.get(productUUID);
	}

	private void update(String productUUID)
	{
		ProductPOKey key = new ProductPOKey(productUUID);
		// Assumes the product exists; an unknown UUID throws NullPointerException on the next
		// call.
		Product product = (Product)productFactory.getObjectByPrimaryKey(key);
		ServiceTypeBO serviceTypeBO = null;
		Iterator<CatalogCategory> categories = product.createCatalogCategoriesIterator();
		while (categories.hasNext())
		{
			CatalogCategory catalogCategory = categories.next();
			Catalog catalog = catalogMgr.getCatalogByCatalogDomain(catalogCategory.getDomain());
			// Only categories in the catalog with ID "ServiceTypes" whose classification system is
			// named "System" count.
			if (catalog != null && 
				catalog.getClassificationSystem() != null &&
				SYSTEM_CATALOG.equals(catalog.getClassificationSystem().getName()) && 
				CATALOG_SERVICE_TYPES_IDENTIFIER.equals(catalog.getId()))
			{
				// When several categories match, the last one found wins.
				serviceTypeBO = ServiceTypeBOUtil.getServiceTypeBO(catalogCategory.getUUID());
			}
		}
		// Stores null too, so a miss is remembered.
		put(productUUID, serviceTypeBO);
	}

	/**
	 * CategoryAssignmentPOChangeListener to listen for create, change and remove events for catalog category assignments.
	 */
	private class ProductCategoryAssignmentPOChangeListener extends AbstractORMObjectListener<ProductCategoryAssignmentPO>
	{
		@Override
		public void objectCreated(ProductCategoryAssignmentPO assignment)
		{
			removeAssignmentCache(assignment);
		}

		@Override
		public void objectChanged(ProductCategoryAssignmentPO assignment, Map<AttributeDescription, Object> previousValues)
		{
			// Changes to invalid assignments are ignored, leaving the entry as it was.
			if (assignment.isInvalid())
			{
				return;
			}

			removeAssignmentCache(assignment);
		}

		@Override
		public void objectDeleting(ProductCategoryAssignmentPO assignment)
		{
			removeAssignmentCache(assignment);
		}

	}

	/**
	 * PoductPOChangeListener to listen for delete events for catalog products.
	 */
	private class ProductPOChangeListener extends AbstractORMObjectListener<ProductPO>
	{
		@Override
		public void objectDeleting(ProductPO product)
		{
			removeProductCache(product);
		}
	}
	
	/**
	 * Remove assignment for product from local cache.
	 * 
	 * @param assignment categoryAssignment data
	 */
	public void removeAssignmentCache(ProductCategoryAssignment assignment)
	{
		// Entries are keyed by product UUID, so the assignment's product ID removes that product's
		// entry.
		String productID = assignment.getProductID();
		this.remove(productID);
	}

	/**
	 * Remove product from local cache
	 * @param product the product to be removed
	 */
	public void removeProductCache(Product product)
	{
		remove(product.getUUID());
	}
}
