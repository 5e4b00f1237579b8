package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.internal.user.impex.ElementBasicAddress;
import com.cyrinor.beehive.core.internal.user.impex.ElementUser;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Element representing import / export data for orm customer.
 * 
 */
public class ElementCustomer extends ElementBusinessObject
{
    /** Name of the class this element exports/imports */
    protected static final String customerClassName = CustomerPO.class.getName();
    
    /** ImportExport data elements */
    private boolean oldFormat;
    private String customerNo;
    private String customerTypeID;
    private String companyName;
    private String companyName2;
    private String description;
    private String taxationID;
    private String industry;
    private Boolean enabled;
    private String approvalStatus;
    private boolean erasable;
    private ElementBasicAddress preferredShipTo;
    private ElementBasicAddress preferredInvoiceTo;
    private ElementUsers users = new ElementUsers();

    /**
     * Five address elements are created up front and handed out by createAddress; clear() resets
     * them in place, so the same instances are reused for every customer parsed with this element.
     */
    private final ElementBasicAddress[] addressPool = new ElementBasicAddress[5];    
    /**
     * Holds only the addresses passed to addAddress; an address obtained from createAddress is not
     * listed here until it is added.
     */
    private List<ElementBasicAddress> addresses;
    /**
     * Index of the next unused pooled address, from 0 to addressPool.length; at the length,
     * createAddress falls back to fresh objects.
     */
    private int idxAddressPool;

    private ElementUser customerProfileUser;
    private CustomerBO customerBO;
    private CustomerPO customerPO;
    
    /**
     * Constructor.
     */
    public ElementCustomer()
    {
        // Create standard address items in advance.
        for (int i = 0; i < addressPool.length; i++)
        {
            addressPool[i] = new ElementBasicAddress();
        }
        
        addresses = new ArrayList<ElementBasicAddress>(addressPool.length);
        idxAddressPool = 0;
    }
    
    /**
     * This method is used to clear all element data informations.
     * It is called after the element data is imported/exported and must
     * be ready to parse the next import file.
     */
    @Override
    public void clear()
    {
        // Parent state is cleared first, then every field goes back to the value a newly parsed
        // customer expects.
        super.clear();
        
        // reset all properties to their initial values
        oldFormat        = false;
        customerNo       = null;
        customerTypeID   = null;
        companyName      = null;
        companyName2     = null;
        description      = null;
        taxationID       = null;
        industry         = null;
        enabled          = null;
        approvalStatus   = null;
        // erasable starts as true, not false, so a customer counts as erasable unless the
        // delete-mode check sets it otherwise.
        erasable         = true;
        customerBO       = null;
        customerPO       = null;
        preferredShipTo  = null;
        preferredInvoiceTo = null;
        // Dropping the cached profile user makes getCustomerProfileUser search the next customer's
        // users again.
        customerProfileUser = null;

        users.clear();
        // The list is emptied but keeps its instances reachable nowhere else; pooled addresses are
        // reset below rather than recreated.
        addresses.clear();

        for (int i = 0; i < addressPool.length; i++)
        {
            addressPool[i].clear();
        }
        // Rewinding the index lets the next customer reuse the five pooled addresses from the
        // start.
        idxAddressPool = 0;
    }
    
    /**
     * Defines if this element is based on the old user export format 
     * @param oldFormat - <code>true</code> indicates element is using the old format, 
     *                    <code>false</code> indicates new customer format 
     */
   public void setOldFormat(boolean oldFormat) 
   {
       this.oldFormat = oldFormat;
   }

   /**
    * Determines if this element is based on the old user export format 
    * @return <code>true</code> indicates element is using the old format, 
    *         <code>false</code> indicates new customer format 
    */
   public boolean isOldFormat() 
   {
       return this.oldFormat;
   }
    
    /**
     * Defines the customer ID
     * @param customerNo - customer no
     */
    public void setCustomerNo(String customerNo)
    {
        this.customerNo = customerNo;
    }
    
    /**
     * Returns the customer ID
     * @return customer ID
     */
    public String getCustomerNo()
    {
        return customerNo;
    }
    
