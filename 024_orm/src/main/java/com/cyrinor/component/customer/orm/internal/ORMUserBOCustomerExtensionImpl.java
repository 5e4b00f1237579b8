/*
 * Implements the "Customer" extension of users by resolving the customer on each call, with
 * nothing cached. The user's profile domain UUID picks a repository business object from a
 * repository factory for the user's context. That repository's CustomerBORepository extension then
 * finds the customer for the user. The nested factory registers the extension under its ID for
 * UserBO.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The customer of a user (extension "Customer" of users): the customer that the customer repository of the user's
 * domain gives for the user.
 */
public class ORMUserBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOCustomerExtension
{
    public ORMUserBOCustomerExtensionImpl(String extensionID, UserBO userBO)
    {
        super(extensionID, userBO);
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        // Follows the same path as the user constructor of the deletion context, so a change in
        // how a user's domain repository is found has to be made in both places.
        UserBO userBO = getExtendedObject();
        BusinessObjectContext context = userBO.getContext();
        RepositoryBO repository = context.getEngine().getRepositoryFactory(RepositoryBORepository.class).createRepository(context)
                        .getRepositoryBOByID(new User(userBO.getID()).getProfile().getDomain().getUUID());
        return repository.getExtension(CustomerBORepository.class).getCustomerBO(userBO);
    }

    /** The factory of the extension of users. */
    public static class Factory extends AbstractBusinessObjectExtensionFactory<UserBO>
    {
        /**
         * The factory always creates the extension under this ID, so this is the ID it is looked
         * up by.
         */
        static final String EXTENSION_ID = "Customer";

        /**
         * Each call creates a new extension bound to the given user; because getCustomerBO
         * computes everything, the instance holds no customer state.
         */
        @Override
        public ORMUserBOCustomerExtensionImpl createExtension(UserBO userBO)
        {
            return new ORMUserBOCustomerExtensionImpl(EXTENSION_ID, userBO);
        }

        @Override
        public Class<UserBO> getExtendedType()
        {
            return UserBO.class;
        }
    }
}
