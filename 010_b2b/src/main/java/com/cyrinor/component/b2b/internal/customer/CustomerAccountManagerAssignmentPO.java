package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;

/**
 * Persistent assignment of an account manager profile to a customer, keyed by the pair of profile
 * ID and customer ID.
 */
public class CustomerAccountManagerAssignmentPO extends ORMObject
{

    /**
     * These descriptors stay null until CustomerAccountManagerAssignmentPOFactory is constructed,
     * and every accessor depends on them.
     */
    public static AttributeDescription customerIDAttribute = null;

    public static AttributeDescription profileIDAttribute = null;
    public static AttributeDescription ocaAttribute = null;

    /**
     * Constructor takes given arguments.
     *
     * @param factory the given factory for the typed representation
     * @param key the ORMObjectKey for the given ORMObject
     */
    public CustomerAccountManagerAssignmentPO(ORMObjectFactory factory, CustomerAccountManagerAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name (for factory look up)
     *
     * @return the name of the runtime class
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loading means re-reading the state from the persistence layer.
     */
    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        // template method
    }

    /**
     * Accessor for customerID attribute
     *
     * @return attribute value
     */
    public String getCustomerID()
    {
        // A missing customer ID reads as an empty string, never null.
        String result = (String)this.getAttributeValue(customerIDAttribute);

        return (result != null) ? result : "";
    }

    /**
     * Accessor for profileID attribute
     *
     * @return attribute value
     */
    public String getProfileID()
    {
        String result = (String)this.getAttributeValue(profileIDAttribute);

        return (result != null) ? result : "";
    }

    /**
     * Accessor for oca attribute
     *
     * @return attribute value
     */
    public int getOca()
    {
        // A null oca is reported as 0; getOcaNull tells that case apart from a stored 0.
        Integer result = (Integer)this.getAttributeValue(ocaAttribute);

        return (result != null) ? result : 0;
    }

    /**
     * Modifier for oca attribute; does nothing.
     *
     * @param aValue attribute value
     */
    public void setOca(int aValue)
    {
    }

    /**
     * Returns <code>true</code> if the attribute value is null
     *
     * @return <code>true</code> if the attribute value is null; <code>false</code>
     *     otherwise.
     */
    public boolean getOcaNull()
    {
        return (this.getAttributeValue(ocaAttribute) == null);
    }

    /**
     * Null flag modifier for oca attribute; does nothing.
     *
     * @param aFlag ignored
     */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * Accessor for customer attribute
     *
     * @return the referenced customer
     */
    public CustomerPO getCustomer()
    {
        // Resolves the customer through its factory on each call, without caching; with an empty
        // customer ID the lookup uses an empty key.
        CustomerPOFactory factory = (CustomerPOFactory)(Object)NamingMgr.getInstance().lookupFactory(CustomerPO.class);
        return factory.getObjectByPrimaryKey(new CustomerPOKey(this.getCustomerID()));
    }

    /**
     * Accessor for profile attribute
     *
     * @return the referenced profile
     */
    public BasicProfilePO getProfile()
    {
        // Resolves the profile on each call, in the same way as getCustomer.
        BasicProfilePOFactory factory = (BasicProfilePOFactory)(Object)NamingMgr.getInstance()
                        .lookupFactory(BasicProfilePO.class);
        return factory.getObjectByPrimaryKey(new BasicProfilePOKey(this.getProfileID()));
    }

}
