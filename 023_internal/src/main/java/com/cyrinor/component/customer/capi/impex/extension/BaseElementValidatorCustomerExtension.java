package com.cyrinor.component.customer.capi.impex.extension;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;

/**
 * Base of the validators of the customer elements of an import element: each customer, found by its number in the
 * customer repository of the current application, is flagged for bulking (setElementCustomerExtensionBulkFlag); an
 * unknown customer is logged and left unflagged.
 */
public abstract class BaseElementValidatorCustomerExtension
{
    public boolean isValid(ExtensibleElementBusinessObject element, Controller controller)
    {
        // Needs CurrentApplicationBO in the current app context; if it is null, the next line
        // throws a NullPointerException.
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        CustomerBORepository customerBORepository = (CustomerBORepository)applicationBO.getRepository("CustomerBORepository");
        for (ElementCustomerExtension customerElement : element.getExtensionElements(ElementCustomerExtension.class))
        {
            // Looked up by customer number, and only in the current application's customer
            // repository.
            CustomerBO customerBO = customerBORepository.getCustomerBOByCustomerNo(customerElement.getCustomerID());
            if (customerBO == null)
            {
                // The element stays unflagged and validation goes on with the next customer.
                controller.getLogger().logMessage(2, "bc_customer.impex.customer.CustomerNotFound",
                                new Object[] { customerElement.getCustomerID() });
                continue;
            }
            setElementCustomerExtensionBulkFlag(customerElement, element, customerBO);
        }
        // Always valid: unknown customers are logged, never rejected.
        return true;
    }

    protected <T extends ExtensibleElementBusinessObject> void setElementCustomerExtensionBulkFlag(
                    ElementCustomerExtension elementCustomerExtension, T element, CustomerBO customerBO)
    {
        // The default ignores the element and the customer; subclasses can override to use them.
        elementCustomerExtension.setBulkFlag(true);
    }
}
