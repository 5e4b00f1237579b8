package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.Date;

/**
 * This class represents the XML element for the 'Pagelet - PageletEntryPoint Assignment' object
 * within the 'Page' context.
 * 
 */
public class ElementPageletPageletEntryPointAssignment extends ElementBusinessObject
{
    
    /**
     * The entry point side is named by ID, domain name and UUID. This differs from
     * ElementPageletEntryPointParent, which uses a domain ID.
     */
    private String pageletEntryPointID = null;
    
    private String pageletEntryPointDomainName = null;
    
    private String pageletEntryPointUUID = null;
    
    private String pageletID = null;
    
    private String pageletDomainName = null;
    
    private String pageletUUID = null;
    
    private Date validFrom = null;
    
    private Date validTo = null;
    
    /**
     * Assignments start online. Unless the online flag is set to false, the read element stays
     * true, and clear() resets it to true as well.
     */
    private boolean onlineflag = true;
    
    /**
     * A position of -1 means it was never set. clear() restores that value.
     */
    private double position = -1;
    
    /**
     * This field is declared after the others but is cleared first. toString() leaves it out.
     */
    private String pageletEntryPointResourceSet = null;

    /**
     * Returns the PageletEntryPoint Resource Set.
     * 
     * @return The PageletEntryPoint Resource Set.
     */
    public String getPageletEntryPointResourceSet()
    {
        return this.pageletEntryPointResourceSet;
    }

    /**
     * Sets the PageletEntryPoint Resource Set.
     * 
     * @param String resourceSet
     *            The PageletEntryPoint ResourceSet.
     */
    public void setPageletEntryPointResourceSet(String resourceSet)
    {
        this.pageletEntryPointResourceSet = resourceSet;
    }
    
    /**
     * Returns the PageletEntryPoint ID.
     * 
     * @return The PageletEntryPoint ID.
     */
    public String getPageletEntryPointID()
    {
        return this.pageletEntryPointID;
    }

    /**
     * Sets the PageletEntryPoint ID.
     * 
     * @param String pageletEntryPointID
     *            The PageletEntryPoint ID.
     */
    public void setPageletEntryPointID(String pageletEntryPointID)
    {
        this.pageletEntryPointID = pageletEntryPointID;
    }
    
    /**
     * Returns the PageletEntryPoint Domain Name.
     * 
     * @return The PageletEntryPoint Domain Name.
     */
    public String getPageletEntryPointDomainName()
    {
        return this.pageletEntryPointDomainName;
    }

    /**
     * Sets the PageletEntryPoint Domain Name.
     * 
     * @param String pageletEntryPointDomainName
     *            The PageletEntryPoint Domain Name.
     */
    public void setPageletEntryPointDomainName(String pageletEntryPointDomainName)
    {
        this.pageletEntryPointDomainName = pageletEntryPointDomainName;
    }
    
    /**
     * Returns the PageletEntryPoint UUID.
     * 
     * @return The PageletEntryPoint UUID.
     */
    public String getPageletEntryPointUUID()
    {
        return this.pageletEntryPointUUID;
    }

    /**
     * Sets the PageletEntryPoint UUID.
     * 
     * @param String pageletEntryPointUUID
     *            The PageletEntryPoint UUID.
     */
    public void setPageletEntryPointUUID(String pageletEntryPointUUID)
    {
        this.pageletEntryPointUUID = pageletEntryPointUUID;
    }
    
    /**
     * Returns the Pagelet ID.
     * 
     * @return The Pagelet ID.
     */
    public String getPageletID()
    {
        return pageletID;
    }

    /**
     * Sets the Pagelet ID.
     * 
     * @param String pageletID
     *            The Pagelet ID.
     */
    public void setPageletID(String pageletID)
    {
        this.pageletID = pageletID;
    }
    
    /**
     * Returns the Pagelet Domain Name.
     * 
     * @return The Pagelet domain name.
     */
    public String getPageletDomainName()
    {
        return pageletDomainName;
    }

    /**
     * Sets the Pagelet domain name.
     * 
     * @param String pageletDomainName
     *            The Pagelet domain name.
     */
    public void setPageletDomainName(String pageletDomainName)
    {
        this.pageletDomainName = pageletDomainName;
    }
    
    /**
     * Returns the Pagelet UUID.
     * 
     * @return The Pagelet UUID.
     */
    public String getPageletUUID()
    {
        return pageletUUID;
    }

    /**
     * Sets the Pagelet UUID.
     * 
     * @param String pageletUUID
     *            The Pagelet UUID.
     */
    public void setPageletUUID(String pageletUUID)
    {
        this.pageletUUID = pageletUUID;
    }

    /**
     * Returns the valid from.
     * 
     * @return The valid from.
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the valid from.
     * 
     * @param Date validFrom
     *            The valid from.
     */
    public void setValidFrom(Date validFrom)
    {
        this.validFrom = validFrom;
    }

    /**
     * Returns the valid to.
     * 
     * @return The valid to.
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the valid to.
     * 
     * @param Date validTo
     *            The valid to.
     */
    public void setValidTo(Date validTo)
    {
        this.validTo = validTo;
    }

    /**
     * Returns online flag.
     * 
     * @return The online flag.
     */
    public boolean isOnlineflag()
    {
        return onlineflag;
    }

    /**
     * Sets the online flag.
     * 
     * @param boolean onlineflag
     *            The online flag.
     */
    public void setOnlineflag(boolean onlineflag)
    {
        this.onlineflag = onlineflag;
    }
    
    /**
     * Returns the position.
     * 
     * @return The position.
     */
    public double getPosition()
    {
        return position;
    }

    /**
     * Sets the position.
     * 
     * @param double position
     *            The Position.
     */
    public void setPosition(double position)
    {
        this.position = position;
    }

    /**
     * Enables the garbage collection.
     */
    @Override
    public void clear()
    {
        // Each field is reset to its declared default, including onlineflag back to true and
        // position back to -1, so a reused instance starts in the same state as a new one.
        pageletEntryPointResourceSet = null;
        pageletEntryPointID = null;
        pageletEntryPointDomainName = null; 
        pageletEntryPointUUID = null;
        pageletID = null;
        pageletDomainName = null;
        pageletUUID = null;
        validFrom = null;
        validTo = null;
        onlineflag = true;
        position = -1;
        super.clear();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#toString()
     */
    @Override
    public String toString()
    {
        // The resource set is not printed, so two assignments that differ only there give the same
        // text.
        return "ElementPageletPageletEntryPointAssignment [" 
                 + "onlineflag=" + onlineflag 
                 + ", pageletDomainName=" + pageletDomainName 
                 + ", pageletEntryPointDomainName=" + pageletEntryPointDomainName 
                 + ", pageletEntryPointID="
                 + pageletEntryPointID + ", pageletEntryPointUUID=" + pageletEntryPointUUID 
                 + ", pageletID="
                 + pageletID + ", pageletUUID=" + pageletUUID 
                 + ", position="
                 + position + ", validFrom=" + validFrom 
                 + ", validTo=" + validTo + "]";
    }

    /**
     * Returns the class name.
     * 
     * @return The class name.
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

}
