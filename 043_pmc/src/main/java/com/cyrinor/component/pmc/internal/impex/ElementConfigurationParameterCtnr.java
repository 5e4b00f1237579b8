package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;

import java.util.ArrayList;
import java.util.List;

/**
 * XML element object. Container for one or more ConfigurationParameters.
 */
public abstract class ElementConfigurationParameterCtnr extends ElementBusinessObject
{
    /**
     * The list is created once and never replaced, so clear() empties it in place and callers
     * holding the returned reference see later additions.
     */
    protected final List<ElementConfigurationParameter> configurationParameters;
    protected XMLLocalizedElement displayName = null;
    protected XMLLocalizedElement description = null;
    protected String definitionName = null;

    /**
     * Default constructor that initializes the internal field.
     */
    public ElementConfigurationParameterCtnr()
    {
        // Display name and description start as empty objects, so clear() can call clear() on them
        // without a null check unless a setter has stored null.
        configurationParameters = new ArrayList<>();
        displayName = new XMLLocalizedElement();
        description = new XMLLocalizedElement();
    }

    /**
     * Gets the configuration parameters
     * 
     * @return configuration parameters related to this element
     */
    public List<ElementConfigurationParameter> getConfigurationParameters()
    {
        // Returns the live list, not a copy; changes made by the caller alter this element
        // directly.
        return configurationParameters;
    }

    /**
     * Adds a new configuration parameter
     * 
     * @param element
     *            new element
     */
    public void addConfigurationParameter(ElementConfigurationParameter element)
    {
        // No null or duplicate check; the same parameter may be added twice and is kept twice.
        configurationParameters.add(element);
    }

    /**
     * Gets the localized display name
     * 
     * @return LocalizedElement related to this element
     */
    public XMLLocalizedElement getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the localized display name
     * 
     * @param newLocalizedElement
     *            element to set
     */
    public void setDisplayName(XMLLocalizedElement newLocalizedElement)
    {
        // Replaces the object that clear() later empties; passing null here makes clear() throw a
        // NullPointerException.
        displayName = newLocalizedElement;
    }

    /**
     * Gets the localized description
     * 
     * @return LocalizedElement related to this element
     */
    public XMLLocalizedElement getDescription()
    {
        return description;
    }

    /**
     * Sets the localized description
     * 
     * @param newLocalizedElement
     *            element to set
     */
    public void setDescription(XMLLocalizedElement newLocalizedElement)
    {
        // Passing null here makes clear() throw a NullPointerException, as with the display name.
        description = newLocalizedElement;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        // Localized values are emptied in place rather than replaced, keeping any reference handed
        // out by the getters valid.
        displayName.clear();
        description.clear();
        configurationParameters.clear();

        definitionName = null;

        // Subclass state is reset before the inherited fields, so subclasses calling super.clear()
        // last keep this order.
        super.clear();
    }

    /**
     * Gets the name of the definition.
     * 
     * @return the definition name.
     */
    public String getDefinitionName()
    {
        return definitionName;
    }

    /**
     * Sets the name of the business object definition.
     * 
     * @param definitionName
     *            the name to set
     */
    public void setDefinitionName(String definitionName)
    {
        this.definitionName = definitionName;
    }


}
