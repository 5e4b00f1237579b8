/* Stand-in of the host server's import element of a business object: an element whose custom attributes
   become the object's. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBusinessObject extends Element
{
    /** The UUID of the business object, once known. */
    protected String uuid;

    /** The name of the domain of the business object. */
    protected String domainName;

    public String getUUID()
    {
        return uuid;
    }

    public void setUUID(String uuid)
    {
        this.uuid = uuid;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    /** Resets the element for the next XML element. */
    public void clear()
    {
        uuid = null;
        domainName = null;
        getCustomAttributes().clear();
    }
}
