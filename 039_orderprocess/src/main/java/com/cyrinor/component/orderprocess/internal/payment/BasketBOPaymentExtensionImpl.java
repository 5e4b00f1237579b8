/*
 * Presents a basket's persistent payment instrument infos as two overlapping views, payments and
 * instruments, and moves an info between them by setting its origin UUID and its user. An info
 * with any origin UUID counts as a payment. An info whose origin is unset, or equal to its own
 * UUID, counts as one of the basket's own instruments, so an own instrument chosen for payment
 * appears in both views. Each read walks the basket's info iterator again and wraps the infos in
 * newly injected business objects, so nothing is cached between calls. The totals add one amount
 * over all payments.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.orderprocess.capi.basket.BasketBOPaymentExtension;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.orm.internal.ORMPaymentInstrumentBOImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.inject.Inject;

/**
 * The payments and payment instruments of a basket (extension "Payment"), kept as the host's payment instrument infos
 * of the basket. A payment is an info of the basket with an origin: a copy of a user's payment instrument (its
 * origin), or an instrument of the basket itself (its own origin). The basket's own instruments are its infos that
 * copy no user's instrument; with its user's instruments they are the instruments available. The payments' amounts
 * come from the basket's calculation results (see PaymentBOImpl).
 */
public class BasketBOPaymentExtensionImpl extends AbstractBusinessObjectExtension<BasketBO> implements BasketBOPaymentExtension<BasketBO>
{
    /**
     * Set by member injection in the factory, not by the constructor. It looks up a payment's info
     * by primary key and creates new instrument infos in the basket's domain.
     */
    @Inject
    private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory;

    public BasketBOPaymentExtensionImpl(String extensionID, BasketBO basket)
    {
        super(extensionID, basket);
    }

    private Basket basket()
    {
        // Reaches the persistent basket through its PersistentObjectBOExtension. The cast assumes
        // the basket BO is backed by a Basket.
        return (Basket)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject();
    }

    private List<PaymentInstrumentInfo> infos()
    {
        List<PaymentInstrumentInfo> infos = new ArrayList<>();
        // Copies the iterator into a fresh list on each call, so callers can loop over it while
        // the basket's list changes.
        basket().createPaymentInstrumentInfoIterator().forEachRemaining(infos::add);
        return infos;
    }

    private static boolean ownInstrument(PaymentInstrumentInfo info)
    {
        // True for an info with no origin (an instrument not chosen for payment) and for one whose
        // origin is its own UUID (an own instrument chosen for payment). False for an info whose
        // origin names another UUID.
        return info.getOriginUUIDNull() || info.getOriginUUID().equals(info.getUUID());
    }

    private <T> T inject(T object)
    {
        // Returns the same object after injection, so construction and injection fit in one return
        // expression.
        NamingMgr.injectMembers(object);
        return object;
    }

    private PaymentBO payment(PaymentInstrumentInfo info)
    {
        return inject(new PaymentBOImpl(getExtendedObject(), info, getContext()));
    }

    private PaymentInstrumentBO instrument(PaymentInstrumentInfo info)
    {
        return inject(new ORMPaymentInstrumentBOImpl(info, getContext()));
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
        for (PaymentInstrumentInfo info : infos())
        {
            // Only infos with an origin become payments. An own instrument that was never chosen
            // has a null origin and is skipped here.
            if (!info.getOriginUUIDNull())
            {
                payments.add(payment(info));
            }
        }
        return payments;
    }

    @Override
    public PaymentBO getPaymentBOByID(String paymentID)
    {
        // Builds every payment and scans them in order. It returns null when no ID matches,
        // including when paymentID is null.
        return getPaymentBOs().stream().filter(payment -> payment.getID().equals(paymentID)).findFirst().orElse(null);
    }

    /** A payment with the instrument: a copy of a user's instrument, or the basket's own instrument. */
    @Override
    public PaymentBO createPaymentBO(PaymentInstrumentBO paymentInstrument)
    {
        // Unwraps the instrument to the persistent info it is built on.
        PaymentInstrumentInfo info = (PaymentInstrumentInfo)paymentInstrument.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // An info bound to a user is that user's instrument. The clone is detached from the user
        // and added to the basket, and the user's own info is left untouched. Otherwise the info
        // is already the basket's, and pointing its origin at itself turns it into a payment while
        // ownInstrument still reads it as own.
        if (!info.getUserNull())
        {
            info = info.clonePaymentInstrumentInfo();
            info.setUserNull(true);
        }
        else
        {
            info.setOriginUUID(info.getUUID());
        }
        basket().addToPaymentInstrumentInfo(info);
        return payment(info);
    }

