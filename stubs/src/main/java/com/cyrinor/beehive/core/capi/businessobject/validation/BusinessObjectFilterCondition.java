/* Stand-in of the host's condition of the business object validation: whether a validation applies to the
   object of the context. */
package com.cyrinor.beehive.core.capi.businessobject.validation;

public interface BusinessObjectFilterCondition
{
    <T> boolean evaluate(BusinessObjectValidationContext<T> context);
}
