package com.cyrinor.component.payment.capi;

import com.cyrinor.platform.property.capi.annotation.PropertyGroup;

/**
 * An empty interface to map services with a modeled empty set of parameters.
 * 
 * @deprecated Make your service configurable.
 */
@Deprecated
@PropertyGroup
public interface EmptyPaymentParameters
{
    // no properties
}