    /** Removes the payment; the copy of a user's instrument is deleted, the basket's own instrument stays. */
    @Override
    public void deletePaymentBO(PaymentBO paymentBO)
    {
        // Uses the payment's ID as the info's primary key. When no info is found there is nothing
        // to undo, and the method returns without error.
        PaymentInstrumentInfoPO info = paymentInstrumentInfoPOFactory.getObjectByPrimaryKey(
                        new com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey(paymentBO.getID()));
        if (info == null)
        {
            return;
        }
        // An own instrument only loses its payment role: clearing the origin keeps it among
        // getPaymentInstrumentBOs. A copied instrument is taken off the basket first and then
        // deleted through the payment BO.
        if (ownInstrument(info))
        {
            info.setOriginUUIDNull(true);
        }
        else
        {
            basket().removeFromPaymentInstrumentInfo(info);
            paymentBO.delete();
        }
    }

    // payment instruments -------------------------------------------------------------------------

    @Override
    public Collection<PaymentInstrumentBO> getPaymentInstrumentBOs()
    {
        List<PaymentInstrumentBO> instruments = new ArrayList<>();
        for (PaymentInstrumentInfo info : infos())
        {
            // This also includes own instruments that are currently used as payments, since their
            // origin equals their UUID.
            if (ownInstrument(info))
            {
                instruments.add(instrument(info));
            }
        }
        return instruments;
    }

    @Override
    public Collection<PaymentInstrumentBO> getPaymentInstrumentBOs(PaymentServiceBO paymentService)
    {
        // Filters the basket's own instruments only. The user's instruments come in through
        // getAvailablePaymentInstrumentBOs.
        return ofService(getPaymentInstrumentBOs(), paymentService);
    }

    private static Collection<PaymentInstrumentBO> ofService(Collection<PaymentInstrumentBO> instruments, PaymentServiceBO paymentService)
    {
        List<PaymentInstrumentBO> result = new ArrayList<>();
        for (PaymentInstrumentBO instrument : instruments)
        {
            PaymentInstrumentInfo info = (PaymentInstrumentInfo)instrument.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
            // Matches on the service configuration ID, not the payment service ID. Objects.equals
            // lets an instrument with no configuration ID match a service whose configuration ID
            // is also null.
            if (Objects.equals(info.getServiceConfigurationID(), paymentService.getPaymentServiceConfigurationID()))
            {
                result.add(instrument);
            }
        }
        return result;
    }

    @Override
    public PaymentInstrumentBO getPaymentInstrumentBOByID(String instrumentID)
    {
        // Searches only the basket's own instruments and returns null when none has the ID.
        return getPaymentInstrumentBOs().stream().filter(instrument -> instrument.getID().equals(instrumentID)).findFirst().orElse(null);
    }

    /** A new instrument of the basket for the service (in the basket's domain). */
    @Override
    public PaymentInstrumentBO createPaymentInstrumentBO(PaymentServiceBO paymentServiceBO) throws CreateException
    {
        // Fails before anything persistent is created, so a null service leaves no orphan info
        // behind.
        Objects.requireNonNull(paymentServiceBO);
        PaymentInstrumentInfoPO info = paymentInstrumentInfoPOFactory.create(basket().getDomain());
        info.setPaymentServiceID(paymentServiceBO.getPaymentServiceID());
        info.setServiceConfigurationID(paymentServiceBO.getPaymentServiceConfigurationID());
        // The configuration's domain is stored by name: its UUID is resolved through DomainMgr. If
        // DomainMgr returns null, getDomainName throws a NullPointerException before the info is
        // added to the basket.
        String domainID = ((PaymentConfiguration)paymentServiceBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject()).getDomainID();
        info.setServiceConfigurationDomain(NamingMgr.getManager(DomainMgr.class).getDomainByUUID(domainID).getDomainName());
        // The new info has no origin, so it joins the instruments but not the payments until
        // createPaymentBO selects it.
        basket().addToPaymentInstrumentInfo(info);
        return instrument(info);
    }

    /** A copy of the instrument as an instrument of the basket. */
    @Override
    public PaymentInstrumentBO copyPaymentInstrumentBO(PaymentInstrumentBO fromPaymentInstBO) throws CreateException
    {
        PaymentInstrumentInfo source = (PaymentInstrumentInfo)fromPaymentInstBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        PaymentInstrumentInfo info = source.clonePaymentInstrumentInfo();
        // Detaching the user and clearing the origin makes the clone an own instrument that is not
        // yet a payment, even when the source was a user's instrument or an active payment.
        info.setUserNull(true);
        info.setOriginUUID(null);
        basket().addToPaymentInstrumentInfo(info);
        return instrument(info);
    }

