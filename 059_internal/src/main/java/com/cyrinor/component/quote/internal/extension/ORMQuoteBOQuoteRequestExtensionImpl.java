/*
 * Creates a new quote request from an existing quote. Each quote line item is validated with its
 * SKU and its origin quantity, and only error-free results are kept. An empty list yields a result
 * with an error message and key and no request. Otherwise the request is created in the quote's
 * purchase currency through the quote request repository and then filled with one line item per
 * valid result.
 */
package com.cyrinor.component.quote.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;
import com.cyrinor.component.quote.capi.extension.QuoteBOQuoteRequestExtension;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult;
import com.cyrinor.component.quote.internal.validation.result.QuoteRequestCreationResultImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ORMQuoteBOQuoteRequestExtensionImpl extends AbstractBusinessObjectExtension<QuoteBO> implements QuoteBOQuoteRequestExtension
{
	@Inject
	private QuoteLineItemValidator validator;

	public ORMQuoteBOQuoteRequestExtensionImpl(String extensionID, QuoteBO extendedObject)
		{
			super(extensionID, extendedObject);
		}

	@Override
	public QuoteRequestCreationResult createQuoteRequestBO(UserBO userBO, CustomerBO customerBO)
	{
	    // Each line is validated with its origin quantity; a quote of four lines with one rejected
	    // SKU produces a request with three lines.
	    List<QuoteLineItemValidationResult> results = getExtendedObject().getQuoteLineItemBOs().stream().
                map(li -> validator.validate(li.getSKU(), li.getOriginQuantity())).filter(li -> !li.isError()).
                collect(Collectors.toList());
	    QuoteRequestCreationResultImpl requestResult = new QuoteRequestCreationResultImpl();
        // An empty list covers both a quote without lines and one whose lines all fail validation.
        if(results.isEmpty())
           {
              requestResult.setErrorMessage("The Quote contains no valid line items");
              requestResult.setErrorKey("quote.no_items.error");
           }
           else
           {
               // The repository is only looked up when there is something to create.
               BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext) getContext().getVariable("CurrentBusinessObjectRepositoryContext");
               QuoteRequestBORepository quoteRequestBORepository = (QuoteRequestBORepository) context.getRepository(QuoteRequestBORepository.class.getSimpleName());
               QuoteRequestBO quoteRequestBO = quoteRequestBORepository.createQuoteRequestBO(userBO, customerBO, getExtendedObject().getPurchaseCurrency());
               requestResult.setQuoteRequestBO(quoteRequestBO);
               for (QuoteLineItemValidationResult result : results)
                {
                   // SKU and quantity for each new line are taken from the validation result.
                   quoteRequestBO.createQuoteRequestLineItemBO(result.getSku(), result.getQuantity());
                }

            }
         // On error the result carries no request, only the message and key set above.
         return requestResult;
	}

}
