package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.extension.QuoteBOQuoteRequestExtension;

import javax.inject.Inject;

/**
 *
 * Factory to create QuoteRequest extension object for Quote objects (QuoteBO) and the dedicated
 * ORM implementation object.
 */
public class QuoteBOQuoteRequestExtensionFactory extends AbstractBusinessObjectExtensionFactory<QuoteBO>
{
    /** The ID under which the host registers the extension (read by the host's factory base class). */
    private static final String EXTENSION_ID = "QuoteRequest";


    /**
     * Guice supplies the injector so that extensions created outside the container still receive
     * their own injected fields.
     */
    @Inject
    private Injector injector;

    /**
     * {@inheritDoc }
     */
    @Override
    public BusinessObjectExtension<QuoteBO> createExtension(final QuoteBO quoteBO)
    {
        QuoteBOQuoteRequestExtension quoteBOQuoteRequestExtension =
                        new ORMQuoteBOQuoteRequestExtensionImpl("QuoteRequest", quoteBO);
        // Members are injected after construction because the extension is built with new, so
        // Guice never sees it otherwise.
        injector.injectMembers(quoteBOQuoteRequestExtension);
        // The raw cast is needed since the extension interface type is not statically a
        // BusinessObjectExtension of QuoteBO.
        return (BusinessObjectExtension) quoteBOQuoteRequestExtension;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Class<QuoteBO> getExtendedType()
    {
        return QuoteBO.class;
    }
}
