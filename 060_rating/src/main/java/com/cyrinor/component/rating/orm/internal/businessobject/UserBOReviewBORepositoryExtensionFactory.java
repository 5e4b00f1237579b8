package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The UserBOReviewBORepositoryExtensionFactory describes a factory for extension type
 * UserBOReviewExtension for objects of type UserBO
 * 
 */
public class UserBOReviewBORepositoryExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<UserBO>
{

    /**
     * This is the extension class used to resolve the extension.
     */
    private static final Class<?> EXTENSION_CLASS = ORMUserBOReviewBORepositoryImpl.class;

    /**
     * This is the extension ID used to identify the extension.
     */
    private static final String EXTENSION_ID = "Review";

    /**
     * Constructor
     */
    public UserBOReviewBORepositoryExtensionFactory()
    {
        // nothing to do here
    }

    /**
     * @param userBO
     * @return the review extension for the given user
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO userBO)
    {
        // Each user gets a new extension carrying the "Review" ID, which also sets up its query
        // helper.
        return new ORMUserBOReviewBORepositoryImpl(EXTENSION_ID, userBO);
    }

    /**
     * @return the extended type
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtendedType()
     */
    public Class<UserBO> getExtendedType()
    {
        // Limits this factory to UserBO, so only users receive the review extension.
        return UserBO.class;
    }
}
