/*
 * Turns a quote request into a quote by reusing the same persisted product list. The request's
 * persistent object is marked as responded and a RespondedBySeller event is recorded for it. A
 * quote business object is then wrapped around that same object and given its dependencies through
 * the injector. No new persistent object is created, so the request and the resulting quote share
 * one stored list.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteState;
import com.cyrinor.component.quote.capi.extension.QuoteRequestBOQuoteExtension;
import com.cyrinor.component.quote.internal.ORMQuoteBOImpl;

import javax.inject.Inject;

public class ORMQuoteRequestBOQuoteExtensionImpl extends AbstractBusinessObjectExtension<QuoteRequestBO> implements QuoteRequestBOQuoteExtension
{
	@Inject
	private Injector injector;
	
	@Inject
	private ProductListMgr productListMgr;
	
	public ORMQuoteRequestBOQuoteExtensionImpl(String extensionID, QuoteRequestBO extendedObject)
	{
		super(extensionID, extendedObject);
	}

	@Override
	public QuoteBO createQuoteBO()
	{
        PersistentObjectBOExtension persistentObjectExtension = (PersistentObjectBOExtension) getExtendedObject().getExtension(
                PersistentObjectBOExtension.class.getSimpleName());
        ProductListPO productListPO = (ProductListPO) (Object) persistentObjectExtension.getPersistentObject();
        // The state change and the event are applied to the list before the quote wraps it, so the
        // returned quote starts out in the responded state.
        productListPO.setState(QuoteState.RESPONDED.getState());
        productListMgr.createProductListEvent(productListPO, "RespondedBySeller");
		QuoteBO quoteBO = new ORMQuoteBOImpl(productListPO, getContext());
		// The quote is built with new, so its injected fields are filled here before it is
		// returned.
		injector.injectMembers(quoteBO);
		return quoteBO;
	}
}
