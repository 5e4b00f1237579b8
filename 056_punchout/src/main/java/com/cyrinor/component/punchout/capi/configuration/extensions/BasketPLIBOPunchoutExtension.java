package com.cyrinor.component.punchout.capi.configuration.extensions;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Line item extension registered under the same ID as the product extension; the extended business
 * object type keeps them apart.
 */
public interface BasketPLIBOPunchoutExtension extends BusinessObjectExtension<BasketProductLineItemBO>
{
	final static String EXTENSION_ID = "Punchout";
    
	/**
	 * Function for getting a value not from product but from line item and/or extended line item data or even other sources.
	 * 
	 * @param descriptor
	 * @param punchoutCatalogExtendedName
	 * @return
	 */
	String getValue(String descriptor, final String punchoutCatalogExtendedName);
}
