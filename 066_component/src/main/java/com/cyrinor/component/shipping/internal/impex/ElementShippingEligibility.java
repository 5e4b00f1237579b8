/*
 * Holds the list of shipping eligibilities that an ElementFreightClass refers to; clear resets the
 * list to null.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.List;

public class ElementShippingEligibility extends ElementBusinessObject
{
    private List shippingEligibilities;

    public List getShippingEligibilities()
    {
        return shippingEligibilities;
    }

    public void setShippingEligibilities(List shippingEligibilities)
    {
        this.shippingEligibilities = shippingEligibilities;
    }

    public String getClassName()
    {
        return getClass().getName();
    }

    @Override
    public void clear()
    {
        super.clear();

        this.shippingEligibilities = null;
    }
}
