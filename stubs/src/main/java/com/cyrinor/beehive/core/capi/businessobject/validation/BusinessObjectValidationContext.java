/* Stand-in of the host's context of a business object's validation: the object validated. */
package com.cyrinor.beehive.core.capi.businessobject.validation;

public interface BusinessObjectValidationContext<T>
{
    T getValidatedObject();
}
