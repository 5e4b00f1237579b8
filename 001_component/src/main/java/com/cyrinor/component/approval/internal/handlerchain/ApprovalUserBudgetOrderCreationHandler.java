/*
 * Books the gross grand total of a newly created order against the ordering user's budget within
 * the order creation handler chain. invoke returns an already failed result untouched and charges
 * the budget only for a registered user with an order approval extension whose order has a
 * customer with a company customer extension. The amount goes to the budget type the user's
 * extension reports. If booking throws, the error is logged and the result becomes a failure.
 */
package com.cyrinor.component.approval.internal.handlerchain;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This handler handles the current budget of the user.
 */
@Description("Handler for handling of the user budget after successful order creation.")
public class ApprovalUserBudgetOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Failure code added to the result when increaseBudgetSpent throws.
     */
    @Failure("If the budget of the user could not be booked.")
    public static final String ORDER_CREATION_ERROR_USER_BUDGET_NOT_BOOKED = "UserBudgetNotBooked";
    
    /**
     * Update the budget of the user.
     */
    @Override
    public HandlerResultImpl invoke(OrderCreationContext input)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, input, true);
        
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }
        
        OrderBO orderBO = input.getOrder().get();
        UserBO userBO = orderBO.getUserBO();
    
        // Anonymous users and orders without a company customer are skipped, leaving the result as
        // the helper prepared it.
        if (userBO.isRegistered() && orderBO.getCustomerBO() != null
                        && orderBO.getCustomerBO().getExtension(CustomerBOCompanyCustomerExtension.class) != null)
        {
            // Retrieve the budget extension of the user.
            UserBOOrderApprovalExtension userOrderApprovalExtension = (UserBOOrderApprovalExtension)userBO.getExtension(UserBOOrderApprovalExtension.class);
            
            // check if user is a budget user
            if (userOrderApprovalExtension != null)
            {
                // add grand total of the order to the spent budget of the user
                BudgetType budgetType = userOrderApprovalExtension.getBudgetType();
                
                // Any exception from booking is caught so it does not escape the handler but turns
                // into a handler failure that stops with this code.
                try
                {
                    // current budget spent + grand total order
                    userOrderApprovalExtension.increaseBudgetSpent(orderBO.getGrandTotalGross(), budgetType);
                }
                catch (Exception e)
                {
                    // The message holds the order number, its total, the user's name and the spent
                    // budget read again at logging time, after the failed call.
                    Logger.error(this, "Adding total amount of order #" + orderBO.getDocumentNo() + " (" + orderBO.getGrandTotalGross() + ") to monthly budget spent of user " + userBO.getLastName() + ", "
                    + userBO.getFirstName() + " (" + userOrderApprovalExtension.getBudgetSpent(budgetType) + ") finished with an error: ", e);
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ORDER_CREATION_ERROR_USER_BUDGET_NOT_BOOKED);
                    return result;
                }
            }
        }
        // Reached on success and for every skipped case; the result type set by the helper is
        // kept.
        return result;
    }
    
    /**
     * Indicates that this handler runs in a transaction.
     */
    @Override
    public boolean isTransactional()
    {
        return true;
    }
}
