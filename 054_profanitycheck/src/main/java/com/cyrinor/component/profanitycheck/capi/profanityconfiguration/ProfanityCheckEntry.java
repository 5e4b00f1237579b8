package com.cyrinor.component.profanitycheck.capi.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

/**
 * The ProfanityCheckEntry class represents a container for an single entry
 * to a profanity check config. All these entries are handled in
 * and linked to the ProfanityCheckConfiguration object.
 */
public interface ProfanityCheckEntry extends ExtensibleObject
{
    /**
     * Returns the entry itself. A entry is a line on the config. Its
     * separated from the others by an linebreak
     * @return entry itself.
     */
    public String getEntry();

    /**
     * Sets the entry text for this ProfanityCheckEntry.
     * @param entry the entry itself.
     */
    public void setEntry(String entry);

    /**
     * Return the uuid of the profanity check config of this entry.
     *
     * @return the profanity check config uuid
     */
    public String getProfanityCheckConfigurationUUID();


    /**
     * Sets the uuid of the profanity check config of this entry.
     *
     * @param uuid profanitycheck config uuid
     */
    public void setProfanityCheckConfigurationUUID(String uuid);


    /**
     * Return the type code of this white/black entry.
     * Default types are
     *
     * String start;
     * String contains;
     * String ends;
     *
     * @return the type code
     */
    public int getTypeCode();


    /**
     * Sets the type of profanitycheck entry.
     *
     * @param typeCode type of this profanity check
     */
    public void setTypeCode(int typeCode);


    /**
     * Return the position of this entry.
     *
     * @return the position
     */
    public float getPosition();

    /**
     * Sets the position of this profanity entry.
     *
     * @param position the position of this profanity entry
     */
    public void setPosition(float position);


    /**
     * Return whether this entry is case sensitive.
     *
     * true being case sensitive
     * false being case not sensitive
     *
     * @return the type entry
     */
    public boolean isCaseSensitive();


    /**
     * Sets whether this profanity entry is case sensitive.
     *
     * true being case sensitive
     * false being case not sensitive
     *
     * @param caseSensitive type entry is case sensitive or not
     */
    public void setCaseSensitive(boolean caseSensitive);


    /**
     * getProfanityCheckConfiguration
     * Returns the corresponding config that is assigned to this object.
     *
     * @return the config that is assigned to this object.
     */
    public ProfanityCheckConfiguration getProfanityCheckConfiguration();

    /**
     * setProfanityCheckConfiguration
     * Sets the config that is assigned to this object.
     *
     * @param profanityCheckConfiguration the config that is assigned to this object.
     */
    public void setProfanityCheckConfiguration(ProfanityCheckConfiguration profanityCheckConfiguration);
}
