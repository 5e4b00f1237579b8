package com.cyrinor.component.pmc.internal.impex;

/**
 * This class represents the XML element for the 'PageletUser' object within the 'Page' context.
 * Note: this is a class which is only used internally.
 * 
 */
public class ElementPageletUser
{
    /**
     * This class has no superclass, unlike its siblings. It is only a holder for the two strings
     * handed to the constructor.
     */
    private String businessPartnerNo = null;

    private String domain = null;

    /**
     * Creates a new instance of {@link ElementPageletUser}.
     */
    public ElementPageletUser(String businessPartnerNo, String domain)
    {
        this.businessPartnerNo = businessPartnerNo;
        this.domain = domain;
    }

    /**
     * Returns the business partner no.
     * 
     * @return The business partner no.
     */
    public String getBusinessPartnerNo()
    {
        return this.businessPartnerNo;
    }

    /**
     * Returns the domain of the XML object.
     * 
     * @return The domain.
     */
    public String getDomain()
    {
        return this.domain;
    }

    /**
     * Enables the garbage collection.
     */
    public void clear()
    {
        // clear() nulls both fields. Because there are no setters, a cleared instance cannot be
        // filled again and stays empty.
        businessPartnerNo = null;
        domain = null;
    }
}
