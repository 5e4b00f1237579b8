package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.orm.internal.orm.CompanyProfilePO;
import com.cyrinor.component.customer.orm.internal.orm.CompanyProfilePOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import java.util.Date;
import java.util.Objects;

/**
 * This class implements the extension {@link CustomerBOCompanyCustomerExtension} for {@link ORMCustomerBOImpl}.
 * This class acts as a decorator for the {@link CompanyProfilePO}
 */
public class ORMCustomerBOCompanyCustomerExtensionImpl extends AbstractBusinessObjectExtension<ORMCustomerBOImpl>
                implements CustomerBOCompanyCustomerExtension<ORMCustomerBOImpl>
{
    /**
     * May be null until the customer has been persisted; the creation listener then fills it in,
     * and until then every getter and setter fails.
     */
    private CompanyProfilePO companyProfilePO;

    /**
     * @param extensionID is the extension ID for theCompanyCustomer
     * @param extendedObject is the baseObject for a Business Object
     */
    public ORMCustomerBOCompanyCustomerExtensionImpl(String extensionID, ORMCustomerBOImpl extendedObject)
    {
        super(extensionID, extendedObject);

        CustomerPO customerPO = extendedObject.getPersistentObject();
        this.companyProfilePO = customerPO.getCustomerCompanyProfile();

        // create a listener for the eventually create new object.
        getExtendedObject().addListener(new BusinessObjectListener<ORMCustomerBOImpl>()
        {
            @Override
            public void objectCreated(ORMCustomerBOImpl businessObject)
            {
                // This is triggered after the customer has been created persistently.
                // If there is no company profile yet, this extension creates a blank one.

                if (companyProfilePO == null)
                {
                    // get a company profile factory to create it linked with the current customer object
                    CustomerPO customerPO = businessObject.getPersistentObject();
                    // The profile is created with the customer's domain, customer number and the
                    // current time as creation date, and it is linked to the customer.
                    CompanyProfilePOFactory companyProfileFactory = (CompanyProfilePOFactory)NamingMgr.getInstance()
                                    .lookupFactory(CompanyProfilePO.class);
                    companyProfilePO = companyProfileFactory.create(customerPO.getDomain(), customerPO.getCustomerNo(),
                                    new Date(), customerPO);
                }
            }

            @Override
            public void objectChanged(ORMCustomerBOImpl businessObject)
            {

            }

            @Override
            public void objectDeleting(ORMCustomerBOImpl businessObject)
            {

            }
        });
    }

    public String getTaxationID()
    {
        return companyProfilePO.getTaxationID();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension#setTaxationID(java.lang.String)
     */
    @Override
    public void setTaxationID(String taxationID)
    {
        companyProfilePO.setTaxationID(taxationID);
    }

    public String getCompanyName()
    {
        return companyProfilePO.getCompanyName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension#setCompanyName(java.lang.String)
     */
    @Override
    public void setCompanyName(String companyName)
    {
        // precondition
        Objects.requireNonNull(companyName, "Company cannot be null!");

        companyProfilePO.setCompanyName(companyName);
    }

    public String getName()
    {
        return getCompanyName();
    }

    public Date getCreationDate()
    {
        return companyProfilePO.getCreationDate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension#setCompanyName2(java.lang.String)
     */
    @Override
    public void setCompanyName2(String companyName2)
    {
        companyProfilePO.setCompanyName2(companyName2);
    }

    public String getCompanyName2()
    {
        return companyProfilePO.getCompanyName2();
    }

    public String getIndustry()
    {
        return companyProfilePO.getIndustry();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension#setIndustry(java.lang.String)
     */
    @Override
    public void setIndustry(String industry)
    {
        companyProfilePO.setIndustry(industry);
    }

    public String getDescription()
    {
        return companyProfilePO.getDescription();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description)
    {
        companyProfilePO.setDescription(description);
    }

    public boolean isActive()
    {
        // The stored flag is "disabled", so active is its inverse; setActive writes the negation.
        return !companyProfilePO.isDisabled();
    }

    @Override
    public void setActive(boolean flag)
    {
        companyProfilePO.setDisabled(!flag);
    }
}
