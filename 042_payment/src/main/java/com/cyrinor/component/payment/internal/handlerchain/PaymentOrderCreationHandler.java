/*
 * Copies each payment instrument of the basket into a new payment instrument on the order, and
 * below each payment its transactions and below each transaction its history entries. The copy
 * works on the persistent objects behind the basket and order business objects. invoke walks the
 * basket's payments. Each level pairs a create method, which builds the child through an injected
 * factory and links it to its parent, with a copy method that transfers attributes and then
 * descends to the next level. Each copied payment's source-to-target UUID pair is recorded on the
 * context, and the first SystemException or CreateException ends the walk with a failure result.
 */
package com.cyrinor.component.payment.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPOFactory;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Iterator;

/**
 * Copies the payments and all its dependent objects from the source basket to the target order.<br/>
 * In case of a failure while transferring the data the "ResultType" is set to "FAILURE" and the
 * error code <code>CopyPaymentDataFailed</code> is added to the list of failures.
 */
@Description("Copies the payments and all its dependent objects from the source basket to the target order. <br/>"
                                + "In case of a failure while transferring the data the \"HandlerResult\"" + "is set to \"FAILURE\" "
                                + "and the error code \"ErrorOnCopyPaymentData\" is added to the list of failures.")
public class PaymentOrderCreationHandler implements Handler<OrderCreationContext>
{

    /**
     * Error code in case payments could not be copied from basket to order.
     */
    @Failure("If payments cannot be copied from basket to order")
    public final static String ERROR_COPY_PAYMENT_DATA = "CopyPaymentDataFailed";

    /**
     * Injected factories, one for each level of the copied structure: payment instruments, payment
     * transactions and payment histories.
     */
    @Inject
    private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory;

    @Inject
    private PaymentTransactionPOFactory paymentTransactionPOFactory;

    @Inject
    private PaymentHistoryPOFactory paymentHistoryPOFactory;

    /**
     * Returns the prepared result unchanged when every payment copies without error. On the first
     * failure it logs, sets FAILURE with ERROR_COPY_PAYMENT_DATA and returns at once, so later
     * payments are not visited. Objects already created for earlier payments are not removed here.
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {

        final HandlerResultImpl handlerResult = OrderCreationHelper.prepareHandlerResult(this, context, true);
        // Stop at this point if the prepared result is already a failure
        if (HandlerResultType.FAILURE.equals(handlerResult.getResultType()))
        {
            return handlerResult;
        }

        final OrderBO order = context.getOrder().get();
        final BasketBO basket = context.getBasket();

        // Both business objects are unwrapped to their persistent objects through
        // PersistentObjectBOExtension, because the factories and setters below work only at that
        // level.
        final Basket basketPO = (Basket)((PersistentObjectBOExtension)basket.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        final Order orderPO = (Order)((PersistentObjectBOExtension)order.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        // copy all basket payments into order
        final Iterator<PaymentInstrumentInfo> piis = basketPO.createPaymentInstrumentInfoIterator();
        while (piis.hasNext())
        {
            final PaymentInstrumentInfo sourcePayment = piis.next();

            // Only payments whose origin UUID is set are copied; payments without one are skipped
            // without any failure.
            if (sourcePayment.getOriginUUIDNull() != true)
            {

                try
                {

                    // The target must be created and attached to the order before copying, because
                    // copyIntoPayment hangs the new transactions under this target.
                    final PaymentInstrumentInfoPO targetPayment = createPaymentInstrumentInfo(orderPO);

                    // After the copy, the pair of source and target UUIDs is registered on the
                    // context.
                    copyIntoPayment(sourcePayment, targetPayment, orderPO);

                    ((OrderCreationContextImpl)context).addUUIDMapping(sourcePayment.getUUID(), targetPayment.getUUID());

                }
                catch (SystemException | CreateException e)
                {
                    Logger.error(this, "Copying data of payment with id '{}' failed with exception '{}'",
                                    sourcePayment.getUUID(), e);
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    handlerResult.addFailure(ERROR_COPY_PAYMENT_DATA);
                    return handlerResult;
                }

            }
        }
        return handlerResult;
    }

    /**
     * Creates an empty payment instrument in the order's domain and links it to the order on both
     * sides, so copyIntoPayment only has to fill it.
     */
    protected PaymentInstrumentInfoPO createPaymentInstrumentInfo(final Order targetOrder)
    {

        // Call getter on the order to create an (empty) collection for the added payment
        targetOrder.createPaymentInstrumentInfoIterator();

        final PaymentInstrumentInfoPO targetPayment = paymentInstrumentInfoPOFactory.create(targetOrder.getDomain());

        // The link is set three ways: the relation to the line item container, the container
        // field, and the order's own payment collection.
        targetPayment.setRelatedObject(PaymentInstrumentInfoPO.lineItemCtnrPORelation, (LineItemCtnrPO)targetOrder);

        targetPayment.setLineItemCtnr(targetOrder);
        targetOrder.addToPaymentInstrumentInfo(targetPayment);

        return targetPayment;
    }

