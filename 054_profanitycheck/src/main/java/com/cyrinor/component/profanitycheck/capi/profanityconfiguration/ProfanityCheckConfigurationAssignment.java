package com.cyrinor.component.profanitycheck.capi.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

/**
 * This class represents a container for a single assignment for the
 * profanity check. It connects a domain and locale with a
 * profanity check config.
 */
public interface ProfanityCheckConfigurationAssignment extends ExtensibleObject
{
    /**
     * Returns the locale ID of this assignment.
     *
     * @return the locale ID of this assignment
     */
    public String getLocaleID();

    /**
     * Sets the locale ID for this assignment.
     *
     * @param localeID ID of the locale for this assignment
     */
    public void setLocaleID(String localeID);

    /**
     * Return the domain ID of this assignment object.
     *
     * @return the domain UUID
     */
    public String getDomainID();


    /**
     * Key on a ProfanityCheckConfiguration that is assigned to this object.
     *
     * @return key on a ProfanityCheckConfiguration that is assigned to this object.
     */
    public String getProfanityCheckConfigurationUUID();

    /**
     * Sets the key on a ProfanityCheckConfiguration that is assigned to this object.
     *
     * @param uuid key on a ProfanityCheckConfiguration that is assigned to this object.
     */
    public void setProfanityCheckConfigurationUUID(String uuid);

    /**
     * getProfanityCheckConfigurationID
     *	Id of the ProfanityCheckConfiguration that is assigned to this object.
     *
     * @return id of the ProfanityCheckConfiguration that is assigned to this object.
     */
    public String getProfanityCheckConfigurationID();

    /**
     * setProfanityCheckConfigurationID
     *	Id of the ProfanityCheckConfiguration that is assigned to this object.
     *
     * @param id id of the ProfanityCheckConfiguration that is assigned to this object.
     */
    public void setProfanityCheckConfigurationID(String id);
    /**
     * getProfanityCheckConfiguration
     * Returns the corresponding config that is assigned to this object.
     *
     * @return the config that is assigned to this object.
     */
    public ProfanityCheckConfiguration getProfanityCheckConfiguration();
}
