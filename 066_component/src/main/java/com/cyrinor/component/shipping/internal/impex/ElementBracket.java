package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * Import element of one bracket of a shipping charge plan: its currency, and its thresholds and charges as
 * custom attributes.
 */
public class ElementBracket extends ElementBusinessObject
{
    private String currency;

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    /**
     * Clears the inherited state first and then the currency, so a reused element keeps nothing
     * from the previous bracket.
     */
    @Override
    public void clear()
    {
        super.clear();
        this.currency = null;
    }
}
