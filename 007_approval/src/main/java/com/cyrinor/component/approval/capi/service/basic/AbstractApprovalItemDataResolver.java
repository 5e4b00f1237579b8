package com.cyrinor.component.approval.capi.service.basic;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.approval.capi.service.ApprovalData;

/**
 * Resolves the approval data of the business objects of one class.
 */
public abstract class AbstractApprovalItemDataResolver<T extends BusinessObject>
{
    private final Class<T> boClass;

    protected AbstractApprovalItemDataResolver(Class<T> boClass)
    {
        this.boClass = boClass;
    }

    /**
     * @return the approval data of the business object, or null if it is not of the class
     */
    public ApprovalData resolve(BusinessObject businessObject)
    {
        // A null object or one of another class gives null, because isInstance(null) is false.
        return boClass.isInstance(businessObject) ? resolveFromSpecificBO(boClass.cast(businessObject)) : null;
    }

    /**
     * May itself return null; the item resolver then treats the object as unsupported.
     */
    protected abstract ApprovalData resolveFromSpecificBO(T businessObject);

    /**
     * @return the class of the business objects whose data the resolver resolves
     */
    protected abstract Class<T> getSupportedClass();
}
