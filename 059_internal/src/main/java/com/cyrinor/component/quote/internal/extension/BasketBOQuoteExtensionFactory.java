/*
 * Supplies the quote extension for baskets. Each extension it creates is an ORM-backed
 * implementation bound to the given basket, with its members injected by the Guice injector before
 * use. getExtendedType limits the factory to BasketBO.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;

import javax.inject.Inject;

public class BasketBOQuoteExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
	/** The ID under which the host registers the extension (read by the host's factory base class). */
	private static final String EXTENSION_ID = "Quote";

	@Inject
	private Injector injector;

	@Override
	public BusinessObjectExtension<BasketBO> createExtension(final BasketBO object)
		{
			// The extension is given the literal name "Quote", the same text as EXTENSION_ID.
			BasketBOQuoteExtension basketBOQuoteExtension = new ORMBasketBOQuoteExtensionImpl("Quote", object);
			injector.injectMembers(basketBOQuoteExtension);
			// The raw cast bridges the quote extension interface to the generic extension type the
			// base factory returns.
			return (BusinessObjectExtension) basketBOQuoteExtension;
		}

	@Override
	public Class<BasketBO> getExtendedType()
		{
			return BasketBO.class;
		}

}
