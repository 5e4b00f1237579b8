package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.capi.channel.ChannelType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class holds functionality for registering channel types and channel applications.
 */
public class ApplicationMgrImpl implements ApplicationMgr
{
    /**
     * Creates and returns a new instance of ChannelType.
     *
     * @param domain the domain in which the ChannelType is created
     * @param typeCode the type code which the ChannelType is created, thus most of the time a constant
     * @param cartridge package name of the container cartridge
     * @return the new instance of ChannelType
     *
     * @exception CreateException thrown if a new ChannelType could not be created for some reason
     * @exception IllegalArgumentException thrown if the given cartridge is null or empty
     */
    @Override
    public ChannelType createChannelType(Domain domain, int typeCode, String cartridge) throws CreateException
    {
        // The cartridge is checked before the type code so that a bad cartridge fails without a
        // lookup, and both checks run before anything is persisted.
        if (cartridge == null || cartridge.length() == 0)
        {
            throw new IllegalArgumentException("Given cartridge name is null or empty!");
        }
        // check for type code uniqueness
        if (getChannelTypeByID(typeCode) != null)
        {
            // Uniqueness is checked across all channel types, not only within the given domain,
            // even though the message names the domain.
            throw new IllegalArgumentException("Given typecode '" + String.valueOf(typeCode) + "' is not unique in domain '"
                            + domain.getDomainName());
        }

        // lookup the factory
        ChannelTypePOFactory factory = (ChannelTypePOFactory) NamingMgr.getInstance().lookupFactory(ChannelTypePO.class);

        // create the OM object and set the values
        ChannelTypePO channelType = factory.create(domain);
        // The code and cartridge are set only after the factory creates the object, so a failing
        // create leaves nothing half-filled.
        channelType.setChannelTypeCode(typeCode);
        channelType.setCartridge(cartridge);

        return channelType;
    }

    /**
     * Removes the given ChannelType.
     * Unregisters all their application types.
     *
     * @exception RemoveException is thrown when the deletion of the given object is not possible
     */
    @Override
    public void removeChannelType(ChannelType channelType) throws RemoveException
    {
        // unregister all their application types
        Iterator appTypes = createApplicationTypeIterator();
        // The per-application unregister step is a no-op in this class; the real cleanup is the
        // assignment removal that follows.
        while (appTypes.hasNext())
        {
            ApplicationType aType = (ApplicationType) appTypes.next();
            unregisterChannelType(aType, channelType);
        }
        // remove all assignments
        Iterator assignments = ((ChannelTypePO) channelType).createApplicationTypeAssignmentsIterator();
        // Assignments are removed directly here, so the default application ID of the channel type
        // is not reassigned before the type itself is removed.
        while (assignments.hasNext())
        {
            ApplicationTypeAssignmentPO ass = (ApplicationTypeAssignmentPO) assignments.next();
            ass.remove();
        }
        
        ((ChannelTypePO) channelType).remove();
    }

    /**
     * @param typeCode unique internal ID of the object
     * @return the ChannelType that matches the given type code, null if not found
     */
    @Override
    public ChannelType getChannelTypeByID(int typeCode)
    {
        // Only the first match is returned; if several channel types share a code, which one wins
        // depends on the factory's result order.
        ChannelTypePOFactory factory = (ChannelTypePOFactory) NamingMgr.getInstance().lookupFactory(ChannelTypePO.class);
        ChannelType channelType = null;
        Iterator result = factory.getObjectsByChannelTypeCode(typeCode).iterator();
        if (result.hasNext())
        {
            channelType = (ChannelType) result.next();
            // assume that there is one matching object only
        }
        return channelType;
    }

    /**
     * @return the iterator over all known channel types
     */
    @Override
    public Iterator createChannelTypeIterator()
    {
        ChannelTypePOFactory factory = (ChannelTypePOFactory) NamingMgr.getInstance().lookupFactory(ChannelTypePO.class);
        return factory.getAllObjects().iterator();
    }

