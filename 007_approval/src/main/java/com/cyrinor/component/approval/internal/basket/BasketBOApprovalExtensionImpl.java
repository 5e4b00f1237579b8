/*
 * Maps approval status values to and from the integer status code stored on the basket's
 * persistent object. Reads go through the inverse of one shared static bidirectional map, and
 * writes go through the forward map. Both directions fetch the persistent basket through the
 * extended object's persistent-object extension on every call.
 */
package com.cyrinor.component.approval.internal.basket;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.approval.capi.business.ApprovalStatus.StatusValue;
import com.cyrinor.component.approval.capi.business.basic.AbstractBusinessObjectApprovalExtensionImpl;
import com.cyrinor.component.approval.capi.business.basic.ApprovalListener;
import com.cyrinor.component.approval.capi.service.basic.ApprovalItemResolver;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Collection;

public class BasketBOApprovalExtensionImpl extends AbstractBusinessObjectApprovalExtensionImpl<BasketBO>
{
    // maps approval status values to the persistent basket status codes
    private static BiMap<StatusValue, Integer> statusMap = EnumHashBiMap.create(StatusValue.class);
    /**
     * The map is filled once, at class load. Because it is a BiMap, putting a second status with a
     * code that is already used would throw, so each code must stay unique.
     */
    static
    {
        statusMap.put(StatusValue.PENDING, 11);
        statusMap.put(StatusValue.APPROVED, 13);
        statusMap.put(StatusValue.REJECTED, 14);
    }

    public BasketBOApprovalExtensionImpl(String extensionID, BasketBO extendedObject,
                    ApprovalItemResolver approvalItemResolver, Collection<ApprovalListener> approvalListeners)
    {
        super(extensionID, extendedObject, approvalItemResolver, approvalListeners);
    }

    private Basket getBasket()
    {
        // The extension is looked up by its string name, and both casts assume it is present and
        // holds a Basket.
        PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension)this
                        .getExtendedObject().getExtension("PersistentObjectBOExtension");
        return (Basket)poExtension.getPersistentObject();
    }

    @Override
    protected StatusValue getStatusValue()
    {
        int status = getBasket().getStatus();
        StatusValue statusValue = statusMap.inverse().get(status);
        // Codes outside the map, such as a stored status of 0 or 12, read as NONE rather than
        // null.
        return statusValue == null ? StatusValue.NONE : statusValue;
    }

    @Override
    protected void setStatusValue(StatusValue value)
    {
        // NONE, and any other value absent from the map, gives null here, so setting it leaves the
        // stored basket status unchanged.
        Integer status = statusMap.get(value);
        if (status != null)
        {
            getBasket().setStatus(status);
        }
    }

}