    /**
     * Copies the extensible attributes first, then the plain fields as they are, then the nullable
     * fields by their null flags, and last each transaction in the order the source iterator
     * yields them.
     */
    protected void copyIntoPayment(final PaymentInstrumentInfo sourcePayment, final PaymentInstrumentInfoPO targetPayment,
                    final Order targetOrder)
    {

        OrderCreationHelper.copyExtensibleObjectAttributes(sourcePayment, targetPayment);

        targetPayment.setAmountForPayment(sourcePayment.getAmountForPayment());
        targetPayment.setCalculatedPaymentAmount(sourcePayment.getCalculatedPaymentAmount());
        targetPayment.setDefault(sourcePayment.isDefault());
        targetPayment.setPaymentService(sourcePayment.getPaymentService());
        targetPayment.setServiceConfigurationDomain(sourcePayment.getServiceConfigurationDomain());
        targetPayment.setServiceConfigurationID(sourcePayment.getServiceConfigurationID());
        targetPayment.setTenderBalance(sourcePayment.getTenderBalance());

        // Nullable fields are copied through their null flag rather than through the getter, so a
        // null on the source stays an explicit null on the target.
        if (sourcePayment.getOrganizationDomainNull())
        {
            targetPayment.setOrganizationDomainNull(true);
        }
        else
        {
            targetPayment.setOrganizationDomain(sourcePayment.getOrganizationDomain());
        }

        if (sourcePayment.getOriginUUIDNull())
        {
            targetPayment.setOriginUUIDNull(true);
        }
        else
        {
            targetPayment.setOriginUUID(sourcePayment.getOriginUUID());
        }

        if (sourcePayment.getUserNull())
        {
            targetPayment.setUserNull(true);
        }
        else
        {
            targetPayment.setUser(sourcePayment.getUser());
        }

        // Each source transaction gets a fresh target created under targetPayment, which is then
        // filled by copyIntoPaymentTransaction.
        final Iterator<PaymentTransaction> paymentTransactions = sourcePayment.createPaymentTransactionIterator();
        while (paymentTransactions.hasNext())
        {
            final PaymentTransaction sourcepaymentTransaction = paymentTransactions.next();
            final PaymentTransactionPO targetPaymentTransaction = createPaymentTransaction(targetPayment);
            copyIntoPaymentTransaction(sourcepaymentTransaction, targetPaymentTransaction, targetOrder);
        }
    }

    /**
     * Creates a transaction in the payment's domain with the payment as its parent and also sets
     * the relation to it. The casts require the argument to be a PaymentInstrumentInfoPO, which is
     * what createPaymentInstrumentInfo returns.
     */
    protected PaymentTransactionPO createPaymentTransaction(final PaymentInstrumentInfo targetPayment)
    {

        // Call getter on the payment to create an (empty) collection for the added paymentTransaction
        targetPayment.createPaymentTransactionIterator();

        final PaymentTransactionPO targetPaymentTransaction = paymentTransactionPOFactory.create(targetPayment.getDomain(),
                        (PaymentInstrumentInfoPO)targetPayment);

        targetPaymentTransaction.setRelatedObject(PaymentTransactionPO.paymentInstrumentInfoPORelation,
                        (PaymentInstrumentInfoPO)targetPayment);

        return targetPaymentTransaction;
    }