    @Override
    public void deletePaymentInstrumentBO(PaymentInstrumentBO instrumentBO)
    {
        // Takes the info off the basket before deleting the business object.
        basket().removeFromPaymentInstrumentInfo(
                        (PaymentInstrumentInfo)instrumentBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject());
        instrumentBO.delete();
    }

    @Override
    public Collection<PaymentInstrumentBO> getSelectedPaymentInstrumentBOs()
    {
        List<PaymentInstrumentBO> instruments = new ArrayList<>();
        // Yields one instrument per payment, in payment order. An own instrument used as a payment
        // shows up both here and in getPaymentInstrumentBOs.
        getPaymentBOs().forEach(payment -> instruments.add(payment.getPaymentInstrumentBO()));
        return instruments;
    }

    /** The basket's own instruments and those of its user. */
    @Override
    public Collection<PaymentInstrumentBO> getAvailablePaymentInstrumentBOs()
    {
        List<PaymentInstrumentBO> instruments = new ArrayList<>(getPaymentInstrumentBOs());
        // A basket with no user, or a user without the instrument extension, yields only the
        // basket's own instruments.
        UserBOPaymentInstrumentExtension userInstruments = getExtendedObject().getUserBO() == null ? null
                        : getExtendedObject().getUserBO().getExtension(UserBOPaymentInstrumentExtension.class);
        if (userInstruments != null)
        {
            instruments.addAll(userInstruments.getPaymentInstrumentBOs());
        }
        return instruments;
    }

    @Override
    public Collection<PaymentInstrumentBO> getAvailablePaymentInstrumentBOs(PaymentServiceBO service)
    {
        return ofService(getAvailablePaymentInstrumentBOs(), service);
    }

    // totals --------------------------------------------------------------------------------------

    private Money sum(Function<PaymentBO, Money> amount)
    {
        // The currency comes from the gross grand total when it is known, otherwise from the
        // purchase currency code.
        Money total = getExtendedObject().getGrandTotalGross();
        String currency = total == null || !total.isAvailable() ? getExtendedObject().getPurchaseCurrencyCode() : total.getCurrencyMnemonic();
        BigDecimal sum = BigDecimal.ZERO;
        for (PaymentBO payment : getPaymentBOs())
        {
            Money value = amount.apply(payment);
            // Null and unavailable amounts are skipped rather than failing the total, and no
            // payments gives zero. For example, amounts 2.50, unavailable and 1.00 sum to 3.50.
            if (value != null && value.isAvailable())
            {
                sum = sum.add(value.getValue());
            }
        }
        return new Money(currency, sum);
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
    public Money getPaymentSurchargesTotal()
    {
        return sum(PaymentBO::getPaymentSurcharges);
    }

    @Override
    public Money getPaymentTotalAmountCovered()
    {
        // Sums the amount each payment covers, not its costs.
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
    public <T extends PaymentBO> T createPayment(PaymentInstrumentBO paymentInstrumentBO)
    {
        // Unchecked: the caller's T must be a type the returned PaymentBOImpl satisfies, or the
        // assignment at the call site throws ClassCastException.
        return (T)createPaymentBO(paymentInstrumentBO);
    }

    @Override
    @Deprecated
    public void removePayment(PaymentBO paymentBO)
    {
        deletePaymentBO(paymentBO);
    }

    /** The deprecated payment instrument info business objects have no implementation in the tree. */
    private static UnsupportedOperationException noInfoBOs()
    {
        // Only builds the exception. The callers below throw it.
        return new UnsupportedOperationException("No part implements the deprecated PaymentInstrumentInfoBO");
    }

    @Override
    @Deprecated
    public int getPaymentInstrumentInfoBOCount()
    {
        // Counts every info of the basket, including own instruments that are not payments, so it
        // can exceed getPaymentBOs().size().
        return infos().size();
    }

    @Override
    public Collection<PaymentInstrumentInfoBO> getPaymentInstrumentInfoBOs()
    {
        throw noInfoBOs();
    }

    @Override
    public PaymentInstrumentInfoBO createPaymentInstrumentInfoBO(PaymentInstrumentInfo paymentInstrumentInfoPO)
    {
        throw noInfoBOs();
    }

    @Override
    @Deprecated
    public PaymentInstrumentInfoBO getPaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrumentInfoPO)
    {
        throw noInfoBOs();
    }

    @Override
    public void removePayment(PaymentInstrumentInfoBO paymentInstrumentInfoBO)
    {
        throw noInfoBOs();
    }
}
