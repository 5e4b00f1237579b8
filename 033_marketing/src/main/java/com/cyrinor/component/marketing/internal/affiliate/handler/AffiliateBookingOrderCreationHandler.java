package com.cyrinor.component.marketing.internal.affiliate.handler;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.annotation.Warning;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.OrderBOAffiliateExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.Date;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Books the item subtotal amount of the order to the affiliate partner's and/or affiliate program's account that is
 * assigned to the order. Note that the revenue is only booked to the program if it is still active (i. e. enabled and
 * not expired) when the order is created.
 * <p>
 * When this handler is reverted, the already booked amount will be rolled back (if the partner's or program's account
 * are still available).
 */
@Description("Books the item subtotal amount of the order to the affiliate partner's and/or affiliate program's account that is "
                + "assigned to the order. Note that the revenue is only booked to the program if it is still active (i. e. "
                + "enabled and not expired) when the order is created. <p>"
                + "When this handler is reverted, the already booked amount will be rolled back (if the partner's or program's "
                + "account are still available).")
public class AffiliateBookingOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * If an affiliate partner's account for booking the order item amount cannot be found, or if the amount is to be
     * rolled back but the account is missing.
     */
    @Failure("Returned if an affiliate partner's account for booking the order item amount cannot be found. "
                    + "Also returned if the amount is to be rolled back but the account is missing.")
    public static final String ERROR_PARTNER_ACCOUNT_NOT_FOUND = "AffiliatePartnerAccountNotFound";

    /**
     * If an affiliate program's account for booking the order item amount cannot be found, or if the amount is to be
     * rolled back but the account is missing.
     */
    @Failure("Returned if an affiliate program's account for booking the order item amount cannot be found. "
                    + "Also returned if the amount is to be rolled back but the account is missing.")
    public static final String ERROR_PROGRAM_ACCOUNT_NOT_FOUND = "AffiliateProgramAccountNotFound";

    /**
     * If the affiliate revenue is to be rolled back, but the transaction has already been deleted.
     */
    @Warning("Returned if the affiliate revenue is to be rolled back, but the transaction has already been deleted.")
    public static final String WARNING_TRANSACTION_NOT_FOUND = "AffiliateTransactionNotFound";

    /**
     * Custom attribute name for storing the affiliate program account ID in case the amount is rolled back.
     */
    public static final String CUSTOM_ATTR_PROGRAM_ACCOUNT_ID = "AffiliateProgramAccountID";

    /**
     * Custom attribute name for storing the account transaction ID in case the amount is rolled back.
     */
    public static final String CUSTOM_ATTR_PARTNER_TRANSACTION_ID = "AffiliatePartnerTransactionID";

    /**
     * Custom attribute name for storing the affiliate partner account ID in case the amount is rolled back.
     */
    public static final String CUSTOM_ATTR_PARTNER_ACCOUNT_ID = "AffiliatePartnerAccountID";

    @Inject
    private AccountMgr accountMgr;

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // A FAILURE from the shared preparation step ends the handler before any affiliate lookup
        // or booking takes place.
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final OrderBO orderBO = context.getOrder().get();
        final OrderBOAffiliateExtension extension = orderBO.getExtension(OrderBOAffiliateExtension.class);
        final Optional<AffiliatePartnerBO> affiliatePartnerBOOpt = extension.getAffiliatePartnerBO();
        final Optional<AffiliateProgramBO> affiliateProgramBOOpt = extension.getAffiliateProgramBO();
        // An order with neither a partner nor a program assigned is left untouched and reported as
        // a success.
        if (!affiliatePartnerBOOpt.isPresent() && !affiliateProgramBOOpt.isPresent())
        {
            return result;
        }

        // A program without a partner throws here, so booking to a program always requires a
        // partner assignment as well.
        final AffiliatePartnerBO affiliatePartnerBO = affiliatePartnerBOOpt.orElseThrow(IllegalStateException::new);
        // The same context-ID lookup with the value 50 is used for the program account further
        // down.
        final Account affiliatePartnerAccount = accountMgr.getAccountByContextID(affiliatePartnerBO.getID(), 50);
        if (affiliatePartnerAccount == null)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_PARTNER_ACCOUNT_NOT_FOUND);
            return result;
        }

        // One transaction holds the full item subtotal and is bound to the partner account first;
        // the program account, if any, is later bound to this same transaction rather than getting
        // its own.
        final AccountTransaction transaction = accountMgr.createTransaction(affiliatePartnerAccount.getDomain(), 50);
        transaction.setTimestamp(new Date());
        transaction.setAmount(orderBO.getItemSubtotal());
        accountMgr.bind(affiliatePartnerAccount, transaction);

        // The UUIDs are written as custom attributes on the persistent order, so the persistent
        // object is required; a missing extension throws instead of booking without any record for
        // rollback.
        final PersistentObjectBOExtension po = orderBO.getExtension(PersistentObjectBOExtension.class);
        if (po == null)
        {
            throw new MissingExtensionException("Missing extension '" + PersistentObjectBOExtension.class.getName()
                            + "' for order '" + orderBO.getID() + "'.");
        }

        final Order order = (Order)po.getPersistentObject();
        // Store the account and transaction information in case the booking will need to be rolled back
        order.putString(CUSTOM_ATTR_PARTNER_ACCOUNT_ID, affiliatePartnerAccount.getUUID());
        // reverseInvoke treats a non-empty transaction ID as the marker that a booking exists, so
        // this attribute must be written whenever the transaction is bound.
        order.putString(CUSTOM_ATTR_PARTNER_TRANSACTION_ID, transaction.getUUID());

        if (affiliateProgramBOOpt.isPresent())
        {
            final AffiliateProgramBO affiliateProgramBO = affiliateProgramBOOpt.get();
            // Activity is checked against the order's creation date, not the current time; an
            // inactive program is skipped with a log entry, and the partner booking remains in
            // place.
            if (affiliateProgramBO.isEnabled() && !affiliateProgramBO.isExpired(orderBO.getCreationDate()))
            {
                final Account affiliateProgramAccount = accountMgr.getAccountByContextID(affiliateProgramBO.getID(), 50);
                // The partner transaction has already been bound and recorded at this point, so
                // this failure leaves that booking for the reverse step to roll back.
                if (affiliateProgramAccount == null)
                {
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ERROR_PROGRAM_ACCOUNT_NOT_FOUND);
                    return result;
                }
                accountMgr.bind(affiliateProgramAccount, transaction);

                // Store the account in case the booking will need to be rolled back
                order.putString(CUSTOM_ATTR_PROGRAM_ACCOUNT_ID, affiliateProgramAccount.getUUID());
            }
            else
            {
                Logger.info(this,
                                "Order '{}' cannot be booked to affiliate program '{}' because the program is disabled or expired.",
                                orderBO.getID(), affiliateProgramBO.getID());
            }
        }


        return result;
    }

    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final OrderBO orderBO = context.getOrder().get();
        final PersistentObjectBOExtension po = orderBO.getExtension(PersistentObjectBOExtension.class);
        if (po == null)
        {
            throw new MissingExtensionException("Missing extension '" + PersistentObjectBOExtension.class.getName()
                            + "' for order '" + orderBO.getID() + "'.");
        }

        final Order order = (Order)po.getPersistentObject();
        final String transactionID = order.getString(CUSTOM_ATTR_PARTNER_TRANSACTION_ID);

        // With no recorded transaction ID, nothing was booked, and the rollback does nothing and
        // succeeds.
        if (transactionID != null && !transactionID.isEmpty())
        {
            final String affiliatePartnerAccountID = order.getString(CUSTOM_ATTR_PARTNER_ACCOUNT_ID);
            final String affiliateProgramAccountID = order.getString(CUSTOM_ATTR_PROGRAM_ACCOUNT_ID);
            // A program account ID without a partner account ID cannot come from invoke, which
            // always records the partner first, so this state is rejected as corrupt.
            if ((affiliatePartnerAccountID == null || affiliatePartnerAccountID.isEmpty())
                            && (affiliateProgramAccountID != null && !affiliateProgramAccountID.isEmpty()))
            {
                throw new IllegalStateException("Order '" + orderBO.getID() + "' has illegal affiliate information.");
            }

            final AccountTransaction transaction = accountMgr.getTransaction(transactionID);
            // A transaction that has already been deleted yields only a warning, and neither
            // account is unbound.
            if (transaction == null)
            {
                Logger.warn(this,
                                "Account transaction '{}' for rolling back affiliate revenue for order '{}' cannot be found.",
                                transactionID, orderBO.getID());
                result.addWarning(WARNING_TRANSACTION_NOT_FOUND);
                return result;
            }

            final Account affiliatePartnerAccount = accountMgr.getAccountByUUID(affiliatePartnerAccountID);
            if (affiliatePartnerAccount == null)
            {
                result.setResultType(HandlerResultType.FAILURE);
                result.addFailure(ERROR_PARTNER_ACCOUNT_NOT_FOUND);
                return result;
            }

            // Unbinding follows the order of binding: partner first, then the program, and only
            // when a program account ID was stored.
            accountMgr.unbind(affiliatePartnerAccount, transaction);
            if (affiliateProgramAccountID != null && !affiliateProgramAccountID.isEmpty())
            {
                final Account affiliateProgramAccount = accountMgr.getAccountByUUID(affiliateProgramAccountID);
                if (affiliateProgramAccount == null)
                {
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ERROR_PROGRAM_ACCOUNT_NOT_FOUND);
                    return result;
                }
                accountMgr.unbind(affiliateProgramAccount, transaction);
            }
        }


        return result;
    }

    /**
     * Returning true asks the handler chain to run this handler inside a transaction.
     */
    public boolean isTransactional()
    {
        return true;
    }

}
