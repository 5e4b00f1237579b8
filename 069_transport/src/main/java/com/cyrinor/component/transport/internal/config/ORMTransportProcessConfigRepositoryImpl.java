/*
 * Stores transport process configurations as persistent objects under one configuration domain and
 * wraps each one in a business object that matches its stored type. Lookups use the alternate key
 * of process ID plus the configuration domain UUID. A single lookup reuses the business object
 * cached in the context, or builds one through the PO-to-BO mapper; the same mapper also builds
 * the full listing. Creation checks or derives a process ID, refuses IDs already stored in the
 * domain, and then creates and wraps a new persistent object. Every lookup, creation and deletion
 * uses whatever configuration domain is current at call time.
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOAlternateKey;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOFactory;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOKey;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This bean implements the repository to manage transport process configuration.
 */
public class ORMTransportProcessConfigRepositoryImpl
                extends AbstractDomainRepositoryBOExtension
                    implements TransportProcessConfigurationBORepository
{
    
    /**
     * Filled by the NamingMgr.injectMembers call in the constructor, so it is not usable before
     * that call.
     */
    @Inject
    private TransportConfigurationPOFactory factory;
    /**
     * configuration domain for storing transport process configurations 
     */
    private Domain configDomain;

    /**
     * Creates an instance of type ORMTransportProcessConfigRepositoryImpl.
     * @param anExtensionID
     * @param aRepository
     */
    public ORMTransportProcessConfigRepositoryImpl(String anExtensionID, RepositoryBO aRepository)
    {
        super(anExtensionID, aRepository);
        // Must run before any method touches the factory, since it fills the @Inject members.
        NamingMgr.injectMembers(this);
        // The default domain comes from the repository extension, and setConfigurationDomain may
        // later replace it.
        configDomain = getDomain();
    }

    /**
     * configuration domain for storing TransportProcessConfigBOs
     * @return the domain configDomain
     */
    @Override
    public Domain getConfigurationDomain()
    {
        return configDomain;
    }

    /**
     * sets the configuration domain for storing TransportProcessConfigBOs
     * @param aDomain the domain to set
     */
    @Override
    public void setConfigurationDomain(Domain aDomain)
    {
        // A null or site domain is ignored without notice, and the previous domain stays in use.
        if(aDomain != null && ! aDomain.isSite())
        {
            this.configDomain = aDomain;
        }
    }


    /**
     * querys all the stored TransportProcessConfigBOs
     * @return SortedSet<TransportProcessConfigBO>
     */
    @Override
    public SortedSet<TransportProcessConfigBO> getTransportProcessConfigBOs()
    {
        // A TreeSet with no comparator orders its elements by their natural ordering, so the
        // configuration objects must be mutually Comparable.
        SortedSet<TransportProcessConfigBO> configs = new TreeSet<TransportProcessConfigBO>()     ;
        Domain domain = getConfigurationDomain();
        
        // Without a domain there is nothing to query, so an empty set is returned instead of
        // calling the factory.
        if(domain==null) 
        {
            return Collections.<TransportProcessConfigBO>emptySortedSet();
        }
        ORMObjectCollection<TransportConfigurationPO> transportPOCollection = 
                        factory.getObjectsByDomainID(domain.getUUID());
        if (transportPOCollection == null)
        {
            return Collections.<TransportProcessConfigBO>emptySortedSet();
        }
        TransportConfigurationPOToTransportConfigurationBOMapper mapper
            = new TransportConfigurationPOToTransportConfigurationBOMapper(this);
        // Wraps the PO collection with the mapper, so the elements copied into the sorted set are
        // the mapped configuration objects, not the POs.
        ObjectMappingCollection<TransportConfigurationPO, AbstractTransportProcessConfigImpl> collection = 
                        new ObjectMappingCollection<TransportConfigurationPO, AbstractTransportProcessConfigImpl>(transportPOCollection, mapper);
        configs.addAll(collection);
        // Callers get a read-only view and cannot add or remove entries in it.
        return Collections.unmodifiableSortedSet(configs);
    }

    /**
     * Gets the BO for the given process id, regardless of the type of the configuration BO.
     * @param aProcessID String
     * @return TransportProcessConfigBO
     */
    @Override
    public TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID)
    {
        // A null, empty or whitespace-only ID returns null without querying the factory.
        if(StringUtils.isBlank(aProcessID))
        {
            return null;
        }
        // The lookup is scoped to the current configuration domain, so the same ID stored under
        // another domain is not found.
        TransportConfigurationPO transportConfigurationPO 
           = factory.getObjectByAlternateKey(new TransportConfigurationPOAlternateKey(aProcessID, getConfigurationDomain().getUUID()));
        if(transportConfigurationPO == null)
        {
            return null;
        }
        // Reuses the instance the business object context already holds for this PO's UUID; the
        // mapper builds a new one only on a cache miss.
        TransportProcessConfigBO config = (TransportProcessConfigBO)
                        getContext().getCachedInstance(transportConfigurationPO.getUUID(), AbstractTransportProcessConfigImpl.class);
        if(config == null)
        {
            TransportConfigurationPOToTransportConfigurationBOMapper mapper
                = new TransportConfigurationPOToTransportConfigurationBOMapper(this);
            config = mapper.resolve(transportConfigurationPO);
        }
        return config;
    }
    
    /**
     * Returns the stored configuration for the ID only if its type equals aType, and null
     * otherwise.
     */
    private TransportProcessConfigBO getTransportProcessConfigBOByProcessID(String aProcessID, TransportProcessConfigTypes aType)
    {
        TransportProcessConfigBO config = getTransportProcessConfigBO(aProcessID);
        // A stored configuration of a different type counts as absent here;
        // createTransportProcessConfigBO then returns null instead of reusing the ID.
        if(config != null && aType.equals(config.getType()))
        {
            return config;
        }
        else
        {
            return null;
        }
    }


    /**
     * creates a new TransportProcessConfigBO by the given name, the process ID will be created by stripping empty characters;
     * if the process ID is already taken, then a number (starting with _1) will be appended
     * @param aDisplayname
     * @param aType TransportProcessConfigTypes
     * @return TransportProcessConfigBO
     */
    @Override
    public TransportProcessConfigBO createTransportProcessConfigBOByName(String aDisplayname, TransportProcessConfigTypes aType)
    {
        // Example: "Daily Upload" becomes "DailyUpload", or "DailyUpload_1" if that ID is taken; a
        // null name gives a null ID, which makes the whole call return null.
        String processID = createFreeProcessID(aDisplayname);
        TransportProcessConfigBO config = createTransportProcessConfigBO(processID, aType);
        // A null result means the ID was blank or already held by a configuration of another type,
        // so there is nothing to name.
        if(config != null)
        {
            config.setDisplayName(aDisplayname);
        }
        return config;
    }

    @Override
    public TransportProcessConfigBO createTransportProcessConfigBO(String aProcessID, TransportProcessConfigTypes aType)
    {
        if (StringUtils.isBlank(aProcessID))
        {
            return null;
        }
        TransportProcessConfigBO config = getTransportProcessConfigBOByProcessID(aProcessID, aType);
        // Together these checks create a PO only when nothing is stored under the ID. An existing
        // configuration of the same type is returned as it is, and one of another type leads to
        // null.
        if (config == null && getTransportProcessConfigBO(aProcessID) == null)
        {
            // The PO is created in the current configuration domain. Its type is stored as the
            // enum name, which is the string the mapper switches on when reading it back.
            TransportConfigurationPO transportConfigurationPO = factory.create(getConfigurationDomain());
            transportConfigurationPO.setConfigType(aType.name());
            transportConfigurationPO.setID(aProcessID);
            switch (aType)
            {
                case EMAIL:
                    config = new EmailTransportProcessConfigImpl(aProcessID, this.getContext(), transportConfigurationPO);
                    break;
                case FTP:
                    config = new FTPTransportProcessConfigImpl(aProcessID, this.getContext(), transportConfigurationPO);
                    break;
                case HTTP:
                    config = new HTTPTransportProcessConfigImpl(aProcessID, this.getContext(), transportConfigurationPO);
                    break;
                case SFTP:
                    config = new SFTPTransportProcessConfigImpl(aProcessID, this.getContext(), transportConfigurationPO);
                    break;
                // Any other type leaves config null, so the method returns null.
                default:
                    break;
            }
        }
        return config;
    }

    @Override
    public void delete(TransportProcessConfigBO aTransportProcessConfigBO)
    {
        // A null argument is ignored.
        if (aTransportProcessConfigBO != null)
        {
            // The business object is looked up again by process ID and current configuration
            // domain; one that is not found there is not removed.
            TransportConfigurationPO po = factory.getObjectByAlternateKey(
                            new TransportConfigurationPOAlternateKey(aTransportProcessConfigBO.getProcessID(), getConfigurationDomain().getUUID()));
            if (po != null)
            {
                // Removal goes by the PO's primary key (its UUID), not by the alternate key used
                // to find it.
                factory.remove(new TransportConfigurationPOKey(po.getUUID()));
            }
        }
    }

    private String createFreeProcessID(String displayName)
    {
        String result = null;
        // A null display name gives a null ID, and createTransportProcessConfigBO returns null for
        // a null ID.
        if (displayName == null)
        {
            return result;
        }
        // strip empty characters
        StringBuilder sb = new StringBuilder(displayName.length());
        // Drops every whitespace char, so a name made only of whitespace gives an empty ID, which
        // createTransportProcessConfigBO then rejects as blank.
        displayName.chars().forEach((i) -> {
            if (!Character.isWhitespace(i))
            {
                sb.append((char)i);
            }
        });
        result = sb.toString();
        // building appropriate id
        boolean found = false;
        int index = 1;
        // Stops at the first candidate with no PO in the current domain. Each suffix is appended
        // to the previous candidate: if "Feed" and "Feed_1" are both taken, the next candidate is
        // "Feed_1_2", not "Feed_2".
        while (!found)
        {
            
            TransportConfigurationPO config = factory.getObjectByAlternateKey(new TransportConfigurationPOAlternateKey(result,
                            getConfigurationDomain().getUUID()));
            found = (config == null);
            if (!found)
            {
                result = result + '_' + index;
                index++;
            }
        }
        return result;
    }
}
