/* Stand-in of the host server's import element of a business object: an element whose custom attributes
   become the object's; it knows the UUID, domain and optimistic control attribute (OCA) of its persistent
   object, and whether the object's old content is to be removed from the database first. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBusinessObject extends Element
{
    protected String uuid;
    protected String domainID;
    protected String domainName;
    private int oca = -1;
    protected boolean removeFromDatabase;

    public String getUUID()
    {
        return uuid;
    }

    public void setUUID(String uuid)
    {
        this.uuid = uuid;
    }

    public String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(String domainID)
    {
        this.domainID = domainID;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public int getOCA()
    {
        return oca;
    }

    /** The optimistic control attribute that the object is to get when it is bulked (-1: none). */
    public void setOCA(int oca)
    {
        this.oca = oca;
    }

    public boolean removeFromDatabase()
    {
        return removeFromDatabase;
    }

    public void setRemoveFromDatabase(boolean removeFromDatabase)
    {
        this.removeFromDatabase = removeFromDatabase;
    }

    @Override
    public void clear()
    {
        uuid = null;
        domainID = null;
        domainName = null;
        oca = -1;
        removeFromDatabase = false;
        super.clear();
    }
}
