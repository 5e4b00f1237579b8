package com.cyrinor.component.marketing.internal.emailmarketing;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory for creating the email marketing repository object extension.
 * 
 */
public class EmailMarketingRepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory {

    /**
     * implementation class of the extension
     */
    private static final Class<?> EXTENSION_CLASS = EmailMarketingRepositoryImpl.class;

    /**
     * extension ID
     */
    public static final String EXTENSION_ID = "EmailMarketingRepository";

    /**
     * Create a new instance of the extension. The returned object
     * must be of the non-unique java interface which this factory creates.
     * 
     * @param extendedObject the object to be decorated with an extension
     * @return the new extension instance
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject) {
        // Each call creates a new extension bound to the given repository; nothing is cached here.
        return new EmailMarketingRepositoryImpl(EXTENSION_ID, extendedObject);
    }

    /**
     * The returned ID must be the same value passed to each extension, so both read the one
     * constant.
     */
    @Override
    public String getExtensionID() {
        return EXTENSION_ID;
    }

}
