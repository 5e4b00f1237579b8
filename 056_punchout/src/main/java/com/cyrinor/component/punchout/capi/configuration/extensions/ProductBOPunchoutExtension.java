package com.cyrinor.component.punchout.capi.configuration.extensions;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Shares the ID "Punchout" with the line item extension; the extended business object type keeps
 * them apart.
 */
public interface ProductBOPunchoutExtension extends BusinessObjectExtension<ProductBO>
{
    final static String EXTENSION_ID = "Punchout";

    /**
	 * Function for getting a value not from product but from other sources.
	 * 
	 * @param descriptor
	 * @param currentUser
	 * @param punchoutCurrency
	 * @return
	 */
	String getValue(String descriptor, UserBO currentUser, Currency punchoutCurrency);
}
