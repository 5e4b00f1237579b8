package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.extension.QuoteRequestBOQuoteExtension;

import javax.inject.Inject;

/**
 *
 * Factory to create Quote extension object for QuoteRequest objects (QuoteRequestBO) and the dedicated
 * ORM implementation object.
 */
public class QuoteRequestBOQuoteExtensionFactory extends AbstractBusinessObjectExtensionFactory<QuoteRequestBO>
{
    /** The ID under which the host registers the extension (read by the host's factory base class). */
    private static final String EXTENSION_ID = "QuoteRequest";


    @Inject
    private Injector injector;

    /**
     * {@inheritDoc }
     */
    @Override
    public BusinessObjectExtension<QuoteRequestBO> createExtension(final QuoteRequestBO quoteRequestBO)
    {
        // The extension key passed here is "QuoteRequest", the same key the QuoteBO factory uses,
        // even though this factory extends QuoteRequestBO.
        QuoteRequestBOQuoteExtension quoteRequestBOQuoteExtension =
                        new ORMQuoteRequestBOQuoteExtensionImpl("QuoteRequest", quoteRequestBO);
        // Injection runs before returning so callers never receive an extension with unset
        // injected fields.
        injector.injectMembers(quoteRequestBOQuoteExtension);
        // The raw cast bridges the extension interface to BusinessObjectExtension of
        // QuoteRequestBO, which generics cannot express directly.
        return (BusinessObjectExtension) quoteRequestBOQuoteExtension;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Class<QuoteRequestBO> getExtendedType()
    {
        return QuoteRequestBO.class;
    }
}
