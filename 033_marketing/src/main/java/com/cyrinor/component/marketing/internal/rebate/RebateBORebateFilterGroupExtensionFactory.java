/*
 * Supplies the business-object extension with the ID "RebateFilterGroup" for rebate business
 * objects. Each createExtension call builds a new RebateBORebateFilterGroupExtensionImpl bound to
 * the given RebateBO, and getExtendedType reports RebateBO as the extended type.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.promotion.capi.RebateBO;

/**
 * Factory for <code>RebateBORebateFilterGroupExtension</code>.
 */
public class RebateBORebateFilterGroupExtensionFactory extends AbstractBusinessObjectExtensionFactory<RebateBO>
{

    private static final Class<?> EXTENSION_CLASS = RebateBORebateFilterGroupExtensionImpl.class;

    /**
     * Identifier handed to every extension this factory creates.
     */
    private static final String EXTENSION_ID = "RebateFilterGroup";

    public RebateBORebateFilterGroupExtensionFactory()
    {
        // nothing to do
    }

    /**
     * Create the extension object.
     *
     */
    @Override
    public BusinessObjectExtension<RebateBO> createExtension(RebateBO extendedObject)
    {
        // Builds a fresh instance on each call; no instance is cached or shared between calls.
        return new RebateBORebateFilterGroupExtensionImpl(EXTENSION_ID, extendedObject);
    }

    /**
     * Return the type which is extended.
     *
     * @return Class
     */
    public Class<RebateBO> getExtendedType()
    {
        return RebateBO.class;
    }

}
