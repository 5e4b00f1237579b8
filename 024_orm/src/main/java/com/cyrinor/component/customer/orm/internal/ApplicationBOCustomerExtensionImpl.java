package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

/**
 * ApplicationBOCustomerExtensionImpl represents an extension of the {@link ApplicationBO} application context,
 * in order to provide additional application methods for the customer api.
 */
public class ApplicationBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<ApplicationBO>
                implements ApplicationBOCustomerExtension
{
    /**
     * The constructor here called with the extended extension object and the "extension id" from configuration.
     *
     * @param extensionID the extension ID
     * @param extendedObject the extended object
     */
    public ApplicationBOCustomerExtensionImpl(String extensionID, ApplicationBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * @see com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension#getCustomerBORepository(Organization)
     */
    @Override
    public CustomerBORepository getCustomerBORepository(Organization organization)
    {
        // The repository is looked up by the organization's domain ID; a null organization fails
        // here with a NullPointerException.
        CustomerBORepository retvalue = ((ApplicationBO) getExtendedObject()).getRepository(CustomerBORepository.class, organization.getDomainID());

        // A missing repository is reported as an exception rather than returned as null.
        if (retvalue == null)
        {
            throw new MissingExtensionException("repository " + CustomerBORepository.class + " not found for domain: " + organization.getDomainID());
        }

        return retvalue;
    }

    /**
     * Determines the currently logged-in user (see {@link com.cyrinor.beehive.core.capi.request.Session#getUser()}) and uses the {@link UserBORepository}
     * to retrieve the {@link UserBO}.
     *
     * This implementation may throw an {@link IllegalStateException} if there is no
     * user available.
     *
     * @return  Currently logged-in user
     * @throws IllegalStateException
     */
    @Override
    public UserBO getCurrentUserBO()
    {
        // Stays null when there is no session, so a missing session and a session without a user
        // both lead to the same IllegalStateException.
        User currentUser = null;

        // fetch Session from Request
        Session session = Request.getCurrent().getSession();
        if (session != null)
        {
            currentUser = session.getUser();
        }

        if (currentUser == null)
        {
            throw new IllegalStateException("There is no current user available.");
        }

        // get UserBORepository from the application
        UserBORepository userBORepository = (UserBORepository)((ApplicationBO)getExtendedObject()).getRepository(UserBORepository.class.getSimpleName());
        if (userBORepository == null)
        {
            throw new MissingExtensionException("Application extension with id UserBORepository wasn't found.");
        }

        // return the UserBO which is related to the ID of the current user
        UserBO currentUserBO = userBORepository.getUserBOByID(currentUser.getID());

        // May be null if the repository holds no UserBO for the current user's ID.
        return currentUserBO;
    }

    /**
     * Throws like getCurrentUserBO when there is no user; the returned customer may be null if the
     * user has none.
     */
    @Override
    public CustomerBO getCurrentCustomerBO()
    {
        UserBO currentUserBO = getCurrentUserBO();

        // get BORepository from the application
        CustomerBORepository customerBORepository = (CustomerBORepository)((ApplicationBO)getExtendedObject()).getRepository(
                        CustomerBORepository.class.getSimpleName());
        if (customerBORepository == null)
        {
            throw new MissingExtensionException("Application extension with id " + CustomerBORepository.class.getSimpleName() + " wasn't found.");
        }

        // get the CustomerBO for the requested user
        CustomerBO currentCustomerBO = customerBORepository.getCustomerBO(currentUserBO);
        return currentCustomerBO;
    }
}