    /**
     * Unlike the payment copy, fields that are null on the source get defaults taken from the
     * target order. The defaults are: description becomes the order's document number, status
     * becomes 0, order becomes targetOrder, and the three amounts become Money.NOT_AVAILABLE.
     * Payer becomes the order's user, and payee ID becomes the order's domain ID. For example, a
     * source transaction with an amount set and a null captured amount ends up with the same
     * amount and NOT_AVAILABLE as the captured amount.
     */
    protected void copyIntoPaymentTransaction(final PaymentTransaction sourcePaymentTransaction,
                    final PaymentTransactionPO targetPaymentTransaction, final Order targetOrder)
    {

        OrderCreationHelper.copyExtensibleObjectAttributes(sourcePaymentTransaction, targetPaymentTransaction);

        if (sourcePaymentTransaction.getDescriptionNull())
        {
            targetPaymentTransaction.setDescription(targetOrder.getDocumentNo());
        }
        else
        {
            targetPaymentTransaction.setDescription(sourcePaymentTransaction.getDescription());
        }

        if (sourcePaymentTransaction.getStatusNull())
        {
            targetPaymentTransaction.setStatus(0);
        }
        else
        {
            targetPaymentTransaction.setStatus(sourcePaymentTransaction.getStatus());
        }

        // When the source transaction has an order ID, its own order reference is kept. Only a
        // null order ID falls back to targetOrder.
        if (sourcePaymentTransaction.getOrderIDNull())
        {
            targetPaymentTransaction.setOrder(targetOrder);
        }
        else
        {
            targetPaymentTransaction.setOrder(sourcePaymentTransaction.getOrder());
        }

        if (sourcePaymentTransaction.getAmountNull())
        {
            targetPaymentTransaction.setAmount(Money.NOT_AVAILABLE);
        }
        else
        {
            targetPaymentTransaction.setAmount(sourcePaymentTransaction.getAmount());
        }

        if (sourcePaymentTransaction.getAmountCapturedNull())
        {
            targetPaymentTransaction.setAmountCaptured(Money.NOT_AVAILABLE);
        }
        else
        {
            targetPaymentTransaction.setAmountCaptured(sourcePaymentTransaction.getAmountCaptured());
        }

        if (sourcePaymentTransaction.getAmountPaidNull())
        {
            targetPaymentTransaction.setAmountPaid(Money.NOT_AVAILABLE);
        }
        else
        {
            targetPaymentTransaction.setAmountPaid(sourcePaymentTransaction.getAmountPaid());
        }

        // Payer is checked with a plain null test on the getter, while the other fields are
        // checked through null flags.
        if (sourcePaymentTransaction.getPaymentPayer() == null)
        {
            targetPaymentTransaction.setPaymentPayer(targetOrder.getUser());
        }
        else
        {
            targetPaymentTransaction.setPaymentPayer(sourcePaymentTransaction.getPaymentPayer());
        }

        if (sourcePaymentTransaction.getPaymentPayeeIDNull())
        {
            targetPaymentTransaction.setPaymentPayeeID(targetOrder.getDomainID());
        }
        else
        {
            targetPaymentTransaction.setPaymentPayeeID(sourcePaymentTransaction.getPaymentPayeeID());
        }

        // The histories are copied the same way, one new history for each source entry, created
        // under the new transaction.
        final Iterator<PaymentHistory> paymentHistories = sourcePaymentTransaction.createPaymentHistoryIterator();
        while (paymentHistories.hasNext())
        {
            final PaymentHistory sourcePaymentHistory = paymentHistories.next();
            final PaymentHistoryPO targetPaymentHistory = createPaymentHistory(targetPaymentTransaction);
            copyIntoPaymentHistory(sourcePaymentHistory, targetPaymentHistory);
        }
    }

    /**
     * Creates a history entry in the transaction's domain with the transaction as its parent and
     * sets the relation to it. The argument must be a PaymentTransactionPO.
     */
    protected PaymentHistoryPO createPaymentHistory(final PaymentTransaction targetPaymentTransaction)
    {

        // Call getter on the payment transaction to create an (empty) collection for the added paymentHistory
        targetPaymentTransaction.createPaymentHistoryIterator();

        final PaymentHistoryPO targetPaymentHistory = paymentHistoryPOFactory.create(targetPaymentTransaction.getDomain(),
                        (PaymentTransactionPO)targetPaymentTransaction);

        targetPaymentHistory.setRelatedObject(PaymentHistoryPO.paymentTransactionPORelation,
                        (PaymentTransactionPO)targetPaymentTransaction);

        return targetPaymentHistory;
    }

    /**
     * Copies the extensible attributes, then mirrors the null flags of the event ID and the event
     * time, keeping explicit nulls as in copyIntoPayment.
     */
    protected void copyIntoPaymentHistory(final PaymentHistory sourcePaymentHistory, final PaymentHistoryPO targetPaymentHistory)
    {

        OrderCreationHelper.copyExtensibleObjectAttributes(sourcePaymentHistory, targetPaymentHistory);

        if (sourcePaymentHistory.getEventIDNull())
        {
            targetPaymentHistory.setEventIDNull(true);
        }
        else
        {
            targetPaymentHistory.setEventID(sourcePaymentHistory.getEventID());
        }

        if (sourcePaymentHistory.getEventTimeNull())
        {
            targetPaymentHistory.setEventTimeNull(true);
        }
        else
        {
            targetPaymentHistory.setEventTime(sourcePaymentHistory.getEventTime());
        }
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }

}
