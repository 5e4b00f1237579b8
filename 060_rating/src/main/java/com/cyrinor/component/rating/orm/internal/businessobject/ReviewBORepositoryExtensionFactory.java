package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory class for extension of type ReviewBORepository.
 */
public class ReviewBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * This is the extension class used to resolve the extension.
     */
    private static final Class<?> EXTENSION_CLASS = ORMReviewBORepositoryImpl.class;

    /**
     * default constructor.
     */
    public ReviewBORepositoryExtensionFactory()
    {
        // nothing to do here
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // The ID passed here must match the one getExtensionID returns, or lookups by "Review"
        // will not find this extension.
        return new ORMReviewBORepositoryImpl("Review", repositoryBO);
    }

    /**
     * @return the extension ID
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtensionID()
     */
    public String getExtensionID()
    {
        // The same "Review" ID is used by the sorted approved review factory for repositories.
        return "Review";
    }

}
