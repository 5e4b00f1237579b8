package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBOSubCategoriesExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters out sub-categories with no online products anywhere beneath them, keeping the order of
 * the sorted list.
 */
public class CatalogCategoryBOSubCategoriesExtensionImpl extends AbstractBusinessObjectExtension<CatalogCategoryBO> implements
                CatalogCategoryBOSubCategoriesExtension
{
    private CatalogCategoryBO catalogCategoryBO; 

    /**
     * @param extensionID
     * @param extendedObject
     */
    public CatalogCategoryBOSubCategoriesExtensionImpl(String extensionID, CatalogCategoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        this.catalogCategoryBO = extendedObject;
    }
    
    /**
     * @see com.cyrinor.component.catalog.capi.CatalogCategoryBOSubCategoriesExtension#getFilteredSortedAccessibleSubCatalogCategoryBOs(com.cyrinor.component.user.capi.UserBO)
     */
    public List<CatalogCategoryBO> getFilteredSortedAccessibleSubCatalogCategoryBOs(UserBO userBO)
    {
        // Order and access rules come from the category BO; this loop only drops entries and keeps
        // the original order.
        List<CatalogCategoryBO> sortedAccessibleSubCatalogCategoryBOs = catalogCategoryBO.getSortedAccessibleSubCatalogCategoryBOs(userBO);

        List<CatalogCategoryBO> result = new ArrayList<CatalogCategoryBO>();
        for (CatalogCategoryBO subCatalogCategoryBO : sortedAccessibleSubCatalogCategoryBOs)
        {
            if (isExistingOnlineProductsInCatalogCategoryBO(userBO, subCatalogCategoryBO))
            {
                result.add(subCatalogCategoryBO);
            }
        }
        return result;
    }
    
    /**
     * 
     * Checks if the catalog category or one of its sub-categories contains online products.
     * 
     * @param userBO The current user required for looking up the accessible sub-categories.
     * @param catalogCategoryBO The catalog category to be checked for online products.
     * @return Returns true if the catalog category or one of its sub-categories contains online products, otherwise false. 
     */
    @SuppressWarnings("deprecation")
    public boolean isExistingOnlineProductsInCatalogCategoryBO(UserBO userBO, CatalogCategoryBO catalogCategoryBO)
    {
        // Recursive depth-first search that stops at the first category found with an online
        // product. It reads the persistent category because the online product query lives there.
        CatalogCategory catalogCategory = ((PersistentObjectBOExtension<CatalogCategory>)catalogCategoryBO.
                        getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        PageableIterator onlineProductsIterator = catalogCategory.createOnlineProductsIterator(getProductsDomain(catalogCategoryBO.getContext()));
        // One element is enough to decide, so the rest of the iterator is never read.
        if (onlineProductsIterator.hasNext())
        {
            return true;
        }
        
        // Descends only into sub-categories this user can access, so products in hidden branches
        // do not count.
        List<CatalogCategoryBO> subCatalogCategoryBOs = catalogCategoryBO.getSortedAccessibleSubCatalogCategoryBOs(userBO);
        for (CatalogCategoryBO subCatalogCategoryBO : subCatalogCategoryBOs)
        {
            if (isExistingOnlineProductsInCatalogCategoryBO(userBO, subCatalogCategoryBO))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 
     * Returns the domain for the given context to login for accessing its products.
     * 
     * @param businessObjectContext The context for which the domain should be looked up.
     * @return The domain for the given context to login for accessing products of this context.
     */
    private Domain getProductsDomain(BusinessObjectContext businessObjectContext)
    {
        // The provider is looked up by name in the current application, so this needs an active
        // app context.
        ProductDomainProvider domainProvider = (ProductDomainProvider)AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("ProductDomainProvider");
        return domainProvider.getProductDomain(businessObjectContext);
    }
}