    /**
     * Defines the customerType ID. Known ids for out of the box customer types 
     * are available via the enum  {@link com.cyrinor.component.customer.capi.customertype.StandardCustomerTypeIDEnum}
     * 
     * @param customerTypeID - customerType id
     */
    public void setCustomerTypeID(String customerTypeID)
    {
        this.customerTypeID = customerTypeID;
    }
   
    /**
     * Returns the customerType ID
     * @return customerType ID
     */
    public String getCustomerTypeID()
    {
        return customerTypeID;
    }
    
    /**
     * Users are collected in order; the first one is what the old-format handling treats as the
     * source of profile attributes.
     */
    public void addUser(ElementUser elementUser)
    {
        users.addUser(elementUser);
    }
    
    /**
     * Checks if the given user is the customer profile user.
     * 
     * @param elementUser the user to check
     * @return true if the user is the customer profile, 
     *         false otherwise
     */
    public boolean isCustomerProfileUser(ElementUser elementUser)
    {
        // The business partner number takes precedence; the ID is used only when the number is
        // null. If both are null this throws a NullPointerException.
        String bpNo = (elementUser.getBusinessPartnerNo() == null) ? elementUser.getBusinessPartnerNoID() : elementUser.getBusinessPartnerNo();
        return bpNo.equals(customerNo);
    }
    
    /**
     * Returns the user whose business partner number matches customerNo, or null if none matches.
     * The result is cached until clear() or a later successful search.
     */
    public ElementUser getCustomerProfileUser()
    {
        // If not already determined, detect the user relating to the customer.
        if (customerProfileUser == null)
        {
            // The loop does not stop at a match, so when several users match, the last one wins.
            for (ElementUser elementUser : getElementUsers().getUsers())
            {
                if (isCustomerProfileUser(elementUser))
                {
                    customerProfileUser = elementUser;
                }
            }
        }

        // Return user relating to the customer.
        return customerProfileUser;
    }
    
    public ElementUsers getElementUsers()
    {
        return users;
    }
    
    /**
     * Defines the <code>CustomerBO</code> 
	 * 
     * @param customerBO the <code>CustomerBO</code> 
     */
    public void setCustomer(CustomerBO customerBO)
    {
        // The persistent customer is derived from the business object here, so getCustomerPO stays
        // consistent with getCustomer; passing null resets both.
        this.customerBO = customerBO;
        if (null != customerBO)
        {
            // Assumes every CustomerBO carries a PersistentObjectBOExtension whose persistent
            // object is a CustomerPO; otherwise the cast fails.
            PersistentObjectBOExtension ex = customerBO.getExtension(PersistentObjectBOExtension.class);
            customerPO = (CustomerPO)ex.getPersistentObject();
        }
        else
        {
            customerPO = null;
        }
    }
    
    /**
     * Returns the <code>CustomerBO</code>
     * 
     * @return the <code>CustomerBO</code> 
     */
    public CustomerBO getCustomer()
    {
        return customerBO;
    }
    
    /**
     * Set the company name.
     *
     * @param companyName the company name
     */
    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    /**
     * Returns the company name.
     *
     * @return the company name.
     */
    public String getCompanyName()
    {
        return this.companyName;
    }

    /**
     * Set the company name2.
     *
     * @param companyName2 the company name 2
     */
    public void setCompanyName2(String companyName2)
    {
        this.companyName2 = companyName2;
    }

    /**
     * @return the company name2
     */
    public String getCompanyName2()
    {
        return this.companyName2;
    }
    
    /**
     * Set the description attribute.
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * Returns the description.
     * @return the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set the taxationID attribute.
     * @param taxationID
     */
    public void setTaxationID(String taxationID)
    {
        this.taxationID = taxationID;
    }
    
    /**
     * Returns the taxationID.
     * @return the taxationID.
     */
    public String getTaxationID()
    {
        return taxationID;
    }

    /**
     * Set the industry attribute.
     * @param industry
     */
    public void setIndustry(String industry)
    {
        this.industry = industry;
    }
    
