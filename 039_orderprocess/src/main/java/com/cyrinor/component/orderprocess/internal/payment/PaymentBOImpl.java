/*
 * Wraps a payment instrument info record as a payment business object that belongs to a basket or
 * to an order, depending on which constructor built it. The cost, tax and amount getters pass this
 * payment's info object to a calculation result view. That view comes lazily from the basket's or
 * order's calculation extension; when none is found they return Money.NOT_AVAILABLE or an empty
 * list. The payment service is found through a repository named by the service configuration
 * domain, and both are cached in fields once found. The transaction getter returns the most
 * recently modified transaction, or builds a new one from the payment service, the container's
 * persistent object and currency settings.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPOFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.basket.capi.extension.BasketBOCalculationResultViewExtension;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOCalculationResultViewExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.TransactionAmountConverter;
import com.cyrinor.component.payment.orm.internal.ORMPaymentInstrumentBOImpl;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * represents a payment instrument info with a payment transaction.
 */
public class PaymentBOImpl extends AbstractExtensibleObjectBO<PaymentInstrumentInfo> implements PaymentBO
{
	/**
	 * Set only by the basket constructor; the order constructor leaves it null.
	 */
	private final BasketBO basket;
	private final OrderBO order;
	/**
	 * Filled lazily by getCalculationResults; while no extension is found it stays null and the
	 * lookup is repeated on the next call.
	 */
	private LineItemCtnrCalculationResultView calculationResults;

	@Inject
	private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory;

	@Inject
	private PaymentTransactionPOFactory paymentTransactionPOFactory;

	@Inject
	private CurrencyMgr currencyMgr;

	@Inject
	private TransactionAmountConverter converter;

	/**
	 * Cached by getPaymentServiceBORepository; a null value makes the next call look it up again.
	 */
	private PaymentServiceBORepository paymentServiceBORepository;

	/**
	 * Cached by getPaymentServiceBO; it stays null, and is resolved again, until the repository
	 * yields a service.
	 */
	private PaymentServiceBO paymentServiceBO;

	/**
	 * Creates a new instance of PaymentBO for paymentInstrument info referencing a basket.
	 *
	 * @param basket The basket BO that contains the paymentInstrument
	 * @param paymentInstrumentInfoPO The paymentInstrumentInfoPO the BO is based on
	 * @param context Context of the BO.
	 */
	public PaymentBOImpl(BasketBO basket, PaymentInstrumentInfo paymentInstrumentInfoPO, BusinessObjectContext context)
	{
		super(paymentInstrumentInfoPO, context);
		this.basket = basket;
		this.order = null;
	}

	/**
	 * Creates a new instance of PaymentBO for paymentInstrument info referencing an order.
	 *
	 * @param order The order BO that contains the paymentInstrument
	 * @param paymentInstrumentInfoPO The paymentInstrumentInfoPO the BO is based on
	 * @param context Context of the BO.
	 */
	public PaymentBOImpl(OrderBO order, PaymentInstrumentInfo paymentInstrumentInfoPO, BusinessObjectContext context)
	{
		super(paymentInstrumentInfoPO, context);
		this.basket = null;
		this.order = order;
	}

