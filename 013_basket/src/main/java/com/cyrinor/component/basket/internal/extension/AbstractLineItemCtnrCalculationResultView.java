package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The payments' part of a line item container's calculation: the container's grand total (gross) is covered first by
 * the payments with an amount for payment (limited tenders, such as gift cards), each up to that amount, then by the
 * first of the other payments (the open tender). The payment costs are calculation rules that are not in the build,
 * so a payment costs nothing, has no taxes or surcharges and pays its base amount.
 */
public abstract class AbstractLineItemCtnrCalculationResultView<T extends BusinessObject> extends AbstractBusinessObjectExtension<T>
                implements LineItemCtnrCalculationResultView
{
    protected AbstractLineItemCtnrCalculationResultView(String extensionID, T extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /** The grand total of the container. */
    protected abstract Money getGrandTotal();

    /** The payment instrument infos of the container. */
    protected abstract List<PaymentInstrumentInfo> getPaymentInstrumentInfos();

    @Override
    public Money getPaymentBaseAmount(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        Money total = getGrandTotal();
        // An unavailable total makes every payment amount unavailable.
        if (total == null || !total.isAvailable())
        {
            return Money.NOT_AVAILABLE;
        }
        List<PaymentInstrumentInfo> infos = new ArrayList<>();
        List<PaymentInstrumentInfo> openTenders = new ArrayList<>();
        for (PaymentInstrumentInfo info : getPaymentInstrumentInfos())
        {
            (limit(info) != null ? infos : openTenders).add(info);
        }
        // Only the first open tender takes the rest; other open tenders, placed nowhere, get zero.
        if (!openTenders.isEmpty())
        {
            infos.add(openTenders.get(0));
        }
        // Total 100, tenders with limits 80 and 50, then an open tender: they cover 80, 20 and 0.
        BigDecimal open = total.getValue();
        for (PaymentInstrumentInfo info : infos)
        {
            BigDecimal limit = limit(info);
            // A limit larger than what is left is cut to it; with nothing left a tender covers 0.
            BigDecimal covered = limit == null ? open : limit.min(open);
            // Matched by UUID, so an info that is not the container's gets zero.
            if (info.getUUID().equals(paymentInstrumentInfo.getUUID()))
            {
                return new Money(total.getCurrencyMnemonic(), covered);
            }
            open = open.subtract(covered);
        }
        return Money.getZeroMoney(total.getCurrencyMnemonic());
    }

    private static BigDecimal limit(PaymentInstrumentInfo info)
    {
        Money amount = info.getAmountForPayment();
        // An unavailable amount for payment counts as no limit.
        return amount == null || !amount.isAvailable() ? null : amount.getValue();
    }

    private Money zero()
    {
        Money total = getGrandTotal();
        // Unavailable when the total is, else zero in the total's currency.
        return total == null || !total.isAvailable() ? Money.NOT_AVAILABLE : Money.getZeroMoney(total.getCurrencyMnemonic());
    }

    @Override
    public Money getPaymentCost(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return zero();
    }

    @Override
    public Money getPaymentNetCost(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return zero();
    }

    @Override
    public Money getPaymentGrossCost(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return zero();
    }

    @Override
    public Collection<? extends AppliedTax> getPaymentTaxes(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return Collections.emptyList();
    }

    @Override
    public Money getPaymentTaxesTotal(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return zero();
    }

    @Override
    public Money getPaymentSurcharges(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return zero();
    }

    @Override
    public Money getPaymentTotalAmount(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        // The base amount alone, as the cost is always zero.
        return getPaymentBaseAmount(paymentInstrumentInfo);
    }
}
