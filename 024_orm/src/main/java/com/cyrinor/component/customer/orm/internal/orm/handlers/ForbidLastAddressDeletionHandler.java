/*
 * Refuses an address deletion when the address's repository holds fewer than two addresses, by
 * setting a failure code on the deletion context.
 */
package com.cyrinor.component.customer.orm.internal.orm.handlers;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.handler.AddressDeletionContext;
import com.cyrinor.component.address.capi.handler.AddressDeletionHandler;

import javax.inject.Singleton;

/**
 * Do not allow to delete last address of customer.
 */
@Singleton
public class ForbidLastAddressDeletionHandler implements AddressDeletionHandler
{
	/**
	 * Failure code placed on the context when deletion is refused.
	 */
	public static final String ERROR_LAST_ADDRESS = "LastAddress";

	@Override
	public void invoke(AddressDeletionContext context)
	{
		AddressBO addressBO = context.getAddressBO();
		AddressBORepository repository = addressBO.getAddressBORepository();

		// The count includes the address being deleted, so a size of 1 means none would remain; at
		// 2 or more no failure is set.
		if (repository.getAddressBOs().size() < 2)
		{
			Logger.debug(this, "Address '{}' cannot be deleted because address is last customer address.", new Object[] { addressBO.getURN() });
			context.setFailure(ERROR_LAST_ADDRESS);
		}
	}
}
