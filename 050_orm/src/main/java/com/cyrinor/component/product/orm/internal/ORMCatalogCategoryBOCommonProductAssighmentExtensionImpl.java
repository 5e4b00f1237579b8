/*
 * Dispatches between the category's two assignment kinds. Each public read or pre-arrange call
 * looks up either the dynamic or the manual product assignment extension of the extended category,
 * and forwards its arguments unchanged. The choice rests only on whether the category has a
 * non-empty search query definition name. The inherited preArrange and setProductsPosition hooks
 * throw here, so both pre-arrange entry points are overridden to delegate instead of running the
 * base class sequence.
 */
package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOCommonProductAssignmentExtension;
import com.cyrinor.component.product.capi.CatalogCategoryBODynamicProductAssignmentExtension;
import com.cyrinor.component.product.capi.CatalogCategoryBOManualProductAssignmentExtension;
import com.cyrinor.component.product.capi.CatalogCategoryBOProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.List;

/**
 * The CatalogCategoryBOProductAssignmentExtension provides methods for the transient lifecycle management of products
 * assigned to a category.
 */
public class ORMCatalogCategoryBOCommonProductAssighmentExtensionImpl extends AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl implements CatalogCategoryBOCommonProductAssignmentExtension
{
     /**
     * The ORMCatalogCategoryBOCommonProductAssighmentExtensionImpl constructor.
     * 
     * @param extensionID
     *            the extension ID modeled in the classes.xml
     * @param extendedObject
     *            the category bo that is extended.
     */
    public ORMCatalogCategoryBOCommonProductAssighmentExtensionImpl(String extensionID, CatalogCategoryBO extendedObject)
    {
        // The base constructor reads the repository context and the product BO repository from the
        // process context.
        super(extensionID, extendedObject);
    }
    
    @Override
    public List<ProductBO> getSortedProducts(LocaleInformation localeInformation)
    {
        // The target extension is resolved on every call, so a change to the category's search
        // query definition name takes effect on the next call.
        return getAssignmentType().getSortedProducts(localeInformation);
    }

    @Override
    @Deprecated
    public List<ProductBO> getSortedProducts(LocaleInformation localeInformation, String sortAttribute,
                    String sortDirection, String currencyMnemonic, String sortAttributeType, Integer sortAttributeLocalizableFlag)
    {
        // The sort and localization arguments are passed through as given; the chosen extension
        // decides how to use them.
        return getAssignmentType().getSortedProducts(localeInformation, sortAttribute, sortDirection, currencyMnemonic, sortAttributeType,
                        sortAttributeLocalizableFlag);
    }

    /**
     * Get the assignment type of the parent.
     * @return the assignment.
     */
    @SuppressWarnings("unchecked")
    public CatalogCategoryBOProductAssignmentExtension getAssignmentType()
    {
        CatalogCategoryBOProductAssignmentExtension assignmentType =null;
        CatalogCategoryBO extendedObject = getExtendedObject();

        // Example: a name of null or "" selects the manual extension, and any other value selects
        // the dynamic one.
        if (extendedObject.getSearchQueryDefinitionName() != null && !extendedObject.getSearchQueryDefinitionName().isEmpty())
        {
            assignmentType = (CatalogCategoryBOProductAssignmentExtension)extendedObject.getExtension(CatalogCategoryBODynamicProductAssignmentExtension.class);
        }
        else
        {
            assignmentType = (CatalogCategoryBOProductAssignmentExtension)extendedObject.getExtension(CatalogCategoryBOManualProductAssignmentExtension.class);
        }
        return assignmentType;
    }

    @Override
    public Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        // This override is required because the inherited version would call preArrange and
        // setProductsPosition, which both throw in this class.
        return getAssignmentType().preArrangeByStandardAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }

    @Override
    public Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        return getAssignmentType().preArrangeByCustomAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }

    @Override
    protected Collection<ProductBO> preArrange(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic, Boolean ignorePosition)
    {
        // Reached only when the hook is invoked directly, since both pre-arrange entry points of
        // this class delegate elsewhere.
        throw new UnsupportedOperationException("Not supported in this implementation.");
    }

    @Override
    protected void setProductsPosition(Collection<ProductBO> productBOs)
    {
        throw new UnsupportedOperationException("Not supported in this implementation.");
    }
}