	@Override
	public PaymentInstrumentBO getPaymentInstrumentBO()
	{
		// When an origin UUID is recorded, the instrument is loaded by that key. Otherwise, or
		// when no record has that key, this payment's own info object is wrapped as the
		// instrument.
		if (!getExtensibleObject().getOriginUUIDNull())
		{
			String paymentInstrumentID = getExtensibleObject().getOriginUUID();
			PaymentInstrumentInfo pii = paymentInstrumentInfoPOFactory.getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(paymentInstrumentID));
			if (pii != null)
			{
				PaymentInstrumentBO paymentInstrumentBO = new ORMPaymentInstrumentBOImpl(pii, getContext());
				// The BO is created with new, so its injected members are filled here before it is
				// returned.
				NamingMgr.injectMembers(paymentInstrumentBO);
				return paymentInstrumentBO;
			}
		}
		PaymentInstrumentBO paymentInstrumentBO = new ORMPaymentInstrumentBOImpl((PaymentInstrumentInfo) getExtensibleObject(), getContext());
		NamingMgr.injectMembers(paymentInstrumentBO);
		return paymentInstrumentBO;
	}

	@Override
	@Deprecated
	public <T extends PaymentInstrumentBO> T getPaymentInstrument()
	{
		// Unchecked cast: if the caller's T does not match the actual BO type, the caller gets a
		// ClassCastException.
		return (T) getPaymentInstrumentBO();
	}

	@Override
	@Deprecated
	public <T extends PaymentTransactionBO> T getPaymentTransaction()
	{
		return (T) getPaymentTransactionBO();
	}

	@Override
	public PaymentServiceBO getPaymentServiceBO()
	{
		if (paymentServiceBO == null)
		{
			// The info is loaded again by this BO's ID to read its service configuration ID.
			PaymentInstrumentInfoPO piiPO = paymentInstrumentInfoPOFactory
							.getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(getID()));
			PaymentServiceBORepository repository = getPaymentServiceBORepository();
			if (repository == null)
			{
				// Returns without caching anything, so a later call retries the repository lookup.
				return null;
			}
			paymentServiceBO = repository.getPaymentServiceBOByPaymentServiceConfigurationID(piiPO.getServiceConfigurationID());
		}
		return paymentServiceBO;
	}

	@Override
	@Deprecated
	public PaymentServiceBO getPaymentService()
	{
		return getPaymentServiceBO();
	}

	@Override
	public Money getPaymentBaseAmount()
	{
		// Like every cost getter below, this returns NOT_AVAILABLE when neither the basket nor the
		// order supplies a calculation view.
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentBaseAmount(getExtensibleObject());
	}

	@Override
	public Money getPaymentCost()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentCost(getExtensibleObject());
	}

	@Override
	public Money getPaymentCostNet()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentNetCost(getExtensibleObject());
	}

	@Override
	public Money getPaymentCostGross()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentGrossCost(getExtensibleObject());
	}

	@Override
	public Collection<? extends AppliedTax> getPaymentTaxes()
	{
		if (getCalculationResults() == null)
		{
			// An empty list stands in for NOT_AVAILABLE because the result is a collection.
			return Collections.emptyList();
		}
		return getCalculationResults().getPaymentTaxes(getExtensibleObject());
	}

	@Override
	public Money getPaymentTaxesTotal()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentTaxesTotal(getExtensibleObject());
	}

	@Override
	public Money getPaymentSurcharges()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentSurcharges(getExtensibleObject());
	}

	@Override
	public Money getPaymentTotalAmount()
	{
		if (getCalculationResults() == null)
		{
			return Money.NOT_AVAILABLE;
		}
		return getCalculationResults().getPaymentTotalAmount(getExtensibleObject());
	}

	@Override
	public void delete()
	{
		super.delete();
		// The persistent info is removed by this BO's ID after the superclass delete has run.
		paymentInstrumentInfoPOFactory.remove(new PaymentInstrumentInfoPOKey(getID()));
	}

	@Override
	public BasketBO getBasket()
	{
		return basket;
	}

	@Override
	public OrderBO getOrder()
	{
		return order;
	}

	private LineItemCtnrCalculationResultView getCalculationResults()
	{
		if (calculationResults == null)
		{
			// The basket is checked first, so a basket-backed payment never consults the order.
			if (basket != null)
			{
				BasketBOCalculationResultViewExtension<?> extension = basket.getExtension(BasketBOCalculationResultViewExtension.class);
				// If the extension is null, the field stays null and the lookup runs again on the
				// next call.
				calculationResults = extension;
			}
			else if (order != null)
			{
				OrderBOCalculationResultViewExtension<?> extension = order.getExtension(OrderBOCalculationResultViewExtension.class);
				calculationResults = extension;
			}
			else
			{
				// Without a container the view stays null, and the cost getters return
				// NOT_AVAILABLE.
				calculationResults = null;
			}
		}
		return calculationResults;
	}

	@Override
	public PaymentTransactionBO getPaymentTransactionBO()
	{
		PaymentInstrumentInfo paymentInstrumentInfo = getExtensibleObject();
		Iterator<PaymentTransaction> paymentTransactionIterator = paymentInstrumentInfo.createPaymentTransactionIterator();
		PaymentTransaction lastProcessedTransaction = null;
		// Find the latest payment transaction
		while (paymentTransactionIterator.hasNext())
		{
			PaymentTransaction transaction = paymentTransactionIterator.next();
			if (lastProcessedTransaction == null)
			{
				lastProcessedTransaction = transaction;
			}
			else if (lastProcessedTransaction.getLastModified().compareTo(transaction.getLastModified()) < 0)
			{
				lastProcessedTransaction = transaction;
			}
		}
		if (lastProcessedTransaction != null)
		{
			return resolvePaymentTransactionBO(lastProcessedTransaction);
		}
		// With no transaction yet, a new one is built from the payment service and wrapped. The
		// cast needs the wrapped info to be a PaymentInstrumentInfoPO.
		lastProcessedTransaction = createPaymentTransaction((PaymentInstrumentInfoPO) paymentInstrumentInfo, getPaymentServiceBO());
		return resolvePaymentTransactionBO(lastProcessedTransaction);
	}

	private PaymentTransactionBO resolvePaymentTransactionBO(PaymentTransaction transaction)
	{
		// Each call builds a new wrapper, so repeated calls return distinct BO instances for the
		// same transaction.
		PaymentTransactionBO paymentTransactionBO = new PaymentTransactionBOImpl(this, transaction, getContext());
		NamingMgr.injectMembers(paymentTransactionBO);
		return paymentTransactionBO;
	}

	private PaymentTransactionPO createPaymentTransaction(PaymentInstrumentInfoPO piiPO, PaymentServiceBO paymentServiceBO)
	{
		LineItemCtnr lineItemCtnr = null;
		BasketBO basketBO = getBasket();
		if (basketBO != null)
		{
			// The basket's persistent object is the container when there is a basket; otherwise
			// the order's is used, so getOrder must then be non-null.
			lineItemCtnr = (LineItemCtnr) ((PersistentObjectBOExtension) basketBO.getExtension(PersistentObjectBOExtension.class))
							.getPersistentObject();
		}
		else
		{
			lineItemCtnr = (LineItemCtnr) ((PersistentObjectBOExtension) getOrder().getExtension(PersistentObjectBOExtension.class))
							.getPersistentObject();
		}

		PaymentTransactionPO paymentTransactionPO = paymentTransactionPOFactory.create(piiPO.getDomain(), piiPO);
		// A newly created transaction starts with status 0.
		paymentTransactionPO.setStatus(0);

		String transactionCurrency = null;
		// Set the amount of the payment transaction
		Money calculatedPaymentAmount = piiPO.getCalculatedPaymentAmount();
		// The amount is set only from an available calculated payment amount. The converter maps
		// it for the payment service, and the converted amount's currency becomes the transaction
		// currency.
		if (calculatedPaymentAmount != null && calculatedPaymentAmount.isAvailable())
		{
			Money transactionAmount = converter.convertMoney(calculatedPaymentAmount, paymentServiceBO);
			paymentTransactionPO.setAmount(transactionAmount);
			transactionCurrency = transactionAmount.getCurrencyMnemonic();
		}
		else
		{
			// The fallback takes the basket's purchase currency code or the order's purchase
			// currency mnemonic. For example, a basket whose code is null uses the lead currency
			// mnemonic, which the service then maps to its transaction currency. No amount is set
			// in this branch.
			String purchaseCurrency = basketBO != null ? basketBO.getPurchaseCurrencyCode() : getOrder().getPurchaseCurrency().getMnemonic();
			if (purchaseCurrency == null || purchaseCurrency.isEmpty() || purchaseCurrency.equals(Money.NOT_AVAILABLE.getCurrencyMnemonic()))
			{
				purchaseCurrency = currencyMgr.getLeadCurrencyMnemonic();
			}
			Currency currency = currencyMgr.getCurrency(purchaseCurrency);
			transactionCurrency = paymentServiceBO.getTransactionCurrency(currency).getMnemonic();
		}
		// Captured and paid start at zero in the transaction currency, matching the amount's
		// currency when an amount was set.
		Money zeroMoney = Money.getZeroMoney(transactionCurrency);
		paymentTransactionPO.setAmountCaptured(zeroMoney);
		paymentTransactionPO.setAmountPaid(zeroMoney);
		// The payer is the container's user and the payee is the container's domain ID.
		paymentTransactionPO.setPaymentPayer(lineItemCtnr.getUser());
		paymentTransactionPO.setPaymentPayeeID(lineItemCtnr.getDomainID());
		return paymentTransactionPO;
	}

	private PaymentServiceBORepository getPaymentServiceBORepository()
	{
		if (paymentServiceBORepository == null)
		{
			// The repository is looked up by the service configuration domain stored on the info.
			String domainName = ((PaymentInstrumentInfo) getPersistentObject()).getServiceConfigurationDomain();
			RepositoryBO repositoryBO = getRepositoryBOByName(domainName);
			if (repositoryBO == null)
			{
				Logger.error(this, "Repository with name '{}' does not exist.", domainName);
				// Logs and returns null without caching, so the next call tries again.
				return null;
			}
			// If the repository has no such extension, the field stays null and the lookup
			// repeats.
			paymentServiceBORepository = repositoryBO.getExtension(PaymentServiceBORepository.class);
		}

		return paymentServiceBORepository;
	}

	private RepositoryBO getRepositoryBOByName(String domainName)
	{
		BusinessObjectContext context = getContext();
		BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = context.getEngine().getRepositoryFactory(RepositoryBORepository.class);
		// A new RepositoryBORepository is created from the engine on each call; only the caller's
		// field cache avoids repeating this.
		RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(context);
		RepositoryBO repositoryBO = repositoryBORepository.getRepositoryBOByName(domainName);
		return repositoryBO;
	}
}
