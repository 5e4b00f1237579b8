/*
 * Computes a basket's applied rebates by walking the computed items of the basket's LineItemCtnr
 * and keeping only the discount items. Each discount item is matched to its rebate, found in the
 * RebateBORepository of the current repository context, and to the action descriptor of its
 * discount type, found in the application's ActionDescriptorRegistry. One private helper does this
 * walk and takes a predicate on descriptor and action; the two implemented getters differ only in
 * that predicate. Every other getter throws UnsupportedOperationException.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOAppliedRebateExtension;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.PromotionComponentInstances;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor.ACTION_TYPE;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingDiscount;
import com.cyrinor.component.marketing.internal.promotion.AppliedRebateBOImpl;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDiscountItemImpl;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;

/**
 * The applied rebates of a basket (extension "AppliedRebate"): the discount items that the basket's calculation left
 * in its computed items, each with its rebate. Basket value rebates are those of the order actions, basket shipping
 * rebates those of the shipping actions that discount the shipping of the whole basket. The totals and the other
 * groupings are called by nothing in the build.
 */
public class BasketBOAppliedRebateExtensionImpl extends AbstractPersistentObjectBOExtension<BasketBO>
                implements BasketBOAppliedRebateExtension<BasketBO>
{
    /**
     * Message of every UnsupportedOperationException thrown below.
     */
    private static final String NOT_CALLED = "Not called by any part in the build";

    public BasketBOAppliedRebateExtensionImpl(String extensionID, BasketBO basketBO)
    {
        // Binds the extension to its basket; getPersistentObject later yields the basket's
        // persistent object, which the helper uses as a LineItemCtnr.
        super(extensionID, basketBO);
    }

    /** The applied rebates of the discount items whose action (type and the rebate's action of that ID) passes. */
    private Collection<AppliedRebateBO> appliedRebates(BiPredicate<ActionDescriptor, Action> filter)
    {
        List<AppliedRebateBO> result = new ArrayList<>();
        // The result follows the order of the computed items, holds at most one entry per discount
        // item, and is empty when the basket has no discount items.
        for (ComputedItem item : ((LineItemCtnr)getPersistentObject()).getComputedItems())
        {
            // Only ComputedDiscountItemImpl instances carry the rebate UUID and discount type read
            // below; any other computed item is skipped.
            if (!(item instanceof ComputedDiscountItemImpl))
            {
                continue;
            }
            ComputedDiscountItemImpl discount = (ComputedDiscountItemImpl)item;
            // Registry and repository are fetched again for each discount item. The repository
            // comes from the CurrentBusinessObjectRepositoryContext variable of this extension's
            // context, so that variable has to be set.
            ActionDescriptorRegistry descriptors = AppContextUtil.getCurrentAppContext().getApp()
                            .getNamedObject(PromotionComponentInstances.ACTION_DESCRIPTOR_REGISTRY);
            RebateBORepository rebates = (RebateBORepository)((BusinessObjectRepositoryContext)getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext")).getRepository("RebateBORepository");
            // A discount with no rebate UUID, or whose rebate the repository does not find, is
            // skipped, as is a discount type with no registered descriptor.
            RebateBO rebate = discount.getRebateUUID() == null ? null : rebates.getRebateBOByID(discount.getRebateUUID());
            ActionDescriptor descriptor = descriptors.getDescriptor(discount.getDiscountType());
            if (rebate == null || descriptor == null)
            {
                continue;
            }
            for (Action action : rebate.getActions())
            {
                // An action matches when its descriptor ID equals the discount's descriptor ID and
                // the filter accepts it. The first match adds one AppliedRebateBOImpl built from
                // the discount's ID, promotion, money, description, code and type. The break stops
                // the search, so a rebate with two matching actions still yields one entry.
                // Example: computed items [product, discount of an Order descriptor with rebate R,
                // discount of an unregistered type] give one entry, for R, from
                // getAppliedBasketValueRebates.
                if (descriptor.getID().equals(action.getActionDescriptorID()) && filter.test(descriptor, action))
                {
                    result.add(new AppliedRebateBOImpl(discount.getID(), getContext(), rebate,
                                    discount.getPromotionID(), discount.getMoney(), discount.getDiscountDescription(),
                                    discount.getCode(), discount.getDiscountType()));
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedBasketValueRebates()
    {
        // Keeps discounts whose descriptor type is the Order action type; the action itself is not
        // examined.
        return appliedRebates((descriptor, action) -> ACTION_TYPE.Order.name().equals(descriptor.getType()));
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedBasketShippingRebates()
    {
        // Keeps discounts whose descriptor type is the Shipping action type and whose matched
        // action ShippingDiscount.isPerOrder accepts; the type test comes first, so isPerOrder
        // only sees shipping actions.
        return appliedRebates((descriptor, action) -> ACTION_TYPE.Shipping.name().equals(descriptor.getType())
                        && ShippingDiscount.isPerOrder(action));
    }

    @Override
    public Money getItemValueRebatesTotal()
    {
        // Like every total, grouping and promo-code getter below, this throws
        // UnsupportedOperationException and does not touch the basket.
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
    public Money getBasketShippingRebatesTotal()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getBasketShippingRebatesTotalNet()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getBasketShippingRebatesTotalGross()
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

    /**
     * The overloads that take a promo code or an onlyApplicable flag throw too, whatever the
     * argument.
     */
    @Override
    public Money getRebatesTotalNet(String promoCode)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Money getRebatesTotalGross(String promoCode)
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
    public Collection<? extends AppliedRebateBO> getAppliedItemValueRebates(boolean onlyApplicable)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedBasketValueRebates(boolean onlyApplicable)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedShippingRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedShippingRebates(boolean onlyApplicable)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates(String promoCode)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedRebateBO> getAppliedRebates(boolean onlyApplicable)
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<String> getAssignedPromoCodes()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedTax> getBasketRebatesGroupedByTaxRate()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }

    @Override
    public Collection<? extends AppliedTax> getShippingRebatesGroupedByTaxRate()
    {
        throw new UnsupportedOperationException(NOT_CALLED);
    }
}
