package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * The import element of one configuration parameter of a container: its name, definition and type,
 * and its values as the custom attribute of its name.
 */
public class ElementConfigurationParameter extends ElementBusinessObject
{
    private String name;
    private String definitionName;
    private String domainID;
    /**
     * Zero until setTypeCode is called; transformConfigurationParameters never sets it.
     */
    private int typeCode;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDefinitionName()
    {
        return definitionName;
    }

    public void setDefinitionName(String definitionName)
    {
        this.definitionName = definitionName;
    }

    public String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(String domainID)
    {
        this.domainID = domainID;
    }

    /** The custom attribute type of the values. */
    public int getTypeCode()
    {
        return typeCode;
    }

    public void setTypeCode(int typeCode)
    {
        this.typeCode = typeCode;
    }

    @Override
    public String toString()
    {
        // Shows only name, definition name and the inherited UUID; domain ID and type code are
        // left out.
        return "ElementConfigurationParameter [name=" + name + ", definitionName=" + definitionName + ", uuid=" + uuid + "]";
    }
}
