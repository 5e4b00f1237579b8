/*
 * Creates, for each business object passed in, an ORMBusinessObjectCostObjectTypeExtensionImpl
 * bound to that object and to the injected CostObjectTypePOFactory, so every extension stores its
 * types through the same persistent object factory. BcCostObjectOrmNamingModule adds this factory
 * to the set of business object extension factories.
 */
package com.cyrinor.component.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectTypeExtension;
import com.cyrinor.component.costobject.orm.internal.orm.CostObjectTypePOFactory;

import javax.inject.Inject;

/**
 * Attaches the cost object type extension to business objects, storing their cost object types as
 * persistent objects.
 */
public class BusinessObjectCostObjectTypeExtensionFactory extends AbstractBusinessObjectExtensionFactory<BusinessObject>
{
    private static final String EXTENSION_ID = BusinessObjectCostObjectTypeExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMBusinessObjectCostObjectTypeExtensionImpl.class;

    /**
     * Injected and passed to each extension, so it has to be set before the first createExtension
     * call.
     */
    @Inject
    private CostObjectTypePOFactory factory;

    @Override
    public BusinessObjectExtension<BusinessObject> createExtension(BusinessObject object)
    {
        // A new extension per call, keyed by the shared extension ID and bound to the given
        // object.
        return new ORMBusinessObjectCostObjectTypeExtensionImpl<>(EXTENSION_ID, object, factory);
    }

    @Override
    public Class<BusinessObject> getExtendedType()
    {
        // Reports BusinessObject as the extended type, matching the superclass's type parameter.
        return BusinessObject.class;
    }
}