    /**
     * Creates and returns a new instance of ApplicationType.
     *
     * @param domain the domain in which the ApplicationType is created
     * @param typeCode the type code which the ApplicationType is created, thus most of the time a constant
     * @return the new instance of ApplicationType
     *
     * @exception CreateException thrown if a new ApplicationType could not be created for some reason
     */
    @Override
    public ApplicationType createApplicationType(Domain domain, int typeCode) throws CreateException
    {
        // check for type code uniqueness
        if (getApplicationTypeByID(typeCode) != null)
        {
            // Application type codes are unique across all domains, checked by the same lookup
            // that getApplicationTypeByID uses.
            throw new IllegalArgumentException("Given typecode '" + String.valueOf(typeCode) + "' is not unique in domain '"
                            + domain.getDomainName());
        }

        // lookup the factory
        ApplicationTypePOFactory factory = (ApplicationTypePOFactory) NamingMgr.getInstance().lookupFactory(ApplicationTypePO.class);

        // create the OM object and set the values
        ApplicationTypePO appType = factory.create(domain);
        appType.setApplicationTypeCode(typeCode);

        return appType;
    }

    /**
     * Removes the given ApplicationType.
     * Unregisters all their channel types.
     *
     * @exception RemoveException is thrown when the deletion of the given object is not possible
     */
    @Override
    public void removeApplicationType(ApplicationType applicationType) throws RemoveException
    {
        // unregister all their channel types
	Iterator chTypes = ((ApplicationTypePO)applicationType).createChannelTypeAssignmentsIterator();
	// Each assignment goes through removeAssignment so that a channel type whose default was this
	// application type gets another default.
	while (chTypes.hasNext())
	{
	    ApplicationTypeAssignmentPO assignment = (ApplicationTypeAssignmentPO) chTypes.next();
            removeAssignment(assignment);
	}
	
	// And delete the Application Type
	((ApplicationTypePO)applicationType).remove();
    }


    /**
     * @param typeCode unique internal ID of the object
     * @return the ApplicationType that matches the given type code, null if not found
     */
    @Override
    public ApplicationType getApplicationTypeByID(int typeCode)
    {
        ApplicationTypePOFactory factory = (ApplicationTypePOFactory) NamingMgr.getInstance().lookupFactory(ApplicationTypePO.class);
        ApplicationType appType = null;
        Iterator result = factory.getObjectsByApplicationTypeCode(typeCode).iterator();
        if (result.hasNext())
        {
            // Only the first match is returned; duplicates by code are not detected here.
            appType = (ApplicationType) result.next(); // assume that there is one matching object
                                                       // only
        }
        return appType;
    }

    /**
     * @return the iterator over all known application types
     */
    @Override
    public Iterator createApplicationTypeIterator()
    {
        ApplicationTypePOFactory factory = (ApplicationTypePOFactory) NamingMgr.getInstance().lookupFactory(ApplicationTypePO.class);
        return factory.getAllObjects().iterator();
    }

    /**
     * Registers an application as available on a channel type.
     * This implementation does nothing.
     *
     * @param applicationType channel application to be available on the given channel type
     * @param channelType channel type where a channel application will be possible
     */
    @Override
    public void registerChannelType(ApplicationType applicationType, ChannelType channelType)
    {
        // do nothing
    }

    
    /**
     * Unregisters a channel application by removing its availability in a channel type.
     * This implementation does nothing.
     *
     * @param applicationType channel application to be removed
     * @param channelType channel type on which the channel application will no longer be available
     */
    @Override
    public void unregisterChannelType(ApplicationType applicationType, ChannelType channelType)
    {
        // do nothing
    }
    