    /**
     * Returns the industry.
     * @return the industry.
     */
    public String getIndustry()
    {
        return industry;
    }
    
    /**
     * Set the enabled attribute.
     * @param enabled the enabled
     */
    public void setEnabled(String enabled)
    {
        // Only the exact string "1" enables; null, "true", "0" or anything else stores FALSE,
        // never null.
        if ("1".equals(enabled))
        {
            this.enabled = Boolean.TRUE;
        }
        else 
        {
            this.enabled = Boolean.FALSE;
        }
    }
    
    /**
     * Set the enabled attribute.
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled)
    {
        // Unlike the field default after clear(), both setters always leave enabled non-null.
        this.enabled = enabled ? Boolean.TRUE : Boolean.FALSE;
    }
    
    /**
     * Returns the enabled attribute.
     * @return the enabled attribute
     */
    public Boolean getEnabled()
    {
        return this.enabled;
    }
    
    /**
     * Returns the approvalstatus attribute.
     * @return the approvalstatus attribute
     */
    public String getApprovalStatus()
    {
        return this.approvalStatus;
    }
    
    /**
     * Set the approvalstatus attribute.
     * @param approvalStatus the approvalStatus
     */
    public void setApprovalStatus(String approvalStatus)
    {
        this.approvalStatus = approvalStatus;
    }

    /**
     * Gets the erasable flag of this element.
     * @return the erasable flag
     */
    public boolean isErasable()
    {
        return erasable;
    }

    /**
     * Sets the erasable flag of this element.
     * @param erasable
     */
    public void setErasable(boolean erasable)
    {
        this.erasable = erasable;
    }

    /**
     * Returns the name of the orm customer class this element exports/imports
     * @return Class name of orm customer.
     */
    @Override
    public String getClassName()
    {
        return customerClassName;
    }

    /**
     * Creates a new {@link ElementBasicAddress}.
     * @return new {@link ElementBasicAddress}
     */
    public ElementBasicAddress createAddress()
    {
        // Pre-created object?
        if (idxAddressPool < addressPool.length)
        {
            // Post-increment hands out the current slot and advances, e.g. index 4 returns the
            // fifth pooled object and moves the index to 5, after which new objects are created.
            return (addressPool[idxAddressPool++]);
        }
        
        // No, create new object.
        return (new ElementBasicAddress());
    }

    /**
     * Adds the given element address to the element data object.
     * @param elementAddress - the address to be added.
     */
    public void addAddress(ElementBasicAddress elementAddress)
    {
        addresses.add(elementAddress);
    }
    
    /**
     * Returns a list of all addresses which are part of the customer.
     * @return a list of addresses
     */
    public List<ElementBasicAddress> getAddresses()
    {
        // The live internal list is returned, so callers see later additions and clear().
        return addresses;
    }
    
    /**
     * Returns the pointer to the preferred InvoiceTo address.
     * @return the preferred InvoiceTo address
     */
    public ElementBasicAddress getPreferredInvoiceTo()
    {
        return preferredInvoiceTo;
    }

    /**
     * Sets the pointer to the preferred InvoiceTo address.
     * @param preferredInvoiceTo the preferred InvoiceTo address
     */
    public void setPreferredInvoiceTo(ElementBasicAddress preferredInvoiceTo)
    {
        this.preferredInvoiceTo = preferredInvoiceTo;
    }
    
    /**
     * Returns the pointer to the preferred ShipTo address.
     * @return the preferred ShipTo address
     */
    public ElementBasicAddress getPreferredShipTo()
    {
        return preferredShipTo;
    }

    /**
     * Sets the pointer to the preferred ShipTo address.
     * @param preferredShipTo the preferred ShipTo address
     */
    public void setPreferredShipTo(ElementBasicAddress preferredShipTo)
    {
        this.preferredShipTo = preferredShipTo;
    }

    /**
     * @return the customerPO
     */
    public CustomerPO getCustomerPO()
    {
        return customerPO;
    }
}
