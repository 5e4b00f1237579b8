package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Object class for persistent PO 'CustomerBasicProfileAssignmentPO'
 */
public class CustomerBasicProfileAssignmentPO extends ORMObject
{

	/**
	 * Attribute for the persistent attribute customerID
	 */
	public static AttributeDescription customerIDAttribute = null;

	/**
	 * Attribute for the persistent attribute profileID
	 * 
	 * ********
	 * ID of the basic profile.
	 * ********
	 */
	public static AttributeDescription profileIDAttribute = null;

	/**
	 * Attribute for the persistent attribute oca
	 * 
	 * read-only-attribute
	 */
	public static AttributeDescription ocaAttribute = null;

	/**
	 * Relation for the persistent relation customer
     * 
     * ********
     * Customer to which this basic profile assignment 
     * record refers.
     * ********
	 */
	public static RelationDescription customerRelation = null;



	/**
	 * Creates an object directly. Used internally by OM only.
	 * 
	 * @param factory factory creating the object
	 * @param key primary key for the object
	 */
	public CustomerBasicProfileAssignmentPO(ORMObjectFactory factory, CustomerBasicProfileAssignmentPOKey key)
	{
		// This class extends ORMObject directly, so it has no UUID and no attribute values of its
		// own.
		super(factory, key);
		/* no additional initialization */
	}

	/**
	 * Returns the name of the factory which creates instances of this class.
	 * 
     * @return the factory name.
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getFactoryName()
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	 * Loads all object data into the object's cache (relationship buffer).
	 * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
	 */
	public void load()
	{
		// Loading refreshes the object from storage and drops buffered changes.
		refresh();
	}

    /**
	 * Called automatically when a modifying action has been performed on this object.
	 * Override and implement functionality to support this event.
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
	 */
	public void onChange()
	{
		/* no specific action. */
	}

	/**
	 * @return The value for the attribute customerID. Returns empty string, if return value is 'null'.
	 */
		
	public String getCustomerID() 
	{
		// A missing customerID comes back as an empty string.
		String value = (String)getAttributeValue(customerIDAttribute);
		return (value != null)?(value):("");
	}

	/**
	 * @return The value for the attribute profileID. Returns empty string, if return value is 'null'.
	 */
	public String getProfileID() 
	{
		String value = (String)getAttributeValue(profileIDAttribute);
		return (value != null)?(value):("");
	}

	/**
     * @return The value for the attribute Oca. Returns zero, if return value is <code>null</code>.
     */
	public int getOca()
	{
		// oca is read-only and comes back as 0 when null, so 0 cannot be told apart from an unset
		// value.
		Integer value = (Integer)getAttributeValue(ocaAttribute);
		return (value != null)?(value.intValue()):(0);
	}

    /**
     * Does nothing, the attribute Oca is read-only.
     * 
     * @param aValue ignored
     */
    public void setOca(int aValue)
	{
	}

    /**
     * Tests if the value for the attribute Oca is <code>null</code>.
     * 
     * @return <code>true</code> if value is <code>null</code>.
     */
	public boolean getOcaNull()
	{
		// This is the only way to tell a null oca from a stored 0.
		return getAttributeValue(ocaAttribute) == null;
	}

    /**
     * Does nothing, the attribute Oca is read-only.
     * 
     * @param aFlag ignored
     */
	public void setOcaNull(boolean aFlag)
	{
	}


	/**
	 * Returns the related object for the attribute customer.
     *
	 * @return the object or <code>null</code>.
	 */
	public CustomerPO getCustomer()
	{
		// Returns null if no customer is assigned.
		return (CustomerPO)getRelatedObject(customerRelation);
	}

	/**
	 * Sets a new related object for the attribute customer.
	 * 
	 * @param aCustomer new object instance for the attribute or <code>null</code> to remove the assignment.
	 */
	public void setCustomer(CustomerPO aCustomer)
	{
		// customerID is written only through this relation.
		setRelatedObject(customerRelation, aCustomer);
	}

	/**
	 * Returns the related BasicProfilePO, which is referenced by attribute "profileID".
	 */
	public BasicProfilePO getProfile(){
		// The profile is looked up by ID on each call instead of through a mapped relation.
		BasicProfilePOFactory factory;
		factory = (BasicProfilePOFactory)NamingMgr.getInstance().lookupFactory(BasicProfilePO.class);
		// An empty profileID still builds a key; the non-throwing lookup then returns null when
		// nothing is found.
		BasicProfilePO profilePO = factory.getObjectByPrimaryKey(new BasicProfilePOKey(getProfileID()));
		return profilePO;
	}


}
