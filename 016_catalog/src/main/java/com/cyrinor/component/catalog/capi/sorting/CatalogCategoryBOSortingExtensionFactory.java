/*
 * Builds the "Sorting" extension for catalog category business objects. It wraps the category in
 * CatalogCategoryBOSortingExtensionImpl after casting it to AbstractExtensibleObjectBO.
 * isApplicable rejects anything that is not that base type before deferring to the inherited
 * check, so only objects the cast accepts pass it.
 */
package com.cyrinor.component.catalog.capi.sorting;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.internal.sorting.CatalogCategoryBOSortingExtensionImpl;

public class CatalogCategoryBOSortingExtensionFactory extends AbstractBusinessObjectExtensionFactory<CatalogCategoryBO>
{

    @SuppressWarnings("unchecked")
    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO object)
    {
        BusinessObjectExtension<CatalogCategoryBO> boe = null;
        // Throws ClassCastException if the category does not extend AbstractExtensibleObjectBO.
        // isApplicable screens for the same condition.
        CatalogCategoryBOSortingExtensionImpl categoryBOSortingExtensionImpl = new CatalogCategoryBOSortingExtensionImpl<>((AbstractExtensibleObjectBO)object);

        if (categoryBOSortingExtensionImpl instanceof BusinessObjectExtension)

            boe = categoryBOSortingExtensionImpl;
        // The result is the new wrapper, or null if the instanceof test above does not hold.
        return boe;
    }

    private static final Class<?> EXTENSION_CLASS = CatalogCategoryBOSortingExtensionImpl.class;

    private static final String EXTENSION_ID = "Sorting";

    /**
     * Returns the extended type for this object.
     *
     * @return the extended type
     */
    @Override
    public Class<CatalogCategoryBO> getExtendedType()
    {
        return CatalogCategoryBO.class;
    }

    /**
     * Override to allow only AbstractExtensibleObjectBO instances as valid types.
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // Keeps applicability consistent with the cast in createExtension. Objects outside
        // AbstractExtensibleObjectBO are refused without consulting the superclass.
        if (!(object instanceof AbstractExtensibleObjectBO)) {
            return false;
        }
        return super.isApplicable(object);
    }
}
