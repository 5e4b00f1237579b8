package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeUserInformation;
import com.cyrinor.component.user.capi.UserBO;

/**
 * What the status of a promotion code shows of the user it is looked up for: the user's names, login and whether
 * it is disabled, and the number and type of the customer the user belongs to (none if it belongs to none).
 */
public class PromotionCodeUserInformationImpl implements PromotionCodeUserInformation
{
    private final String firstName, lastName, login, customerNo, customerTypeLocalizationKey;
    private final boolean disabled;

    /**
     * The values are copied here, so later changes to the user or the customer are not seen. The
     * user must not be null; for no user the provider returns no information instead of building
     * one.
     */
    public PromotionCodeUserInformationImpl(UserBO userBO, CustomerBO customerBO)
    {
        this.firstName = userBO.getFirstName();
        this.lastName = userBO.getLastName();
        this.login = userBO.getLogin();
        this.disabled = userBO.isDisabled();
        this.customerNo = customerBO == null ? null : customerBO.getCustomerNo();
        // A customer type with the ID ABC gives the key customer.type.ABC. No customer, or a
        // customer without a type, gives null.
        this.customerTypeLocalizationKey = customerBO == null || customerBO.getCustomerType() == null ? null
                        : "customer.type." + customerBO.getCustomerType().getCustomerTypeID();
    }

    @Override
    public String getFirstName()
    {
        return firstName;
    }

    @Override
    public String getLastName()
    {
        return lastName;
    }

    @Override
    public String getCustomerNo()
    {
        return customerNo;
    }

    @Override
    public String getLogin()
    {
        return login;
    }

    @Override
    public String getCustomerTypeLocalizationKey()
    {
        return customerTypeLocalizationKey;
    }

    @Override
    public boolean isDisabled()
    {
        return disabled;
    }
}
