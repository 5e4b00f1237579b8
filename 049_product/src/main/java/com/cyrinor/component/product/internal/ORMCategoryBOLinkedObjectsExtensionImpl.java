package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.TypeCodeDefinitionLRUCache;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * CatalogCategoryBO extension for linked categories and linked products. Category links are read
 * through a named query; product assignments come from the typed product category assignment
 * manager.
 */
public class ORMCategoryBOLinkedObjectsExtensionImpl extends AbstractBOLinkedObjectsExtension<CatalogCategoryBO> {
	
	private MVCatalogMgr mvCatalogMgr;
	private CatalogMgr catalogMgr;
	/**
	 * Maps each category link to the BO of its target category, so query results are turned into
	 * BOs lazily as the returned collection is iterated.
	 */
	private ObjectMapper<CatalogCategoryLink, CatalogCategoryBO> categoryLinkToCategoryBOMapper;

	/**
	 * Constructor for the extension
	 * 
	 * @param extendedObject
	 *            object to extend by the new functionality.
	 */
	public ORMCategoryBOLinkedObjectsExtensionImpl(CatalogCategoryBO extendedObject) {
		// "Linked" is the extension name passed to the base class; the product extension registers
		// under the same name.
		super("Linked", extendedObject);

		// creation of the modified category link to bo mapper
		this.categoryLinkToCategoryBOMapper = new ObjectMapper<CatalogCategoryLink, CatalogCategoryBO>() {
			@Override
			public CatalogCategoryBO resolve(CatalogCategoryLink anObject) {
				return ORMCategoryBOLinkedObjectsExtensionImpl.this.getCategoryBO(anObject.getTargetCategory());
			}
		};
		
		this.mvCatalogMgr = NamingMgr.getManager(MVCatalogMgr.class);
		this.catalogMgr = NamingMgr.getManager(CatalogMgr.class);
	}

	/**
	 * Get a collection of CatalogCategoryBO with the gives type name.
	 * 
	 * @param typeCodeName
	 *            name of the type code
	 * @return Collection of CatalogCategoryBO
	 */
	public Collection<CatalogCategoryBO> getLinkedCategoryBOs(String typeCodeName) {
		return getLinkedCategories(typeCodeName, false);
	}

	/**
	 * Get a collection of CatalogCategoryBO with the gives type name sorted by
	 * position.
	 * 
	 * @param typeCodeName
	 *            name of type code
	 * @return Collection of CatalogCategoryBO
	 */
	public Collection<CatalogCategoryBO> getSortedLinkedCategoryBOs(String typeCodeName) {
		return getLinkedCategories(typeCodeName, true);
	}

	/**
	 * Get a collection of ProductBO with the gives type name.
	 * 
	 * @param typeCodeName
	 *            name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, false, null);
	}

	/**
	 * Get a collection of online ProductBO with the gives type name sorted by
	 * position.
	 * 
	 * @param typeCodeName
	 *            name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getSortedOnlineLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, true, Boolean.TRUE);
	}

	/**
	 * Get a collection of ProductBO with the gives type name sorted by
	 * position.
	 * 
	 * @param typeCodeName
	 *            name of type code
	 * @return Collection of ProductBO
	 */
	@Override
	public Collection<ProductBO> getSortedLinkedProductBOs(String typeCodeName) {
		return getLinkedProducts(typeCodeName, true, null);
	}	

	/**
	 * Get the category as a object unencapsulated.
	 *
	 * @return the category.
	 */
	private CatalogCategory getCatalogCategory() {
		final String categoryUUID = getExtendedObject().getID();
		return this.catalogMgr.resolveCatalogCategoryFromID(categoryUUID);
	}

	/**
	 * @param typeCodeName  the type code name of the category links;
	 * @param sortedFlag  if the collection of CatalogCategorys shall be sorted;
	 * @return the collection of resolved linked CatalogCategoryBOs
	 */
    @SuppressWarnings("unchecked")
    private Collection<CatalogCategoryBO> getLinkedCategories(final String typeCodeName, final boolean sortedFlag) {

		final String queryName = "catalog/GetCategoryCategoryLinks";

		// get category and catalog to query the category links for
		final CatalogCategory category = getCatalogCategory();
        // Links are looked up in the catalog of the category links domain that matches the
        // category's own domain.
        final Catalog catalog = this.mvCatalogMgr.getCatalog(getCategoryLinksDomain(), category.getDomain());

		// get typecode from type name
		final TypeCodeDefinition typeCodeDefinition = TypeCodeDefinitionLRUCache.getInstance()
				.getTypeCodeDefinition(typeCodeName, "CatalogCategoryLink");
		// The type code definition is looked up under the "CatalogCategoryLink" kind; an unknown
		// type code name that yields no definition fails here.
		final Integer typeCode = typeCodeDefinition.getTypeCode();

		// set up parameter map
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("Category", category);
		parameters.put("TypeCode", typeCode);
        parameters.put("Catalog", catalog);
        if (sortedFlag) {
            // Only the sorted variant passes a sort direction; without it the order is whatever
            // the query returns.
            parameters.put("SortDirection", "ascending");
        }

		try {
		    // A fresh QueryContext is used per call, so nothing is shared between calls.
		    final Iterator<CatalogCategoryLink> links = getQueryExecutor().executeObjectsQuery(queryName, parameters, new QueryContext());
		    // The result wraps the live iterator, so it can be walked only once and each element
		    // is mapped when it is reached.
		    return new ObjectMappingCollection<>(links, this.categoryLinkToCategoryBOMapper);
		} 
		catch (QueryRejectedException e) {
			// A rejected query is rethrown as an unchecked BusinessObjectException with the
			// category ID, so callers need not handle it.
			throw new BusinessObjectException("Couldn't get the outgoing category links for category BO with id '"
					+ getExtendedObject().getID() + "'", e);
		}
	}

