/*
 * Turns a basket into a new quote request. Every product line item of the basket is validated by
 * SKU and quantity, and only results without errors are kept. If none remain, the returned result
 * carries an error message and key and no request is created. Otherwise a request is created
 * through the quote request repository in the basket's purchase currency and gets one line item
 * per valid result.
 */
package com.cyrinor.component.quote.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteRequestExtension;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult;
import com.cyrinor.component.quote.internal.validation.result.QuoteRequestCreationResultImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ORMBasketBOQuoteRequestExtensionImpl extends AbstractBusinessObjectExtension<BasketBO> implements BasketBOQuoteRequestExtension
   {
       @Inject
       private QuoteLineItemValidator validator;

       @Inject
       private CurrencyMgr currencyMgr;

       public ORMBasketBOQuoteRequestExtensionImpl(String extensionID, BasketBO extendedObject)
           {
      		super(extensionID, extendedObject);
           }

	@Override
	public QuoteRequestCreationResult createQuoteRequestBO(UserBO userBO, CustomerBO customerBO)
		{
			
		     BasketBO basketBO = getExtendedObject();
		     BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)
		   					getContext().getVariable("CurrentBusinessObjectRepositoryContext");
		   	 // The repository is resolved before validation, so this lookup happens even when the
		   	 // basket turns out to have no valid items.
		   	 QuoteRequestBORepository quoteRequestBORepository = (QuoteRequestBORepository) context.getRepository(QuoteRequestBORepository.class.getSimpleName());
		     QuoteRequestBO quoteRequestBO = null;
		     Collection<? extends BasketProductLineItemBO> basketProductLineItemBOs = basketBO.getAllProductLineItemBOs();
		     // Invalid items are dropped without a per-item error: a basket of three lines where
		     // one SKU fails validation yields a request with two line items.
		     List<QuoteLineItemValidationResult> results= basketProductLineItemBOs.stream().map( li -> validator.validate(li.getProductSKU(), li.getQuantity())).filter(liResult -> ! liResult.isError()).collect(Collectors.toList());
		     QuoteRequestCreationResultImpl requestResult = new QuoteRequestCreationResultImpl();
		     // An empty list covers both a basket with no lines and one whose lines all fail
		     // validation.
		     if(results.isEmpty())
		       {
		        	requestResult.setErrorMessage("The basket contains no valid line items");
		       	requestResult.setErrorKey("basket.no_items.error");
		       }
		       else
		       {
		           // The basket stores only a currency code, so it is resolved to a Currency
		           // through the currency manager before the request is created.
		           final Currency currency = currencyMgr.getCurrency(basketBO.getPurchaseCurrencyCode());
		       	quoteRequestBO = quoteRequestBORepository.createQuoteRequestBO(userBO, customerBO, currency);
		           requestResult.setQuoteRequestBO(quoteRequestBO);
		           for (QuoteLineItemValidationResult result : results)
		            {
		               // SKU and quantity come from the validation result rather than from the
		               // basket line.
		               quoteRequestBO.createQuoteRequestLineItemBO(result.getSku(), result.getQuantity());
		            }
		           
		        }
		     // On the error path the result holds no request, so callers need to check its error
		     // fields before using it.
		     return requestResult;
       }

   }
