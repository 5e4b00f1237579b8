/*
 * Supplies the quote request extension for baskets. Each call builds an ORM-backed implementation
 * around the given basket and injects its validator and currency manager through the Guice
 * injector. getExtendedType ties the factory to BasketBO.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteRequestExtension;

import javax.inject.Inject;

public class BasketBOQuoteRequestExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
	/** The ID under which the host registers the extension (read by the host's factory base class). */
	private static final String EXTENSION_ID = "QuoteRequest";

	@Inject
	private Injector injector;

	@Override
	public BusinessObjectExtension<BasketBO> createExtension(final BasketBO object)
		{
			// The literal "QuoteRequest" used as the extension name matches EXTENSION_ID.
			BasketBOQuoteRequestExtension basketBOQuoteExtension = new ORMBasketBOQuoteRequestExtensionImpl("QuoteRequest", object);
			injector.injectMembers(basketBOQuoteExtension);
			// The raw cast adapts the quote request extension interface to the generic return type
			// of the base factory.
			return (BusinessObjectExtension) basketBOQuoteExtension;
		}

	@Override
	public Class<BasketBO> getExtendedType()
		{
			return BasketBO.class;
		}

}
