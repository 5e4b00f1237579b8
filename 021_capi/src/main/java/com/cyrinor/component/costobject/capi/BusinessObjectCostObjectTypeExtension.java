package com.cyrinor.component.costobject.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * Extension for {@link BusinessObject}; manages {@link CostObjectType}s.
 *
 * @param <B> the {@link BusinessObject} subclass this extension extends
 */
public interface BusinessObjectCostObjectTypeExtension<B extends BusinessObject>
                extends BusinessObjectExtension<B>, CostObjectTypeBORepository {

    /**
     * Extension id of {@link BusinessObjectCostObjectTypeExtension}.
     */
    String EXTENSION_ID = "CostObjectType";
}
