/*
 * Decides whether the address being validated is linked to a customer whose customer type ID
 * equals a configured value. The link can be direct or run through a basket or an owning
 * repository. evaluate picks what to inspect: the stored original address if the context carries
 * one, else a basket or customer repository that holds a new address, else the address itself. The
 * private helpers walk from address to customer or basket, and from basket to customer, ending in
 * one ID comparison. setCustomerTypeID must be called before evaluate, which otherwise throws a
 * NullPointerException.
 */
package com.cyrinor.component.orderprocess.internal.validation;

import com.cyrinor.beehive.core.capi.businessobject.validation.BusinessObjectFilterCondition;
import com.cyrinor.beehive.core.capi.businessobject.validation.BusinessObjectValidationContext;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.handler.impl.AddressValidationContext;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.AddressBOBasketExtension;
import com.cyrinor.component.customer.capi.AddressBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerType;

import java.util.Objects;
import java.util.Optional;

/**
 *
 * This filter condition evaluates to true if the address belongs to a customer which has a specific customer type.
 *
 */
public class AddressBelongsToCustomerWithTypeBusinessObjectFilterConditionImpl
                implements BusinessObjectFilterCondition {
    /**
     * Target type ID supplied through setCustomerTypeID; it is matched with equals, so the
     * comparison is exact and case-sensitive.
     */
    private String customerTypeID;

    @Override
    public <T> boolean evaluate(BusinessObjectValidationContext<T> context) {
        Objects.requireNonNull(context);
        // Fails fast when the condition was configured without a type ID.
        Objects.requireNonNull(customerTypeID);
        T businessObject = context.getValidatedObject();
        Class<T> clazz = (Class<T>)businessObject.getClass();
        // Any validated object that is not an AddressBO is reported as an IllegalArgumentException
        // rather than evaluating to false.
        if(!AddressBO.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Class '" + clazz.getName() + "' does not inherit from '" + AddressBO.class.getName() + "'.");
        }
        if (context instanceof AddressValidationContext) {
            AddressValidationContext addressContext = (AddressValidationContext)context;
            Optional<AddressBO> originalAddressBO = addressContext.getOriginalAddressBO();
            //If there is an original address it is checked.
            if(originalAddressBO.isPresent()) {
                return isAddressOfCustomerType(originalAddressBO.get());
            }
            //If it is a new address but it comes from a repository the check is done on the repository.
            Optional<AddressBORepository> optRepository = addressContext.getAddressBORepository();
            if(optRepository.isPresent()) {
                AddressBORepository repository = optRepository.get();
                // A repository that is neither a basket nor a customer falls through to checking
                // the address itself.
                if(repository instanceof BasketBO) {
                    return isBasketOfCustomerType((BasketBO)repository);
                } else if(repository instanceof CustomerBO) {
                    return isCustomerOfType((CustomerBO)repository);
                }
            }
        }
        //Otherwise the address itself is checked.
        AddressBO addressBO = (AddressBO)businessObject;
        return isAddressOfCustomerType(addressBO);
    }

    /**
     * The customer link is tried before the basket link, so an address with both is judged only by
     * its customer. The result is false when neither link leads to a customer.
     */
    private boolean isAddressOfCustomerType(AddressBO addressBO) {
        AddressBOCustomerExtension customerExt = (AddressBOCustomerExtension)addressBO.getExtension(AddressBOCustomerExtension.class);
        if(customerExt != null) {
            CustomerBO customerBO = customerExt.getCustomerBO();
            if(customerBO != null) {
                return isCustomerOfType(customerBO);
            }
        }
        AddressBOBasketExtension basketExt = (AddressBOBasketExtension)addressBO.getExtension(AddressBOBasketExtension.class);
        if(basketExt != null) {
            BasketBO basketBO = basketExt.getBasketBO();
            if(basketBO != null) {
                return isBasketOfCustomerType(basketBO);
            }
        }
        return false;
    }

    /**
     * A basket with no customer never matches.
     */
    private boolean isBasketOfCustomerType(BasketBO basketBO) {
        CustomerBO customerBO = basketBO.getCustomerBO();
        if(customerBO != null) {
            return isCustomerOfType(customerBO);
        }
        return false;
    }

    private boolean isCustomerOfType(CustomerBO customerBO) {
        CustomerType customerType = customerBO.getCustomerType();
        // equals is called on the configured ID, so a customer type whose ID is null yields false
        // instead of throwing.
        return customerTypeID.equals(customerType.getCustomerTypeID());
    }

    /**
     * Needs to be set with the target customer type ID.
     *
     * @param customerTypeID the customer type ID to check against
     */
    public void setCustomerTypeID(String customerTypeID) {
        this.customerTypeID = customerTypeID;
    }
}
