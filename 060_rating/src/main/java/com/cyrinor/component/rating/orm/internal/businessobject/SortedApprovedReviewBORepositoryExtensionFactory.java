package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The SortedApprovedReviewBORepositoryExtensionFactory describes a factory for extension type SortedApprovedReviewBORepository
 */
public class SortedApprovedReviewBORepositoryExtensionFactory extends
                AbstractDomainRepositoryBOExtensionFactory
{

    private static final Class<?> EXTENSION_CLASS =
                    ORMSortedApprovedReviewBORepositoryImpl.class;

    /**
     * Constructor
     */
    public SortedApprovedReviewBORepositoryExtensionFactory()
    {
        // nothing to do here
    }

    /**
     * @param repositoryBO
     * @return RepositoryBO extension
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // The "Review" ID here matches getExtensionID; changing one without the other splits the
        // registration from the instance.
        return new ORMSortedApprovedReviewBORepositoryImpl("Review", repositoryBO);
    }

    /**
     * @return the extension ID
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtensionID()
     */
    public String getExtensionID()
    {
        // This shares the "Review" ID with ReviewBORepositoryExtensionFactory for the same
        // repository type.
        return "Review";
    }

}
