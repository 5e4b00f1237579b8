/*
 * Makes the ratings and reviews extension under the ID BusinessObjectReview for any business
 * object that belongs to a repository. The extension needs that repository, because new reviews
 * are created in the domain looked up from the repository's ID.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * Factory of the {@link ORMBusinessObjectReviewBORepositoryImpl} extension of business objects that belong
 * to a repository.
 */
public class BusinessObjectReviewBORepositoryExtensionFactory extends AbstractBusinessObjectExtensionFactory<BusinessObject>
{
    private static final Class<?> EXTENSION_CLASS = ORMBusinessObjectReviewBORepositoryImpl.class;

    private static final String EXTENSION_ID = "BusinessObjectReview";

    @Override
    public BusinessObjectExtension<BusinessObject> createExtension(BusinessObject object)
    {
        return new ORMBusinessObjectReviewBORepositoryImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<BusinessObject> getExtendedType()
    {
        return BusinessObject.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // Objects without a repository get no extension, since createReviewBO would have no domain
        // to create a rating comment in.
        return object.getRepository() != null;
    }
}
