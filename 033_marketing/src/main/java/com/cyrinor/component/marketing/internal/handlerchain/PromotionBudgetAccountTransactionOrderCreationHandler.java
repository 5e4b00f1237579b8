/*
 * Books the rebate amounts of budgeted promotions applied to a created order against each
 * promotion's budget account. For each applied rebate whose promotion has a budget, invoke creates
 * an account transaction in the current application's domain. It fills the transaction with the
 * rebate's net or gross amount according to the order's price display type, tags it with the order
 * and promotion IDs, and binds it to the promotion's budget account. An earlier failure or a
 * missing current application stops the handler before any transaction is made.
 */
package com.cyrinor.component.marketing.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

@Description(value = "Recalculate remaining promotion budget"
                + "</br>"
                + "What handler does:"
                + "</br>"
                + "Binds the specified account transaction into the specified account."
                + "The account transaction will be part of the account's balance afterwards.")
public class PromotionBudgetAccountTransactionOrderCreationHandler implements Handler<OrderCreationContext> {

    private static final String NEW = "NEW";

    /**
     * Type code handed to createTransaction for every budget transaction.
     */
    private static final int TYPE_CODE = 0;

    /**
     * Attribute type passed to AttributeHelper.setValue for both the order ID and the promotion ID
     * attributes.
     */
    private static final int ATTRIBUTE_TYPE = 3;

    /**
     * Names of the custom attributes that link each transaction back to its order and promotion.
     */
    private static final String ORDER_UUID = "OrderUUID";

    private static final String PROMOTION_UUID = "PromotionUUID";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private AccountMgr accountMgr;

    @Override
    public HandlerResult invoke(OrderCreationContext context) {

        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        // A failure already present in the prepared result is returned before any budget is
        // touched.
        if (HandlerResultType.FAILURE.equals(result.getResultType())) {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        Application application = currentApplicationProvider.get();
        // The domain for new transactions comes from the current application, so without one no
        // transaction can be created.
        if (application == null) {
            return null;
        }
        String orderUUID = orderBO.getID();
        Domain channelDomain = application.getDomain();

        OrderBOAppliedRebateExtension orderBOAppliedRebateExtension = orderBO
                        .getExtension(OrderBOAppliedRebateExtension.class);
        Collection<? extends AppliedRebateBO> appliedRebateBOs = orderBOAppliedRebateExtension.getAppliedRebates();

        // Get all applied promotion which have a budget
        Collection<AppliedRebateBO> appliedRebateBOsWithBudget = appliedRebateBOs.stream().filter(
                        appliedRebateBO1 -> appliedRebateBO1.getRebateBO().getPromotionBO()
                                        .hasBudget()).collect(Collectors.toList());

        // One transaction is made per applied rebate, so two rebates from the same budgeted
        // promotion produce two separate transactions on its account.
        for (AppliedRebateBO appliedRebateBO : appliedRebateBOsWithBudget) {
            // Calculate order promotion amount
            PromotionBO promotionBO = appliedRebateBO.getRebateBO().getPromotionBO();
            Money orderPromotionAmount = null;
            // The booked amount follows the order's price display type: NET uses the rebate's net
            // amount, and any other type uses its gross amount.
            if (PriceType.NET.equals(orderBO.getPriceDisplayType())) {
                orderPromotionAmount = appliedRebateBO.getAmountNet();
            } else {
                orderPromotionAmount = appliedRebateBO.getAmountGross();
            }
            // Create an account transaction for the order promotion amount
            AccountTransaction accountTransaction = accountMgr
                            .createTransaction(channelDomain, TYPE_CODE);
            accountTransaction.setTimestamp(new Date());
            // For an order in status NEW the amount is forced negative whatever its stored sign,
            // so 5.00 and -5.00 both become -5.00 in the same currency. Orders in other statuses
            // keep the amount exactly as the rebate returns it.
            if (NEW.equals(orderBO.getStatus())) {
                orderPromotionAmount = new Money(orderPromotionAmount.getCurrencyMnemonic(),
                                orderPromotionAmount.getValue().abs().negate());
            }
            accountTransaction.setAmount(orderPromotionAmount);
            // Both IDs are stored as attributes so that a budget transaction can be traced to its
            // order and promotion. The transaction is then bound to the promotion's budget
            // account, after which it counts in that account's balance.
            AttributeHelper.setValue(accountTransaction, ORDER_UUID, ATTRIBUTE_TYPE, null, orderUUID);
            AttributeHelper.setValue(accountTransaction, PROMOTION_UUID, ATTRIBUTE_TYPE, null,
                            promotionBO.getID());
            // bind Account transaction to promotion budget account
            accountMgr.bind(promotionBO.getBudget().getAccount(), accountTransaction);

        }
        // The prepared result is returned unchanged, whether or not any budgeted rebates were
        // found.
        return result;
    }

    @Override
    public boolean isTransactional() {
        // Declares to the handler chain that invoke, which creates and binds account transactions,
        // runs in a transactional context.
        return true;
    }

}
