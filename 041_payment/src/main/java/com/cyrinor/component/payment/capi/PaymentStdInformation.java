package com.cyrinor.component.payment.capi;

import com.cyrinor.platform.property.capi.annotation.PropertyGroup;

/**
 * attributes of Object PaymentStdInformation for the mapping to property groups
 * 
 */
@Deprecated
@PropertyGroup
public interface PaymentStdInformation
{
}
