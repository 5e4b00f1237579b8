/*
 * Answers quote questions for a single basket line item from the quote ID stored on its persistent
 * product line item. The line counts as a quote line when that ID is non-null and non-empty.
 * isFromQuote compares the stored ID with a given one, and getQuoteBO resolves it through the
 * quote repository taken from the current business object repository context.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteBORepository;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

public class ORMBasketProductLineItemBOQuoteExtensionImpl extends AbstractBusinessObjectExtension<BasketProductLineItemBO> implements BasketProductLineItemBOQuoteExtension
	{


		public ORMBasketProductLineItemBOQuoteExtensionImpl(String extensionID, BasketProductLineItemBO extendedObject)
			{
				super(extensionID, extendedObject);
			}

		@Override
		public QuoteBO getQuoteBO()
			{
				PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) getExtendedObject().getExtension(PersistentObjectBOExtension.class);
				ProductLineItem productLineItem = (ProductLineItem) persistentObjectBOExtension.getPersistentObject();
				String quoteID = productLineItem.getQuoteID();
				// The stored ID goes to the repository as is, even when it is null or empty;
				// isQuoteLineItemBO tells beforehand whether a quote is expected.
				return getQuoteBORepository().getQuoteBOByID(quoteID);
			}

		@Override
		public boolean isQuoteLineItemBO()
			{
				PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) getExtendedObject().getExtension(PersistentObjectBOExtension.class);
				ProductLineItem productLineItem = (ProductLineItem) persistentObjectBOExtension.getPersistentObject();
				String quoteID = productLineItem.getQuoteID();
				// Null and empty IDs are both treated as no quote.
				return ! Strings.isNullOrEmpty(quoteID);
			}

		@Override
		public boolean isFromQuote(String quoteID)
			{
				Preconditions.checkNotNull(quoteID,"QuoteID must be not null");
				PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) getExtendedObject().getExtension(PersistentObjectBOExtension.class);
				ProductLineItem productLineItem = (ProductLineItem) persistentObjectBOExtension.getPersistentObject();
				// Calling equals on the argument means a null stored ID yields false instead of
				// throwing.
				return quoteID.equals(productLineItem.getQuoteID());
			}

		private QuoteBORepository getQuoteBORepository()
			{
				BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)
						getContext().getVariable("CurrentBusinessObjectRepositoryContext");
				// The repository is looked up by its interface's simple name, the same key its
				// extension factory registers.
				return (QuoteBORepository) context.getRepository(QuoteBORepository.class.getSimpleName());
			}

	}
