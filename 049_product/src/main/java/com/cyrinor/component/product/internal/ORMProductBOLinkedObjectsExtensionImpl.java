package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  ProductBO extension for linked categories and linked products. 
 *  Only outgoing product links of the product are used.
 */
public class ORMProductBOLinkedObjectsExtensionImpl extends AbstractBOLinkedObjectsExtension<ProductBO> {
	
	
	/**
	 * Constructor for the extension 
	 * 
	 * @param extendedObject object to extend by the new functionality.
	 */
	public ORMProductBOLinkedObjectsExtensionImpl(ProductBO extendedObject) {
		super("Linked", extendedObject);
	}

	/** 
	 * Get a collection of CatalogCategoryBO with the gives type name. 
	 * 
	 * @param typeCodeName name of the type code
	 * @return Collection of CatalogCategoryBO
	 */
	public Collection<CatalogCategoryBO> getLinkedCategoryBOs(String typeCodeName) {
		return getLinkedCategories(typeCodeName, false);
	}
	
	/** 
	 * Get a collection of CatalogCategoryBO with the gives type name sorted by position.
	 * 
	 * @param typeCodeName name of type code
	 * @return Collection of CatalogCategoryBO
	 */
	public Collection<CatalogCategoryBO> getSortedLinkedCategoryBOs(String typeCodeName) {
		return getLinkedCategories(typeCodeName, true);
	}

	/** 
	 * Get a collection of ProductBO with the gives type name. 
	 * 
	 * @param typeCodeName name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, false, null);
	}
	
	/** 
	 * Get a collection of online ProductBO with the gives type name sorted by position.
	 * 
	 * @param typeCodeName name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getSortedOnlineLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, true, true);
	}

	/** 
	 * Get a collection of ProductBO with the gives type name sorted by position.
	 * 
	 * @param typeCodeName name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getSortedLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, true, null);
	}
	
	/**
	 * Get a collection of linked products. The type is used to
	 * select the linked products.
	 * 
	 * @param typeCodeName string value of type code
	 * @param sortedFlag flag whether the collection shall be sorted
	 * @param online
	 *            flag to determines if online only products shall be returned or all.
	 * 
	 * @return Collection of ProductBO
	 */
	private Collection<ProductBO> getLinkedProducts(String typeCodeName, boolean sortedFlag, Boolean online) {

		// When the persistent object is not present, every method returns an empty collection
		// rather than null.
		Product aProduct =  getProduct();
		Collection<ProductBO> retCollection = new ArrayList<>();
		Iterator<?> productLinkIter = null;
		
		if (null != aProduct) {

			if (sortedFlag) {
				// Both branches use the sorted iterator, so the unsorted and sorted methods return
				// links in the same order.
				productLinkIter = aProduct.createSortedOutgoingProductLinksIteratorByType(typeCodeName);
			} else {
				productLinkIter = aProduct.createSortedOutgoingProductLinksIteratorByType(typeCodeName);
			}
			
			Product p = null;
			Object plObj = null;
			ProductLink pl = null;
			
			if (null != productLinkIter) {
				while (productLinkIter.hasNext()) {
					// get ProductLink
					plObj = productLinkIter.next();
					
					// Elements that are null or not ProductLink are skipped silently.
					if (null != plObj && plObj instanceof ProductLink) {
						pl = (ProductLink) plObj;
						// Only the target side of outgoing links is used; incoming links never
						// appear in the result.
						p = pl.getTargetProduct(); // return the next linkedProduct
						if (null != p) {
							final ProductBO productBO = getProductBO(p);
							if (productBO != null) {
								// A null online flag means no filtering; otherwise only products
								// whose online state equals the flag are kept.
								if ((online == null) || (online.equals(productBO.isOnline()))) {
									// add to result List if the online state matches
									retCollection.add(productBO);
								}
							}
						}
					}
				}
			}
		}
		
		return retCollection;
	}
	
	/**
	 * Get a collection of linked CatalogCategories for one product. The type is used to
	 * select the linked categories.
	 * 
	 * @param typeCodeName string value of type code
	 * @param sortedFlag flag whether the collection shall be sorted
	 * @return Collection of CatalogCategoryBOs
	 */
	private Collection<CatalogCategoryBO> getLinkedCategories(String typeCodeName, boolean sortedFlag) {

		Product aProduct =  getProduct();
		
		TypedProductCategoryAssignmentMgr tpcaMgr = getTypedPCAMgr();

		Collection<CatalogCategoryBO> retCollection = new ArrayList<>();
		
		Collection<TypedProductCategoryAssignment> tpcaCollection = null;
		
		if (null != aProduct) {

			if (sortedFlag) {
				// Sorting is left to the manager here, unlike the category extension which sorts
				// in memory.
				tpcaCollection = tpcaMgr.getSortedTypedProductCategoryAssignments(aProduct, typeCodeName);
			} else {
				tpcaCollection = tpcaMgr.getTypedProductCategoryAssignments(typeCodeName, aProduct);
			}
			
			CatalogCategory cc = null;
			
			// A null collection from the manager is treated the same as an empty one.
			if (null != tpcaCollection) {
				for (TypedProductCategoryAssignment tpca : tpcaCollection) {
					if (null != tpca) {
						// Assignments whose category cannot be resolved are skipped instead of
						// adding a null BO.
						cc = tpca.getCatalogCategory();
						if (null != cc) {
							retCollection.add(getCategoryBO(cc)); 
						}
					}
				}
			}
		}
		
		return retCollection;
	}

	/**
	 * Get a unencapsulated Product object instance
	 * 
	 * @return the unencapsulated Product object;
	 */
	private Product getProduct() {
		// The cast assumes the extended BO's persistent object is a Product.
		return (Product) getPersistentObject();
	}

	protected ProductMgr getProductMgr() {
		return (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
	}
}
