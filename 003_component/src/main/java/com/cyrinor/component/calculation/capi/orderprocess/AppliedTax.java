package com.cyrinor.component.calculation.capi.orderprocess;

/**
 * A tax applied to an amount of a line item container.
 */
public interface AppliedTax
{
}
