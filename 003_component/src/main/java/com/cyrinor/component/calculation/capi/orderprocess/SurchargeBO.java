package com.cyrinor.component.calculation.capi.orderprocess;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.List;

/**
 * Represents a surcharge that can be applied to a &lt;tt&gt;Price&lt;/tt&gt; or a &lt;tt&gt;Basket&lt;/tt&gt;. This
 * interface can be considered immutable.
 *
 */
public interface SurchargeBO extends BusinessObject
{
    /**
     * Immutable view; the plain amount sits next to explicit net and gross variants.
     */
    Money getAmount();

    Money getAmountNet();

    Money getAmountGross();

    String getDescription();

    String getDisplayName();

    /**
     * Applied taxes that make up the difference between the net and gross amounts.
     */
    List<? extends AppliedTax> getTaxes();
}
