/*
 * Builds the applied rebates of an order from the discount items in its line item container, and
 * looks up each item's rebate in the rebate repository of the current repository context. The
 * by-code variant filters that list. The split-order variant returns the list unchanged. The
 * assigned promotion codes come from the application's PromotionCodeBasketHelper, applied to the
 * order's service line items. Every call recomputes its result from the order, and nothing is
 * cached on the extension.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.capi.promotion.PromotionComponentInstances;
import com.cyrinor.component.marketing.internal.promotion.AppliedRebateBOImpl;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDiscountItemImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The applied rebates of an order (extension "AppliedRebate"): the discount items of its calculation (the computed
 * items that the basket's calculation left and the order creation took over), each with its rebate, promotion,
 * amount, description, code and type; and the promotion codes of the order's service line items. The totals and
 * the groupings by rebate kind and tax rate are called by nothing in the build.
 */
public class OrderBOAppliedRebateExtensionImpl extends AbstractPersistentObjectBOExtension<OrderBO>
                implements OrderBOAppliedRebateExtension<OrderBO>
{
    private static final String NOT_CALLED = "Not called by any part in the build";

    public OrderBOAppliedRebateExtensionImpl(String extensionID, OrderBO orderBO)
    {
        super(extensionID, orderBO);
    }

    /**
     * Returns one AppliedRebateBOImpl per ComputedDiscountItemImpl, in the order that the
     * container yields its computed items. All other computed items are skipped, so an order
     * without discount items gives an empty list, not null.
     */
    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates()
    {
        // The rebate repository is found through the context variable
        // "CurrentBusinessObjectRepositoryContext". If getVariable returns null, the getRepository
        // call on it throws NullPointerException before any item is read.
        RebateBORepository rebates = (RebateBORepository)((BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext")).getRepository("RebateBORepository");
        List<AppliedRebateBO> result = new ArrayList<>();
        // The order's persistent object must be a LineItemCtnr; any other type makes this cast
        // throw ClassCastException.
        for (ComputedItem item : ((LineItemCtnr)getPersistentObject()).getComputedItems())
        {
            // instanceof is false for null, so a null entry among the computed items is skipped
            // without failing.
            if (item instanceof ComputedDiscountItemImpl)
            {
                ComputedDiscountItemImpl discount = (ComputedDiscountItemImpl)item;
                // An item whose rebate UUID is null gets a null rebate instead of a repository
                // lookup. Its ID, promotion ID, money, description, code and discount type are
                // passed from the item as they stand.
                result.add(new AppliedRebateBOImpl(discount.getID(), getContext(),
                                discount.getRebateUUID() == null ? null : rebates.getRebateBOByID(discount.getRebateUUID()),
                                discount.getPromotionID(), discount.getMoney(), discount.getDiscountDescription(),
                                discount.getCode(), discount.getDiscountType()));
            }
        }
        return result;
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates(String promotionCode)
    {
        // The argument is the receiver of equals. Rebates whose code is null are therefore
        // dropped, and a null argument throws NullPointerException as soon as one rebate is
        // tested. With an empty list, nothing is tested and nothing is thrown. Example: rebates
        // coded "A", null and "A", filtered by "A", give the two "A" rebates.
        return getAppliedRebates().stream().filter(rebate -> promotionCode.equals(rebate.getCode()))
                        .collect(Collectors.toList());
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates(boolean includeSplitOrderRebates)
    {
        // The flag is not read, so true and false both yield the full list from
        // getAppliedRebates().
        return getAppliedRebates();
    }

    @Override
    public Collection<String> getAssignedPromoCodes()
    {
        // The helper is fetched from the current application's named objects on every call, under
        // the name held by PromotionComponentInstances.PROMOTION_CODE_BASKET_HELPER.
        PromotionCodeBasketHelper helper = AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject(PromotionComponentInstances.PROMOTION_CODE_BASKET_HELPER);
        // Only the service line items are handed to the helper, through a new iterator on each
        // call, so codes are read from those items alone.
        return helper.getAssignedCodes(((LineItemCtnr)getPersistentObject()).createServiceLineItemsIterator());
    }

    @Override
    public Money getItemValueRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getItemValueRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getItemValueRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getValueRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getValueRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getValueRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getItemShippingRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getItemShippingRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getItemShippingRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getBucketShippingRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getBucketShippingRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getBucketShippingRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getOrderShippingRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getOrderShippingRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getOrderShippingRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getShippingRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getShippingRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getShippingRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotalGross()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getOrderValueDiscount()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotalNet(String currencyMnemonic)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotalGross(String currencyMnemonic)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<String> getDynamicDiscountMessages(LocaleInformation localeInformation)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedItemValueRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedItemValueRebates(boolean includeGifts)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedOrderValueRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedOrderValueRebates(boolean includeGifts)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedOrderShippingRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedShippingRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedShippingRebates(boolean includeSplitOrderRebates)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedTax> getOrderRebatesGroupedByTaxRate()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedTax> getOrderShippingRebatesGroupedByTaxRate()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }
}
