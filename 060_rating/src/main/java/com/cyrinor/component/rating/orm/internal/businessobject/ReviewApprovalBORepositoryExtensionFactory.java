package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.rating.capi.ReviewBO;

/**
 * Review approval business object extension factory
 */
public class ReviewApprovalBORepositoryExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<ReviewBO>
{

    /**
     * This is the extension ID used to identify the extension.
     */
    @Deprecated
    public static final String EXTENSION_ID = "Approval";

    /**
     * This is the extension class used to resolve the extension.
     */
    private static final Class<?> EXTENSION_CLASS = ORMReviewApprovalBORepositoryImpl.class;

    /**
     * Default constructor
     */
    public ReviewApprovalBORepositoryExtensionFactory()
    {
        // nothing to do here
    }

    /**
     * @param reviewBO
     * @return the approval extension for the given review
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<ReviewBO> createExtension(ReviewBO reviewBO)
    {
        // Every review gets a new approval extension registered under the "Approval" ID.
        return new ORMReviewApprovalBORepositoryImpl(EXTENSION_ID, reviewBO);
    }

    /**
     * Returns the extended type this extension factory can create extensions for.
     * 
     * @return the class of the extended BusinessObject
     */
    public Class<ReviewBO> getExtendedType()
    {
        // Ties this factory to ReviewBO, so only reviews receive the approval extension.
        return ReviewBO.class;
    }

}
