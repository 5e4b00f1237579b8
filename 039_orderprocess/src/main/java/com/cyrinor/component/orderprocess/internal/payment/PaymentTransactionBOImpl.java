/*
 * Wraps a persistent payment transaction record as a business object that exposes its amounts,
 * service transaction ID, status and event history. Capability questions (can it be captured,
 * authorized and so on) are answered by extensions of the owning payment's service. setStatus
 * checks the name against the order repository, records a history entry describing the change, and
 * only then stores the new status code and pending flag. History entries are built lazily from the
 * persistent record's sorted iterator and cached until objectInvalid clears the cache. The
 * remaining reducible, capturable and refundable amounts come from subtracting the stored money
 * values.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.google.inject.Inject;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.state.StateDefinitionHelper;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.orderprocess.capi.payment.PaymentTransactionBOPaymentInstrumentInfoExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBORepository;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOCaptureExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.internal.PaymentHistoryEntryBOImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * This BO describes an order payment transaction.
 */
public class PaymentTransactionBOImpl extends AbstractExtensibleObjectBO<PaymentTransaction>
        implements PaymentTransactionBO, PaymentHistoryEntryBORepository, BusinessObjectInvalidationListener
{
    /**
     * Filled by field injection after construction, so it is still null while either constructor
     * runs.
     */
    @Inject
    ORMMgr ormMgr;

    /**
     * Owning payment; null only when the deprecated constructor is used, in which case getOrderBO
     * looks the order up by stored order ID and getPaymentBO returns null.
     */
    private final PaymentBO payment;

    /**
     * Cache of history entry wrappers; null until getPaymentHistoryEntries first builds it and set
     * back to null by objectInvalid.
     */
    private List<PaymentHistoryEntryBO> paymentHistoryEntries;
    private boolean _registered = false;

    /**
     * Instrument info resolved on the first call of _getPaymentInstrumentInfo and reused
     * afterwards.
     */
    private PaymentInstrumentInfoBO paymentInstrumentInfo;

    /**
     * constructor for {@link PaymentTransactionBOImpl} instances
     *
     * @param paymentTransactionPO
     *            the payment transaction to use
     * @param context
     *            the context to use
     * @deprecated
     */
    @Deprecated
    public PaymentTransactionBOImpl(final PaymentTransaction paymentTransactionPO, final BusinessObjectContext context)
    {
        super(paymentTransactionPO, context);
        // With no payment, getOrderBO takes the repository route using the order ID stored on the
        // persistent transaction.
        this.payment = null;
    }

    public PaymentTransactionBOImpl(final PaymentBO payment, final PaymentTransaction paymentTransactionPO,
                    final BusinessObjectContext context)
    {
        super(paymentTransactionPO, context);
        // Rejects a null payment with NullPointerException, so objects built here always resolve
        // their order through the payment's order extension.
        this.payment = Objects.requireNonNull(payment);
    }

    @Override
    public Extensible getTransactionData()
    {
        return getExtensibleObject();
    }

    @Override
    public boolean getCanBeCaptured()
    {
        // Each capability check follows this shape: ask the payment's service for the matching
        // extension and return false when the service does not provide it.
        PaymentServiceBOCaptureExtension<?> capture = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOCaptureExtension.class);

        if (capture != null)
        {
            return capture.canBeCaptured(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean getCanBeAuthorized()
    {
        PaymentServiceBOAuthorizeExtension<?> authorize = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOAuthorizeExtension.class);
        if (authorize != null)
        {
            return authorize.canBeAuthorized(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean getCanBeCancelled()
    {
        PaymentServiceBOCancelExtension<?> cancel = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOCancelExtension.class);
        if (cancel != null)
        {
            return cancel.canBeCancelled(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean getCanBeRefunded()
    {
        PaymentServiceBORefundExtension<?> refund = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBORefundExtension.class);
        if (refund != null)
        {
            return refund.canBeRefunded(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean getCanBeReduced()
    {
        PaymentServiceBOReduceExtension<?> reduce = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOReduceExtension.class);
        if (reduce != null)
        {
            return reduce.canBeReduced(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean hasBeenAuthorized()
    {
        PaymentServiceBOAuthorizeExtension<?> authorize = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOAuthorizeExtension.class);
        if (authorize != null)
        {
            return authorize.hasBeenAuthorized(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean hasBeenCaptured()
    {
        PaymentServiceBOCaptureExtension<?> capture = getPaymentBO().getPaymentServiceBO()
                        .getExtension(PaymentServiceBOCaptureExtension.class);
        if (capture != null)
        {
            return capture.hasBeenCaptured(getPaymentBO());
        }
        else
        {
            return false;
        }
    }

    @Override
    @Deprecated
    public PaymentInstrumentInfoBO getPaymentInstrumentInfoBO()
    {
        // Stores the helper's result in the field as well; since the helper only resolves when the
        // field is null, repeated calls reuse the first result.
        return paymentInstrumentInfo = _getPaymentInstrumentInfo();
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public PaymentService getPaymentService()
    {
        return getExtensibleObject().getPaymentService();
    }

    @Override
    public String getServiceTransactionID()
    {
        return getExtensibleObject().getServiceTransactionID();
    }

    @Override
    public void setServiceTransactionID(final String transactionId)
    {
        getExtensibleObject().setServiceTransactionID(transactionId);
    }

    @Override
    public Money getAmount()
    {
        return getExtensibleObject().getAmount();
    }

    @Override
    public void setAmount(Money amount)
    {
        getExtensibleObject().setAmountAuthorized(amount);
    }

    @Override
    public Money getAmountAuthorized()
    {
        return getExtensibleObject().getAmountAuthorized();
    }

    @Override
    public void setAmountAuthorized(Money amount)
    {
        getExtensibleObject().setAmountAuthorized(amount);
    }

    @Override
    public void setAmountCaptured(Money amountCaptured)
    {
        getExtensibleObject().setAmountCaptured(amountCaptured);
    }

    @Override
    public Money getAmountCaptured()
    {
        return getExtensibleObject().getAmountCaptured();
    }

    @Override
    public void setAmountRefunded(Money amountRefunded)
    {
        getExtensibleObject().setAmountRefunded(amountRefunded);
    }

    @Override
    public Money getAmountRefunded()
    {
        return getExtensibleObject().getAmountRefunded();
    }

    @Override
    public int hashCode()
    {
        // The hash depends only on the ID, consistent with equals comparing IDs; an object without
        // an ID hashes to 0.
        int hash = 0;

        if (this.getID() != null)
        {
            hash ^= this.getID().hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }

        if (object instanceof PaymentTransactionBO)
        {
            PaymentTransactionBO objectBO = (PaymentTransactionBO)object;
            // Equality is by ID against any PaymentTransactionBO implementation, not only
            // instances of this class.
            return getID().equals(objectBO.getID());
        }

        return false;
    }

    @Override
    public void setStatus(String status, final String reason, final Result<?> result)
    {
        // Passes isPending as false, so this overload always sets a completed (non-pending)
        // status.
        setStatus(status, false, reason, result);
    }

    @Override
    public void setStatus(String status, boolean isPending, String reason, Result<?> result)
    {
        Objects.requireNonNull(status);

        // Converts the status name into the integer code kept in the persistent record, using the
        // PaymentTransactionStatus state definitions.
        int newCode = StateDefinitionHelper.getStateCode("PaymentTransactionStatus", status);

        // When both the code and the pending flag already match, nothing is written and no history
        // entry is created, so repeating a call with the same arguments has no effect.
        if (newCode != getExtensibleObject().getStatus() ||
            (isPending != getExtensibleObject().isStatusPending()))
        {
            OrderBORepository repository = getOrderBORepository();

            // The used OrderBORepository has a list of all possible PaymentTransactionStates and only this list can be
            // used to check if the current status passed is a valid one or not.
            if (repository.isPaymentTransactionStatusAvailable(status))
            {
                // Event choice: pending target gives PendingStatusChange; non-pending target while
                // currently pending gives CompletedStatusChange; otherwise StatusChange. Example:
                // current status Authorized and pending, call setStatus("Authorized", false, ...)
                // – codes match but flags differ, so a CompletedStatusChange entry is written.
                String eventID = "StatusChange";

                if (isPending)
                {
                    eventID = "PendingStatusChange";
                }
                else
                {
                    if (isStatusPending())
                    {
                        eventID = "CompletedStatusChange";
                    }
                }

                // The cast relies on createPaymentHistoryEntryBO in this class always creating a
                // PaymentHistoryEntryBOImpl, whose logData methods are used below.
                PaymentHistoryEntryBOImpl paymentHistoryBO = (PaymentHistoryEntryBOImpl)createPaymentHistoryEntryBO(
                                eventID);

                // Old and new names are recorded only when the name changes; in the Authorized
                // example above the entry carries just the event ID and any reason or result.
                if (!getStatus().equals(status))
                {
                    paymentHistoryBO.logData("OldValue", getStatus());
                    paymentHistoryBO.logData("NewValue", status);
                }

                if (reason != null)
                {
                    paymentHistoryBO.logData("ReasonText", reason);
                }

                if (result != null)
                {
                    paymentHistoryBO.logData(result);
                }

                // finally store the status value (only if there is no exception!)
                getExtensibleObject().setStatus(newCode);
                getExtensibleObject().setStatusPending(isPending);
            }
            else
            {
                // Reached when the repository does not list the name; the stored code and pending
                // flag stay unchanged.
                throw new IllegalArgumentException(
                                "Status '" + status + "' does not exists as possible payment transaction status.");
            }
        }
    }

    @Override
    public void setStatus(String status, String reason)
    {
        // Shorthand for a non-pending status change with no result object attached.
        setStatus(status, reason, null);
    }

    @Override
    public String getStatus()
    {
        try
        {
            // An IllegalArgumentException here means the stored code has no defined name; it is
            // rethrown as a RuntimeException naming the transaction ID so the bad record can be
            // found.
            return StateDefinitionHelper.getStateName("PaymentTransactionStatus",
                            getExtensibleObject().getStatus());
        }
        catch (IllegalArgumentException ex)
        {
            throw new RuntimeException(
                            "Database contains invalid value for the status of payment transaction '" + getID() + "'.",
                            ex);
        }
    }

    @Override
    public String getStatusDisplayName()
    {
        return StateDefinitionHelper.getStateDisplayName("PaymentTransactionStatus",
                        getExtensibleObject().getStatus());
    }

    @Override
    public boolean isStatusPending()
    {
        return ((PaymentTransaction)getPersistentObject()).isStatusPending();
    }

    @Override
    public void setStatusPending(boolean statusPending)
    {
        ((PaymentTransaction)getPersistentObject()).setStatusPending(statusPending);
    }

    /**
     * Helper method for getting the payment instrument info BO
     *
     * @return the PaymentInstrumentInfoBO
     */
    @Deprecated
    private PaymentInstrumentInfoBO _getPaymentInstrumentInfo()
    {
        // Resolved only once; a null result from the extension fails immediately with
        // NullPointerException instead of being cached as null.
        if (paymentInstrumentInfo == null)
        {
            PaymentTransactionBOPaymentInstrumentInfoExtension<PaymentTransactionBO> extension = getExtension(
                            PaymentTransactionBOPaymentInstrumentInfoExtension.class);
            paymentInstrumentInfo = extension.getPaymentInstrumentInfo();
            Objects.requireNonNull(paymentInstrumentInfo);
        }
        return paymentInstrumentInfo;
    }

    @Override
    public OrderBO getOrderBO()
    {
        // Two routes to the order: by stored order ID through the repository when no payment was
        // given, otherwise through the payment's order extension; both throw if the order is not
        // found.
        if (payment == null)
        {
            OrderBORepository repository = getOrderBORepository();
            OrderBO order = repository.getOrderBO(getExtensibleObject().getOrderID());
            Objects.requireNonNull(order);
            return order;
        }
        PaymentBOOrderExtension<PaymentBO> extension = payment.getExtension(PaymentBOOrderExtension.class);
        OrderBO order = extension.getOrder();
        Objects.requireNonNull(order);
        return order;

    }

    private OrderBORepository getOrderBORepository()
    {
        // Requires the context variable CurrentBusinessObjectRepositoryContext to hold a
        // repository context; both setStatus and the payment-less getOrderBO route depend on it.
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        OrderBORepository repository = (OrderBORepository)context.getRepository("OrderBORepository");
        return repository;
    }

    @Override
    public String getRepositoryID()
    {
        // The repository ID is the persistent object's UUID.
        return getExtensibleObject().getUUID();
    }

    @Override
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs()
    {
        return getPaymentHistoryEntries();
    }

    @Override
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs(String eventID)
    {
        // Filters the cached list by exact event ID into a new list, so callers can change the
        // result without touching the cache; an unknown event ID gives an empty list.
        List<PaymentHistoryEntryBO> eventValues = new ArrayList<>();
        for (PaymentHistoryEntryBO entry : getPaymentHistoryEntries())
        {
            if (entry.getEventID().equals(eventID))
            {
                eventValues.add(entry);
            }
        }
        return eventValues;
    }

    @Override
    public PaymentHistoryEntryBO getLatestPaymentHistoryEntryBO(String eventID)
    {
        Collection<PaymentHistoryEntryBO> entries = getPaymentHistoryEntryBOs(eventID);
        if (entries.isEmpty())
        {
            return null;
        }
        // Keeping the second of each pair leaves the last entry in iterator sort order; entries is
        // known to be non-empty here, so orElse is never reached.
        PaymentHistoryEntryBO last = entries.stream().reduce((f, s) -> s).orElse(null);
        return last;
    }

    @Override
    public PaymentHistoryEntryBO createPaymentHistoryEntryBO(String eventID)
    {
        Objects.requireNonNull(eventID);

        // Adds a new persistent history row and wraps it. The wrapper is not appended to the
        // cached list, so getPaymentHistoryEntryBOs shows it only after objectInvalid has cleared
        // the cache or if the cache was not yet built.
        PaymentHistory entry = getExtensibleObject().addToPaymentHistory(eventID);
        PaymentHistoryEntryBO paymentHistoryeEntryBO = new PaymentHistoryEntryBOImpl(this, entry, getContext());
        // Fills the injected members of the new wrapper, which a plain constructor call does not
        // do.
        NamingMgr.injectMembers(paymentHistoryeEntryBO);
        return paymentHistoryeEntryBO;
    }

    @Override
    public PaymentBO getPaymentBO()
    {
        // Returns the payment from the main constructor, or null for objects built with the
        // deprecated one.
        if (payment != null)
        {
            return payment;
        }
        return null;
    }

    private List<PaymentHistoryEntryBO> getPaymentHistoryEntries()
    {
        if (paymentHistoryEntries == null)
        {
            // Wrappers are created in the iterator's sort order and appended, so list order
            // follows that sort; getLatestPaymentHistoryEntryBO depends on this.
            Iterator<?> iter = getExtensibleObject().createSortedPaymentHistoryIterator();
            paymentHistoryEntries = new LinkedList<>();

            while (iter.hasNext())
            {
                PaymentHistory entry = (PaymentHistory)iter.next();
                PaymentHistoryEntryBO paymentHistoryBO = new PaymentHistoryEntryBOImpl(this, entry, getContext());
                NamingMgr.injectMembers(paymentHistoryBO);
                paymentHistoryEntries.add(paymentHistoryBO);
            }
        }

        return paymentHistoryEntries;
    }

    @Override
    public void objectInvalid(BusinessObject obj)
    {
        // Dropping extensions and the history cache forces the next reads to rebuild from the
        // persistent record.
        clearExtensions();
        paymentHistoryEntries = null;
    }

    @Override
    public Money getMaxReduceByAmount()
    {
        // Reducible amount is authorized minus captured. Example: 100 EUR authorized and 30 EUR
        // captured give 70 EUR; with nothing captured the result is the full 100 EUR.
        Money amountAuthorized = getAmountAuthorized();

        if ((amountAuthorized == null) || !amountAuthorized.isAvailable())
        {
            return Money.NOT_AVAILABLE;
        }

        Money amountCaptured = getAmountCaptured();

        if ((amountCaptured == null) || !amountCaptured.isAvailable())
        {
            // A missing or unavailable captured amount counts as zero, in the currency of
            // getAmount.
            amountCaptured = Money.getZeroMoney(this.getAmount().getCurrencyMnemonic());
        }

        try
        {
            // Any RuntimeException from the subtraction, such as the differing currencies the log
            // message describes, is logged and turned into NOT_AVAILABLE instead of being thrown.
            Money maxReduceByAmount = MoneyHelper.subtract(amountAuthorized, amountCaptured);
            return maxReduceByAmount;
        }
        catch (RuntimeException e)
        {
            Logger.error(this,
                         "Trying to calculate reducible amount. But authorized amount is in '{}' while the captured amount is in '{}'.",
                         amountAuthorized.getCurrencyMnemonic(), amountCaptured.getCurrencyMnemonic());
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public Money getMaxCaptureAmount()
    {
        // Uses the same formula as getMaxReduceByAmount: authorized minus captured, NOT_AVAILABLE
        // when nothing usable is authorized.
        Money amountAuthorized = getAmountAuthorized();

        if ((amountAuthorized == null) || !amountAuthorized.isAvailable())
        {
            return Money.NOT_AVAILABLE;
        }

        Money amountCaptured = getAmountCaptured();

        if ((amountCaptured == null) || !amountCaptured.isAvailable())
        {
            amountCaptured = Money.getZeroMoney(this.getAmount().getCurrencyMnemonic());
        }

        try
        {
            Money maxCaptureAmount = MoneyHelper.subtract(amountAuthorized, amountCaptured);
            return maxCaptureAmount;
        }
        catch (RuntimeException e)
        {
            Logger.error(this,
                         "Trying to calculate remaining capturable amount. But authorized amount is in '{}' while the already captured amount is in '{}'.",
                         amountAuthorized.getCurrencyMnemonic(), amountCaptured.getCurrencyMnemonic());
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public Money getMaxRefundAmount()
    {
        // Refundable amount is captured minus refunded; with nothing captured the result is
        // NOT_AVAILABLE. Example: 80 EUR captured and 20 EUR refunded give 60 EUR.
        Money amountCaptured = getAmountCaptured();

        if ((amountCaptured == null) || !amountCaptured.isAvailable())
        {
            return Money.NOT_AVAILABLE;
        }

        Money amountRefunded = getAmountRefunded();

        if ((amountRefunded == null) || !amountRefunded.isAvailable())
        {
            // A missing or unavailable refunded amount counts as zero, so the whole captured
            // amount is refundable.
            amountRefunded = Money.getZeroMoney(this.getAmount().getCurrencyMnemonic());
        }

        try
        {
            // Currency mismatches between the captured and refunded amounts are handled as in the
            // other two methods: logged, then NOT_AVAILABLE.
            Money maxRefundAmount = MoneyHelper.subtract(amountCaptured, amountRefunded);
            return maxRefundAmount;
        }
        catch (RuntimeException e)
        {
            Logger.error(this,
                         "Trying to calculate remaining refundable amount. But captured amount is in '{}' while the already refunded amount is in '{}'.",
                         amountCaptured.getCurrencyMnemonic(), amountRefunded.getCurrencyMnemonic());
            return Money.NOT_AVAILABLE;
        }
    }
}
