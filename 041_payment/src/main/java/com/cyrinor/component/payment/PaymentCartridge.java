package com.cyrinor.component.payment;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;

/**
 * A cartridge class which holds module specific properties and provides access to resources in the
 * module. For more information see {@link Cartridge}.
 * 
 * @deprecated
 */
@Deprecated
public class PaymentCartridge extends Cartridge
{
}
