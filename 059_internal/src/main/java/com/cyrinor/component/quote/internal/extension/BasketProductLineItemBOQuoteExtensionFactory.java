/*
 * Supplies the quote extension for basket product line items. Each extension is an ORM-backed
 * implementation wrapped around one line item and passed through the Guice injector before it is
 * returned. getExtendedType restricts the factory to BasketProductLineItemBO.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;

import javax.inject.Inject;

public class BasketProductLineItemBOQuoteExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
	/** The ID under which the host registers the extension (read by the host's factory base class). */
	private static final String EXTENSION_ID = "Quote";


	@Inject
	private Injector injector;

	@Override
	public BusinessObjectExtension<BasketProductLineItemBO> createExtension(final BasketProductLineItemBO object)
		{
			// Named "Quote", the same text as EXTENSION_ID; the basket extension looks line item
			// extensions up by this name when removing a quote.
			BasketProductLineItemBOQuoteExtension basketProductLineItemBOQuoteExtension = new ORMBasketProductLineItemBOQuoteExtensionImpl("Quote", object);
			injector.injectMembers(basketProductLineItemBOQuoteExtension);
			// The raw cast adapts the line item quote extension interface to the generic return
			// type declared by the base factory.
			return (BusinessObjectExtension) basketProductLineItemBOQuoteExtension;
		}

	@Override
	public Class<BasketProductLineItemBO> getExtendedType()
		{
			return BasketProductLineItemBO.class;
		}

}
