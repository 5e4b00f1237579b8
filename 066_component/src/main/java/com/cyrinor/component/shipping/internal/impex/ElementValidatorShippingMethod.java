/*
 * Accepts every shipping-method element without inspecting it: isValid and finish both return true
 * unconditionally, so this validator never rejects an element or logs anything.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;

/**
 * Validator for the ElementShippingMethod.
 */
public class ElementValidatorShippingMethod
    extends ElementValidator
{
    /*
     * (non-Jvmdoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
     */
    @Override
    public boolean isValid(Element validateElement)
    {
        // Any element passes here, even one of another type or null.
        return true;
    }

    /*
     * (non-Jvmdoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#finish()
     */
    @Override
    public boolean finish()
    {
        return true;
    }
}
