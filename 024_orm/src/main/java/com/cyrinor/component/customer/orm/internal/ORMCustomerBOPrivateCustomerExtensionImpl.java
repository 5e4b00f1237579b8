package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.customer.capi.CustomerBOPrivateCustomerExtension;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Date;
import java.util.Objects;

/**
 * The implementation of the extension for the interface <code>CustomerBOPrivateCustomerExtension</code> of the ORM type.
 */
public class ORMCustomerBOPrivateCustomerExtensionImpl extends AbstractBusinessObjectExtension<ORMCustomerBOImpl>
                implements CustomerBOPrivateCustomerExtension<ORMCustomerBOImpl>
{
    /**
     * Creates the extension with the specified id for the specified business object.
     *
     * @param extensionID
     *            the id of the extension
     * @param customerBO
     *            the business object for the extension
     */
    public ORMCustomerBOPrivateCustomerExtensionImpl(String extensionID, ORMCustomerBOImpl customerBO)
    {
        super(extensionID, customerBO);
    }

    @Override
    public UserBO getUserBO()
    {
        // The customer must have a basic profile; without one this throws instead of returning
        // null.
        CustomerPO customerPO = ((ORMCustomerBOImpl)getExtendedObject()).getPersistentObject();
        BasicProfilePO profile = Objects.requireNonNull(customerPO.getCustomerBasicProfile(),
                        "Failed to find customer's profile.");
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        UserBORepository userBORepository = (UserBORepository)context.getRepository("UserBORepository");
        // The user is looked up by the profile UUID, so the user and the customer profile share
        // one identifier.
        return userBORepository.getUserBOByID(profile.getUUID());
    }

    @Override
    public String getName()
    {
        UserBO userBO = getUserBO();
        // A name part that the user lacks is left out; the trim drops the space next to it.
        StringBuilder builder = new StringBuilder(Objects.toString(userBO.getFirstName(), "")).append(" ")
                        .append(Objects.toString(userBO.getLastName(), ""));
        return builder.toString().trim();
    }

    @Override
    public Date getCreationDate()
    {
        return getUserBO().getCreationDate();
    }

    @Override
    public boolean isActive()
    {
        return !getUserBO().isDisabled();
    }

    @Override
    public void setActive(boolean flag)
    {
        // Active is stored as the inverse of the user's disabled flag, so setActive(true) enables
        // the user.
        getUserBO().setDisabled(!flag);
    }
}
