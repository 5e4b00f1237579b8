package com.cyrinor.component.pmc.internal.migration.cms.enums;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.Properties;

/**
 * This enumeration lists all operations supported by the migration tool.
 */
public enum Operation
{

    /**
     * Adds a new instance of the resource type to the given domain
     */
    ADD
    {

        @Override
        public boolean perform(DefinitionType definitionType, Properties properties, Domain domain)
        {
            try
            {
                // Only configuration parameters and page entry points can be added. Other types
                // fall through to default and still report success.
                switch (definitionType)
                {
                    case CONFIGURATION_PARAMETER:
                    case PAGE_ENTRY_POINT:
                    {
                        Logger.debug(this, "Performing operation {} for definition type {} in domain {}.",
                                        getReadableName(), definitionType.getReadableName(), domain.getDomainName());
                        definitionType.add(properties, getPropertyPrefix(definitionType), domain);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                // True means only that no exception was thrown, not that anything was changed.
                return true;
            }
            catch (Exception e)
            {
                Logger.error(this, "Operation {} failed. Definition type {} in domain {} could not be migrated. "
                                + "Exception follows.", getReadableName(), definitionType.getReadableName(),
                                domain.getDomainName(), e);
                return false;
            }
        }
    },
    /**
     * Changes resources of the given resource type in the given domain
     */
    CHANGE
    {

        @Override
        public boolean perform(DefinitionType definitionType, Properties properties, Domain domain)
        {
            try
            {
                // Slot inclusions can be changed but not removed, and content entry point
                // extensions can only be removed. The supported cases differ for each operation.
                switch (definitionType)
                {
                    case CONFIGURATION_PARAMETER:
                    case PAGE_ENTRY_POINT:
                    case SLOT:
                    case SLOT_INCLUSION:
                    case PAGELET:
                    {
                        Logger.debug(this, "Performing operation {} for definition type {} in domain {}.",
                                        getReadableName(), definitionType.getReadableName(), domain.getDomainName());
                        definitionType.change(properties, getPropertyPrefix(definitionType), domain);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                return true;
            }
            catch (Exception e)
            {
                Logger.error(this, "Operation {} failed. Definition type {} in domain {} could not be migrated. "
                                + "Exception follows.", getReadableName(), definitionType.getReadableName(),
                                domain.getDomainName(), e);
                return false;
            }
        }
    },
    /**
     * Removes resources of the given resource type in the given domain
     */
    REMOVE
    {

        @Override
        public boolean perform(DefinitionType definitionType, Properties properties, Domain domain)
        {
            try
            {
                switch (definitionType)
                {
                    case CONFIGURATION_PARAMETER:
                    case PAGE_ENTRY_POINT:
                    case SLOT:
                    case PAGELET:
                    case CONTENT_ENTRY_POINT_EXTENSION:
                    {
                        Logger.debug(this, "Performing operation {} for definition type {} in domain {}.",
                                        getReadableName(), definitionType.getReadableName(), domain.getDomainName());
                        definitionType.remove(properties, getPropertyPrefix(definitionType), domain);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                return true;
            }
            catch (Exception e)
            {
                Logger.error(this, "Operation {} failed. Definition type {} in domain {} could not be migrated. "
                                + "Exception follows.", getReadableName(), definitionType.getReadableName(),
                                domain.getDomainName(), e);
                return false;
            }
        }
    };

    /**
     * Returns the name of the operation, which is the lower case version of the enumerated value.
     * 
     * @return the name of the operation
     */
    public String getName()
    {
        // Relies on the default locale of the JVM. With constant names like ADD this yields "add",
        // which is used inside property keys.
        return name().toLowerCase();
    }

    /**
     * Returns a human readable name of the operation
     * 
     * @return a human readable name of the operation
     */
    public String getReadableName()
    {
        // Used only in log messages. Underscores become spaces.
        return name().toLowerCase().replace("_", " ");
    }

    /**
     * Returns the prefix of properties valid for the operation and the resource.
     * 
     * @param definitionType
     *            the resource of interest.
     * @return the prefix of properties valid for operation and resource
     */
    public String getPropertyPrefix(DefinitionType definitionType)
    {
        // For example, a type named "slot" with CHANGE gives "slot.change." as the prefix, which
        // then selects the matching keys in properties.
        return definitionType.getName() + "." + getName() + ".";
    }

    /**
     * Runs the operation for the given resource
     * 
     * @param definitionType
     *            the resource of interest
     * @param properties
     *            properties defining the operation
     * @param domain
     *            the domain the operation is to be done in
     * 
     * @return whether the operation was successful
     */
    public abstract boolean perform(DefinitionType definitionType, Properties properties, Domain domain);
}
