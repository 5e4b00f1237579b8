/*
 * Adds quote queries and quote removal to a basket by reading the quote ID stored on each product
 * line item's persistent object. A line item counts as coming from a quote when that ID is neither
 * null nor empty. getQuoteBOs resolves each distinct ID through the quote repository found in the
 * business object context and drops IDs that resolve to null. Removal leaves the per-item match to
 * each line item's own "Quote" extension.
 */
package com.cyrinor.component.quote.internal.extension;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteBORepository;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.stream.Collectors;

public class ORMBasketBOQuoteExtensionImpl extends AbstractBusinessObjectExtension<BasketBO> implements BasketBOQuoteExtension
	{

		public ORMBasketBOQuoteExtensionImpl(String extensionID, BasketBO extendedObject)
			{
				super(extensionID, extendedObject);
			}

		@Override
		public Collection<QuoteBO> getQuoteBOs()
			{
				// IDs are deduplicated before lookup, so three lines carrying quote Q1 and one
				// carrying Q2 give two repository lookups and at most two quotes.
				return getExtendedObject().getProductLineItemBOs().stream()
						.map(pli -> (PersistentObjectBOExtension) pli.getExtension(PersistentObjectBOExtension.class.getSimpleName()))
						.map(ext -> (ProductLineItem) ext.getPersistentObject())
						.map(ProductLineItem::getQuoteID)
						.filter(quoteId -> !Strings.isNullOrEmpty(quoteId))
						.distinct()
						.map(getQuoteBORepository()::getQuoteBOByID)
						.filter(quote -> quote != null)
						.collect(Collectors.toList());
			}

		@Override
		public boolean containsQuote()
			{
				// findAny stops at the first line with a non-empty quote ID; a basket with no
				// lines, or with only lines lacking an ID, yields false.
				return getExtendedObject().getProductLineItemBOs().stream()
						.map(pli -> (PersistentObjectBOExtension) pli.getExtension(PersistentObjectBOExtension.class.getSimpleName()))
						.map(ext -> (ProductLineItem) ext.getPersistentObject())
						.map(ProductLineItem::getQuoteID)
						.filter(quoteId -> !Strings.isNullOrEmpty(quoteId))
						.findAny()
						.isPresent();
			}


		@Override
		public boolean containsQuoteWithID(String quoteID)
			{
				// A null argument is rejected up front; lines without a stored ID never match,
				// because equals on the non-null argument returns false for null.
				Preconditions.checkNotNull(quoteID,"QuoteID must be not null");
				return getExtendedObject().getProductLineItemBOs().stream()
						.map(pli -> (PersistentObjectBOExtension) pli.getExtension(PersistentObjectBOExtension.class.getSimpleName()))
						.map(ext -> (ProductLineItem) ext.getPersistentObject())
						.map(ProductLineItem::getQuoteID)
						.filter(quoteID::equals)
						.findAny()
						.isPresent();
			}

		@Override
		public void removeQuote(String quoteID)
			{
				Preconditions
						.checkNotNull(quoteID, "Mandatory input parameter 'quoteID' must not be null!");
				// Each line's match is decided by its "Quote" extension, which compares the same
				// stored quote ID, and every matching line is removed from the basket.
				getExtendedObject().getProductLineItemBOs().stream()
						.filter(li -> ((BasketProductLineItemBOQuoteExtension) li.getExtension("Quote")).isFromQuote(quoteID))
						.forEach(getExtendedObject()::removeLineItem);
			}

		@Override
		public void removeQuote(QuoteBO quoteBO)
			{
				Preconditions
						.checkNotNull(quoteBO, "Mandatory input parameter 'quoteBO' must not be null!");
				// Removal by business object reduces to removal by its ID.
				removeQuote(quoteBO.getID());
			}

		private QuoteBORepository getQuoteBORepository()
			{
				// The repository context is read from the business object context on every call,
				// so each lookup uses whatever context is current at call time.
				BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)
						getContext().getVariable("CurrentBusinessObjectRepositoryContext");
				return (QuoteBORepository) context.getRepository(QuoteBORepository.class.getSimpleName());
			}

	}
