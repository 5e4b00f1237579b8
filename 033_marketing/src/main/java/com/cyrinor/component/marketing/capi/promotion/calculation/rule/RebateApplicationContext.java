/*
 * Empty class with no fields, methods or state.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

public class RebateApplicationContext
{

}
