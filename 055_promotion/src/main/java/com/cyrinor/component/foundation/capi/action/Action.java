package com.cyrinor.component.foundation.capi.action;

/**
 * An action of a rebate (what it grants, e.g. a discount); 055_promotion calls no member of it.
 */
public interface Action
{
}
