package com.cyrinor.component.address.orm.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.user.orm.internal.ORMAddressBOBasicImpl;

/**
 * Base class of the business objects of an owner's persistent addresses: the basic address business object over
 * the owner's address class.
 *
 * @param <T> the persistent address class
 */
public abstract class AbstractORMAddressBOImpl<T extends AddressPO> extends ORMAddressBOBasicImpl
{
    protected AbstractORMAddressBOImpl(T delegate, BusinessObjectContext context)
    {
        // The delegate is the owner's persistent address, which getExtensibleObject() returns as
        // T.
        super(delegate, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getExtensibleObject()
    {
        // The unchecked cast relies on the extensible object being the delegate of type T that the
        // constructor got.
        return (T)super.getExtensibleObject();
    }
}
