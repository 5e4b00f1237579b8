/*
 * Builds the "Sorting" extension for catalog business objects. It wraps the given catalog in the
 * same implementation class used for categories, after casting it to AbstractExtensibleObjectBO.
 * isApplicable only accepts objects of that base type before deferring to the inherited check,
 * which keeps it in step with the cast.
 */
package com.cyrinor.component.catalog.capi.sorting;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.internal.sorting.CatalogCategoryBOSortingExtensionImpl;

@SuppressWarnings("rawtypes")
public class CatalogBOSortingExtensionFactory extends AbstractBusinessObjectExtensionFactory<CatalogBO>
{

    @SuppressWarnings("unchecked")
    @Override
    public BusinessObjectExtension<CatalogBO> createExtension(CatalogBO object)
    {
        BusinessObjectExtension<CatalogBO> boe = null;
        // The cast here throws ClassCastException for any CatalogBO that does not extend
        // AbstractExtensibleObjectBO. The raw type is why the class-level rawtypes suppression is
        // needed.
        CatalogCategoryBOSortingExtensionImpl categoryBOSortingExtensionImpl = new CatalogCategoryBOSortingExtensionImpl<>((AbstractExtensibleObjectBO)object);

        if (categoryBOSortingExtensionImpl instanceof BusinessObjectExtension)

            boe = categoryBOSortingExtensionImpl;
        // The result is the wrapped catalog cast to BusinessObjectExtension, or null if the
        // instanceof test above fails.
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
    public Class<CatalogBO> getExtendedType()
    {
        return CatalogBO.class;
    }

    /**
     * Override to allow only AbstractExtensibleObjectBO instances as valid types.
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // The instanceof test mirrors the cast in createExtension, so objects that cast would
        // reject are refused here first. Only objects passing it reach the inherited applicability
        // rules.
        if (!(object instanceof AbstractExtensibleObjectBO)) {
            return false;
        }
        return super.isApplicable(object);
    }
}
