package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;

import java.util.Collection;

/**
 * This interface handles all method calls regarding IS ApplicationBO
 *
 */

 public interface ApplicationBORepository extends BusinessObjectRepository
{
    /** the key to get the Extension of this repository */
    String EXTENSION_ID = "ApplicationBORepository";

    /**
     * Retrieves the IS ApplicationBO with the specified UUID
     * 
     * @param applicationID
     *            the UUID of the IS ApplicationBO to be loaded; not <code>null</code>
     * @return The ApplicationBO information associated with the given applicationID
     */
    public ApplicationBO getApplicationBOByID(String applicationID);

    /** @return This method gets a Collections of ApplicationBO of IS */
    public Collection<ApplicationBO> getApplicationBOs();

    /**
     *
     * Creates a new ApplicationBO persistent object, which is then associated with this repository.
     * <p>
     * This method requires that the associated repository have a unique ID; that is, its UUID Attribute must be set.
     * Associated repositories also must not be marked for deletion, as no objects can then be added.
     *
     *
     * @param theAppType
     *            this is the type of the ApplicationBO
     * @param theUrlId
     *            unique identifier for the Application
     * @param theSystemName
     *            name of the Application no duplicates are allowed for applications with the given URL
     * @return The newly created business object instance; not <code>null</code>
     * @exception Exception
     *                if the associated repository does not have a unique ID or is marked for deletion
     * @exception IllegalArgumentException
     *                if suitable ID cannot be generated because the predecessor ApplicationBO (if found by ID) doesn't
     *                have a numeric ID
     * 
     */
    public ApplicationBO createApplicationBO(final ApplicationTypeImpl theAppType, String theUrlId, String theSystemName);

    /**
     * deletes the indicated Application from the database
     * 
     * @param appId
     *            the UUID of the IS ApplicationBO to be deleted; must not be null
     */
    void deleteApplicationBO(String appId);
    
    /**
     * deletes the indicated Application from the database
     * 
     * @param application
     *            the ApplicationBO to be deleted; must not be null
     */
    void deleteApplicationBO(ApplicationBO application);
}
