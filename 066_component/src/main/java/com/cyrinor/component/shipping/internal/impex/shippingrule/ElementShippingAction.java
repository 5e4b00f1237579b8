package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * Import element of the action of a shipping rule: its type, and its settings as custom attributes.
 */
public class ElementShippingAction extends ElementBusinessObject
{
    private String type;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Clears the inherited state first and then the type, so a reused element keeps nothing from
     * the previous action.
     */
    @Override
    public void clear()
    {
        super.clear();
        this.type = null;
    }
}