	/**
	 * Get a collection of linked Items. The type is used to select the linked
	 * items.
	 * 
	 * @param typeCodeName
	 *            string value of type code
	 * @param sorted if the collection shall be sorted
	 * @param online
	 *            flag to determines if online only products shall be
	 *            returned or all.
	 * @return Collection of ProductBO
	 */
	@SuppressWarnings("unchecked")
	private Collection<ProductBO> getLinkedProducts(String typeCodeName, boolean sorted, Boolean online) {
		TypedProductCategoryAssignmentMgr tpcaMgr = getTypedPCAMgr();
		Collection<ProductBO> retCollection = new ArrayList<>();

		List<TypedProductCategoryAssignment> tpcaList = null;
		CatalogCategory aCat = getCatalogCategory();

		// If the category cannot be resolved from the BO's ID, an empty collection is returned
		// instead of failing.
		if (aCat != null) {
			// get all TPCAs for this category and type code name
            tpcaList = new LinkedList<>(tpcaMgr.getTypedProductCategoryAssignments(typeCodeName, aCat));
			// Sorting happens in memory on a copy, so the manager's collection is never changed.
			if (sorted) {
				// sort the assignments for position and reference
				Collections.sort(tpcaList, new ComparatorTypedPCAssignPosition());
			}

			for (TypedProductCategoryAssignment tpca : tpcaList) {
				final ProductBO productBO = resolveProductBO(tpca);
				if (productBO != null) {
					// A null online flag means no filtering; otherwise only products whose online
					// state equals the flag are kept.
					if ((online == null) || (online.equals(productBO.isOnline()))) {
						// add to result List if the online state matches
						retCollection.add(productBO);
					}
				}
			}

		}
		return retCollection;
	}

	/**
	* Tries to get the product from a TPCA. This method will handle the case that the product cannot be resolved by
    * using the normal TPCA.getProduct. 
    * 
	* @param tpca the TPCA to get the product from.
	* @return the product that has been resolved from the TPCA or null if it cannot be resolved.
	*/
	private ProductBO resolveProductBO(TypedProductCategoryAssignment tpca) {
		// A null entry in the assignment list stops the whole loop with an exception rather than
		// being skipped.
		if (tpca == null) {
			throw new IllegalArgumentException("Type assignemnt cannot be null");
		}
		Product product = tpca.getProduct();
		if (product != null) {
			return getProductBO(tpca.getProduct());
		}
		else{
			// An unresolvable product is only logged at debug level and skipped, so dangling
			// assignments do not break the listing.
			Logger.debug(this, "Unable to resolve product from TPCA for productID {} and categoryID {} in domain {}. Resolution attempted in domain {}.", 
					new Object[] {tpca.getProductID(), tpca.getCatalogCategoryID(), tpca.getDomainID(), getProductLinksDomain().getDomainName()});			
		}
		return null;
	}
	
	protected CatalogMgr getCatalogMgr() {
		return this.catalogMgr;
	}

	/**
	 * Compare the positions of the TypedProductCategoryAssignment of two given
	 * objects.
	 */
	public class ComparatorTypedPCAssignPosition implements Comparator<TypedProductCategoryAssignment> {

		@Override
		public int compare(TypedProductCategoryAssignment o1, TypedProductCategoryAssignment o2) {
			// order by position, then by assignment reference; null values last
			if (o1 != null && o2 != null) {
				if (o1.equals(o2)) {
					return 0;
				}

				// Positions compare as doubles, e.g. 1.5 sorts before 2.0 and equal positions fall
				// through to the reference.
				final int c = Double.compare(o1.getPosition(), o2.getPosition());
				if (c == 0) {
					// equal positions
					final String o1s = o1.getTypedProductCategoryAssignmentRef().toString();
					final String o2s = o2.getTypedProductCategoryAssignmentRef().toString();
					return o1s.compareTo(o2s);
				} else {
					return c;
				}
			} else if (o1 != null) {
				return -1;
			} else if (o2 != null) {
				return 1;
			} else {
				return 0;
			}
		}
	}

}
