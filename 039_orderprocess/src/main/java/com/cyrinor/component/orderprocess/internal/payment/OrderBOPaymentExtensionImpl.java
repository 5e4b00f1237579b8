/*
 * Presents every payment instrument info of the persistent order as a payment, building new
 * injected PaymentBOImpl wrappers on each read. Transactions, taxes and totals are all derived
 * from that list, one transaction per payment. Unlike the basket, the order draws no line between
 * instruments and payments: there is no origin check, and counts and totals cover every info.
 * Totals are reported in the order's purchase currency.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * The payments of an order (extension "Payment"): the host's payment instrument infos of the order, which the order
 * creation chain copies from the basket's payments (042_payment's PaymentOrderCreationHandler), each with its payment
 * transactions and their history. The payments' amounts come from the order's calculation results (see PaymentBOImpl).
 */
public class OrderBOPaymentExtensionImpl extends AbstractBusinessObjectExtension<OrderBO> implements OrderBOPaymentExtension<OrderBO>
{
    public OrderBOPaymentExtensionImpl(String extensionID, OrderBO order)
    {
        super(extensionID, order);
    }

    private Order order()
    {
        return (Order)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject();
    }

    private PaymentBO payment(PaymentInstrumentInfo info)
    {
        PaymentBO payment = new PaymentBOImpl(getExtendedObject(), info, getContext());
        // Injection fills the members of the payment here, because the factory does not inject
        // this extension.
        NamingMgr.injectMembers(payment);
        return payment;
    }

    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getID();
    }

    @Override
    public BusinessObjectContext getContext()
    {
        return getExtendedObject().getContext();
    }

    // payments ------------------------------------------------------------------------------------

    @Override
    public Collection<PaymentBO> getPaymentBOs()
    {
        List<PaymentBO> payments = new ArrayList<>();
        // Every info counts as a payment; origin and user are not checked.
        order().createPaymentInstrumentInfoIterator().forEachRemaining(info -> payments.add(payment(info)));
        return payments;
    }

    @Override
    public PaymentBO getPaymentBOByID(String paymentID)
    {
        return getPaymentBOs().stream().filter(payment -> payment.getID().equals(paymentID)).findFirst().orElse(null);
    }

    /** A payment of the order with a copy of the instrument. */
    @Override
    public PaymentBO createPaymentBO(PaymentInstrumentBO paymentInstrument)
    {
        PaymentInstrumentInfo source = (PaymentInstrumentInfo)paymentInstrument.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // Only the clone, detached from its user, is added to the order; the source info is not
        // attached.
        PaymentInstrumentInfo info = source.clonePaymentInstrumentInfo();
        info.setUserNull(true);
        order().addToPaymentInstrumentInfo(info);
        return payment(info);
    }

    @Override
    public void deletePaymentBO(PaymentBO paymentBO)
    {
        // Unlike the basket, the info is not taken off the order's list first. Removal is left
        // wholly to the payment BO.
        paymentBO.delete();
    }

    // transactions --------------------------------------------------------------------------------

    @Override
    @Deprecated
    public Collection<PaymentTransactionBO> getPaymentTransactionBOs()
    {
        List<PaymentTransactionBO> transactions = new ArrayList<>();
        // Yields one transaction per payment, in payment order.
        getPaymentBOs().forEach(payment -> transactions.add(payment.getPaymentTransactionBO()));
        return transactions;
    }

    @Override
    @Deprecated
    public Collection<PaymentTransactionBO> getPaymentTransactions()
    {
        return getPaymentTransactionBOs();
    }

    @Override
    @Deprecated
    public PaymentTransactionBO getPaymentTransactionBOByID(String paymentTransactionID)
    {
        // Returns null when no transaction has the ID.
        return getPaymentTransactionBOs().stream().filter(transaction -> transaction.getID().equals(paymentTransactionID)).findFirst()
                        .orElse(null);
    }

    @Override
    @Deprecated
    public PaymentTransactionBO getPaymentTransactionByID(String paymentTransactionID)
    {
        return getPaymentTransactionBOByID(paymentTransactionID);
    }

    /** The transactions of the payments of the service (the ID of its payment service). */
    @Override
    @Deprecated
    public Collection<PaymentTransactionBO> getPaymentTransactionBOsByServiceID(String serviceID)
    {
        List<PaymentTransactionBO> transactions = new ArrayList<>();
        for (PaymentBO payment : getPaymentBOs())
        {
            // Checks for a null service before reading its ID. Matching uses the payment service
            // ID, whereas the basket's filter uses the configuration ID.
            if (payment.getPaymentServiceBO() != null && Objects.equals(payment.getPaymentServiceBO().getPaymentServiceID(), serviceID))
            {
                transactions.add(payment.getPaymentTransactionBO());
            }
        }
        return transactions;
    }

    @Override
    @Deprecated
    public Collection<PaymentTransactionBO> getPaymentTransactionsByService(String serviceID)
    {
        return getPaymentTransactionBOsByServiceID(serviceID);
    }

    // totals --------------------------------------------------------------------------------------

    private Money sum(Function<PaymentBO, Money> amount)
    {
        // Null and unavailable amounts are skipped, so no payments gives zero.
        BigDecimal sum = BigDecimal.ZERO;
        for (PaymentBO payment : getPaymentBOs())
        {
            Money value = amount.apply(payment);
            if (value != null && value.isAvailable())
            {
                sum = sum.add(value.getValue());
            }
        }
        // Always uses the purchase currency, whereas the basket prefers its grand total's
        // currency.
        return new Money(getExtendedObject().getPurchaseCurrency().getMnemonic(), sum);
    }

    @Override
    public Money getPaymentCostsTotal()
    {
        return sum(PaymentBO::getPaymentCost);
    }

    @Override
    public Money getPaymentCostsTotalNet()
    {
        return sum(PaymentBO::getPaymentCostNet);
    }

    @Override
    public Money getPaymentCostsTotalGross()
    {
        return sum(PaymentBO::getPaymentCostGross);
    }

    @Override
    public Money getPaymentTaxesTotal()
    {
        return sum(PaymentBO::getPaymentTaxesTotal);
    }

    @Override
    public List<? extends AppliedTax> getPaymentTaxes()
    {
        List<AppliedTax> taxes = new ArrayList<>();
        // Flattens the taxes of all payments into one list, in payment order.
        getPaymentBOs().forEach(payment -> taxes.addAll(payment.getPaymentTaxes()));
        return taxes;
    }

    @Override
    public Money getPaymentSurchargesTotal()
    {
        return sum(PaymentBO::getPaymentSurcharges);
    }

    @Override
    public Money getPaymentTotalAmountCovered()
    {
        return sum(PaymentBO::getPaymentTotalAmount);
    }

    // deprecated ----------------------------------------------------------------------------------

    @Override
    @Deprecated
    public Collection<? extends PaymentBO> getPayments()
    {
        return getPaymentBOs();
    }

    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public <T extends PaymentBO> T createPayment(PaymentInstrumentBO paymentInstrument)
    {
        // Unchecked: T must fit the PaymentBOImpl returned, or the call site throws
        // ClassCastException.
        return (T)createPaymentBO(paymentInstrument);
    }

    @Override
    @Deprecated
    public void removePayment(PaymentBO payment)
    {
        deletePaymentBO(payment);
    }

    /** The deprecated payment instrument info business objects have no implementation in the tree. */
    private static UnsupportedOperationException noInfoBOs()
    {
        return new UnsupportedOperationException("No part implements the deprecated PaymentInstrumentInfoBO");
    }

    @Override
    @Deprecated
    public int getPaymentInstrumentInfoBOCount()
    {
        // Every info is a payment here, so this equals the order's number of infos.
        return getPaymentBOs().size();
    }

    @Override
    @Deprecated
    public Collection<PaymentInstrumentInfoBO> getPaymentInstrumentInfoBOs()
    {
        throw noInfoBOs();
    }

    @Override
    @Deprecated
    public void removePayment(PaymentInstrumentInfoBO paymentInstrumentInfoBO)
    {
        throw noInfoBOs();
    }
}
