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

    /** The UUID of the domain of the business object, once known. */
    protected String domainID;

    /** Whether the business object is to be removed rather than written. */
    protected boolean removeFromDatabase;

    public String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(String domainID)
    {
        this.domainID = domainID;
    }

    public boolean removeFromDatabase()
    {
        return removeFromDatabase;
    }

    public void setRemoveFromDatabase(boolean removeFromDatabase)
    {
        this.removeFromDatabase = removeFromDatabase;
    }

    /** Resets the element for the next XML element. */
    @Override
    public void clear()
    {
        uuid = null;
        domainName = null;
        domainID = null;
        removeFromDatabase = false;
        oca = -1;
        super.clear();
    }

    private int oca = -1;

    /** The optimistic control attribute that the object is to get when it is bulked (-1: none). */
    public void setOCA(int oca)
    {
        this.oca = oca;
    }

    public int getOCA()
    {
        return oca;
    }
}
