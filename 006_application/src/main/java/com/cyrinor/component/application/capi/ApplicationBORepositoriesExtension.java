package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The Repository can have different extensions. The extensions are needed for additional methods of the
 * BusinessObjects. e.g. getApplicationBOByID etc.
 *
 */
public interface ApplicationBORepositoriesExtension extends BusinessObjectExtension<ApplicationBO>
{
    /**
     * The ID for the extension which can be used if the getExtension method of a BusinessObject is called
     */
    String EXTENSION_ID = "ApplicationBORepositories";

    /**
     * The name of the relation type which is used by the extension
     */
    String DEFAULT_REPOSITORY_RELATION_NAME = "DefaultRepository";

    /**
     * Get the repository from the ApplicationBO
     *
     * @param theExtensionID
     *            extension is of the target repository extension
     * @return the information of the repository
     * 
     */
    <T extends BusinessObjectRepository> T getRepository(String theExtensionID);
}