    /**
     * Registers an application as available on a channel type.
     * In all assignment relevant methods the state of the ApplicationType will not set.
     *
     * @param channelType the channelType to which the new application will be available after call of this method
     * @param channelApplication the new channelApplication to be available on the given channel type
     */
    @Override
    public void registerChannelApplication(ChannelType channelType, ApplicationType channelApplication)
    {
        // assign the APP type if not already available for the ChannelType
        if (channelType.isInChannelApplications(channelApplication))
        {
            // Registering an application that is already assigned returns early, which makes this
            // method safe to call repeatedly.
            return;
        }

        ApplicationTypeAssignmentPOFactory factory = (ApplicationTypeAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(ApplicationTypeAssignmentPO.class);

        try
        {
            factory.create((ApplicationTypePO) channelApplication, (ChannelTypePO) channelType);
        }
        catch (CreateException cex)
        {
            // A failing create is only logged at debug level, so callers cannot tell that the
            // assignment was not made.
            Logger.debug(this, cex.getMessage(), cex);
        }

    }

    /**
     * Unregisters a channel application by removing its availability in a channel type.
     *
     * @param channelType from which the given channel application will no longer be available
     * @param channelApplication to be removed
     */
    @Override
    public void unregisterChannelApplication(ChannelType channelType, ApplicationType channelApplication)
    {
        ApplicationTypeAssignmentPOFactory factory = (ApplicationTypeAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(ApplicationTypeAssignmentPO.class);

        // The key is built from the channel type UUID and then the application type UUID, the same
        // order the factory create method uses.
        ApplicationTypeAssignmentPOKey key = new ApplicationTypeAssignmentPOKey(channelType.getUUID(), channelApplication.getUUID());

        ApplicationTypeAssignmentPO result = factory.getObjectByPrimaryKey(key);

        // Unregistering an application that was never assigned is a no-op.
        if (result != null)
        {
            try
            {
                removeAssignment(result);
            }
            catch (RemoveException rex)
            {
                Logger.debug(this, rex.getMessage(), rex);
            }
        }

    }

    /**
     * Sets another channel application as default for a channel type.
     * The channel application is registered at the channel type first if it is not yet available there.
     *
     * @param channelType the channelType for which the new default channelApplication is set after call of this method
     * @param defaultChannelApplication this channelApplication will be the default on the given channel type
     */
    @Override
    public void setDefaultChannelApplication(ChannelType channelType, ApplicationType defaultChannelApplication)
    {
        // first register the type if necessary
        registerChannelApplication(channelType, defaultChannelApplication);
        
        // The default is set only after registration, so the default ID always refers to an
        // assigned application type unless that registration failed silently.
        setDefaultID((ChannelTypePO) channelType, defaultChannelApplication);
    }

    /**
     * Helper method.
     * For each application type, that uses the cartridge of the given channelType the cartidge will be updated.
     *
     * @param channelType that receives a runtime update of the container cartridge
     * @param cartridge new container cartridge to be set on all related application types
     */
    @Override
    public void updateChannelType(ChannelType channelType, String cartridge)
    {
        // fill application object structure according to old situation
        Iterator appTypes = createApplicationTypeIterator();
        while (appTypes.hasNext())
        {
            ApplicationType appType = (ApplicationType) appTypes.next();
            String cartridges = appType.getCartridges();
            // This is a substring match, so a cartridge whose name contains the channel type's
            // cartridge name also matches.
            if (cartridges != null && cartridges.indexOf(channelType.getCartridge()) >= 0)
            {
                // set the new cartridge for all application types using the given cartridge
                cartridges = cartridges.replaceAll(channelType.getCartridge(), cartridge);
                // replaceAll treats the old cartridge name as a regular expression, so dots in a
                // package name match any character.
                appType.putString("CARTRIDGELIST", cartridges);
                updateApplicationType(appType);
            }
        }
        // set the new cartridge in the given channel type
        channelType.setCartridge(cartridge);
    }

    /**
     * Helper method.
     * Merges the cartridges of the given application type into the distinct sites of all organizations that use it.
     *
     * @param applicationType the applicationType whose organizations are looked up
     */
    @Override
    public void updateApplicationType(ApplicationType applicationType)
    {
    	// A list is used for de-duplication, so each contains check is linear in the number of
    	// sites already collected.
    	Collection<Domain> mergedSites = new ArrayList<Domain>();
        // visit each site of the organizations using the applicationTypeCode only once
        OrganizationStructureMgr mgr = (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        Iterator<?> orgs = mgr.getOrganizations(applicationType.getApplicationTypeCode());
        while (orgs.hasNext())
        {
        	Organization org = (Organization) orgs.next();
        	// Several organizations can share one site; each site is added once.
        	Domain site = org.getOrganizationDomain().getSite();
            if (mergedSites.contains(site))
            {
                continue;
            }
            mergedSites.add(site);
            mergeCartridges(site, applicationType.getCartridges());
        }
    }

    /**
     * Helper method.
     * Merges the given cartridge list into the cartridge list of the given domain and stores the result as domain preference.
     *
     * @param domain that has to be updated in its list of cartridges.
     * @param cartridgelist the colon separated cartridge list to merge in.
     */
    @Override
    public void mergeCartridges(Domain domain, String cartridgelist)
    {
        DomainPreferenceMgr domainPreferenceMgr = (DomainPreferenceMgr) NamingMgr.getInstance().lookupManager("DomainPreferenceMgr");
        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(domain);

        try
        {
            // A missing Cartridges setting is read as an empty list, so the merge still runs for a
            // fresh domain.
            String currentList = configuration.getString("Cartridges", "");

            String merged = StringUtil.merge(cartridgelist, currentList, ":");

            // A null merge result is treated as a hard failure and logged at error level with both
            // inputs before throwing.
            if (merged == null)
            {
                Logger.log(LogScope.ERROR, "dbinit", this, "core.StdInfo1",
                                "Error merging cartridge list of site: " + domain.getDomainName());
                Logger.log(LogScope.ERROR, "dbinit", this, "core.StdInfo1", "Current: " + currentList);
                Logger.log(LogScope.ERROR, "dbinit", this, "core.StdInfo1", "Config:  " + cartridgelist);
                throw new RuntimeException("Error merging the cartridge list.");
            }
            else
            {
                Logger.logDebug("dbinit", this, "Merge cartridge list of site " + domain.getDomainName());
                Logger.logDebug("dbinit", this, "Current: " + currentList);
                Logger.logDebug("dbinit", this, "Config:  " + cartridgelist);
                Logger.logDebug("dbinit", this, "Merged:  " + merged);
                // The merged list is written as a domain preference, not back into the
                // configuration object it was read from.
                domainPreferenceMgr.setStringPreference("Cartridges", merged, domain);
            }
        }
        catch (ValueTypeViolationException ex)
        {
            throw new RuntimeException("Error merging cartridge list.", ex);
        }

    }

    /**
     * Helper method.
     * No validation will be done.
     *
     * @param channelType into which the default is set.
     * @param appType of which the ID is set into the channelType.
     */
    private void setDefaultID(ChannelTypePO channelType, ApplicationType appType)
    {
        // No check is made that the application type is assigned to this channel type.
        channelType.setDefaultApplicationTypeID(appType.getUUID());
    }

    /**
     * Helper method
     * No validation will be done here.
     * 
     * @param assignment the assignment to remove; if it was the default of its channel type, another one becomes the default
     */
    private void removeAssignment(ApplicationTypeAssignmentPO assignment) throws RemoveException
    {
        // remove the relation
        ChannelTypePO ct = assignment.getChannelType();
        // The ID is read before remove so it can still be compared against the default afterwards.
        String appTypeID = assignment.getApplicationTypeID();
        assignment.remove();
        // if the ChannelType had this type as default in its cache
        if (ct.getDefaultApplicationTypeID().equals(appTypeID))
        {
            // set any other if existing
            Iterator appTypes = ct.createChannelApplicationsIterator();
            // If no other application stays assigned, the default ID keeps pointing at the removed
            // application type.
            if (appTypes.hasNext())
            {
                ApplicationType aType = (ApplicationType) appTypes.next();
                setDefaultID(ct, aType);
            }
        }
    }

}
