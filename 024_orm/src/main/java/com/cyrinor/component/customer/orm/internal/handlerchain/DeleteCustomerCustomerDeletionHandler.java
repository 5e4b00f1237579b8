package com.cyrinor.component.customer.orm.internal.handlerchain;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The last handler of the customer deletion chain, after the handlers of the other data: deletes the user of the
 * context if its customer has several users, else the customer with its users and addresses.
 */
@Description("Handler that deletes the user of the context from a customer with several users, or else the customer.")
public class DeleteCustomerCustomerDeletionHandler extends CustomerDataDeletionHandler
{
    @Override
    public HandlerResult invoke(CustomerDeletionContext context)
    {
        CustomerBO customerBO = context.getCustomerBO();
        UserBO userBO = context.getUserBO();
        CustomerBOGroupCustomerExtension<?> groupCustomer = customerBO.getExtension("GroupCustomer");
        if (userBO != null && groupCustomer != null && groupCustomer.getAllUserBOs().size() > 1)
        {
            groupCustomer.deleteUserBO(userBO);
        }
        else
        {
            customerBO.delete();
        }
        return getSuccessResult();
    }
}
