package com.cyrinor.component.basket.orm.internal;

import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.user.orm.internal.ORMAddressBOBasicImpl;

/**
 * The business object of a static address, the copy of an address that a basket or an order holds.
 */
public class ORMAddressBOStaticImpl extends ORMAddressBOBasicImpl
{
    /**
     * Adds nothing of its own; the static address and the context go straight to the basic address
     * object.
     */
    public ORMAddressBOStaticImpl(StaticAddressPO staticAddress, BusinessObjectContext context)
    {
        super(staticAddress, context);
    }
}
