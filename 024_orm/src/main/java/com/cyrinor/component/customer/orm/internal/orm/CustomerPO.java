package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Iterator;

/**
 * Object class for persistent PO 'CustomerPO'
 * 
 */
public class CustomerPO extends ExtensibleObjectPO
{

	/**
	 * Attribute for the persistent attribute CustomerNo
	 * 
	 * ********
	 * Number of the customer.
	 * ********
	 */

	public static AttributeDescription customerNoAttribute = null;

	/**
	 * Attribute for the persistent attribute CustomerTypeID
	 * 
	 * ********
	 * ID of the customer type.
	 * ********
	 */

	public static AttributeDescription customerTypeIDAttribute = null;

	/**
	 * Attribute for the persistent attribute ApprovalStatus
	 * 
	 * ********
	 * Approval status value of the customer.
	 * ********
	 */

	public static AttributeDescription approvalStatusAttribute = null;

	/**
	 * Attribute for the persistent attribute profileID
	 * 
	 * ********
	 * ID of the basic profile.
	 * ********
	 */

	public static AttributeDescription profileIDAttribute = null;

	/**
	 * Relation for the persistent relation customerBasicProfileAssignments
	 * 
	 * read-only-relation
	 */

	public static RelationDescription customerBasicProfileAssignmentsRelation = null;

	/**
	 * Relation for the persistent relation customerCompanyProfile
	 * 
	 * ********
	 * Company profile assigned to the customer.
	 * ********
	 */

	public static RelationDescription customerCompanyProfileRelation = null;

	/**
	 * Relation for the persistent relation customerAddresses
	 * 
	 * read-only-relation
	 */

	public static RelationDescription customerAddressesRelation = null;

	/**
	 * Relation for the persistent relation attributeValuePOs
	 * 
	 * read-only-relation
	 * 
	 * ********
	 * Points to all attribute value records for this CustomerPO.
	 * ********
	 */

	public static RelationDescription attributeValuePOsRelation = null;


	/**
	 * Creates an object directly. Used internally by OM only.
	 * 
	 * @param factory factory creating the object
	 * @param key primary key for the object
	 */
	public CustomerPO(ORMObjectFactory factory, CustomerPOKey key)
	{
		// The key must be a CustomerPOKey; the persistence manager calls this constructor.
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
		// This name must match the name registered for the CustomerPO factory.
		return getClass().getName();
	}

	/**
	 * Loads all object data into the object's cache (relationship buffer).
	 * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
	 */
	public void load()
	{
		// Loading refreshes the object and replaces its buffered state.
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
		super.onChange();
	}

	/**
	 * @return The value for the attribute customerNo. Returns empty string, if return value is 'null'.
	 */
		
	public String getCustomerNo() 
	{
		// A null CustomerNo comes back as an empty string.
		String value = (String)getAttributeValue(customerNoAttribute);
		return (value != null)?(value):("");
	}

	/**
     * Sets a new value for the attribute CustomerNo.
     * 
     * @param aValue new string value for the attribute
     */
	public void setCustomerNo(String aValue)
	{
		// onChange fires only when setAttributeValue reports that the value actually changed.
		if (setAttributeValue(customerNoAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * @return The value for the attribute customerTypeID. Returns empty string, if return value is 'null'.
	 */
		
	public String getCustomerTypeID() 
	{
		String value = (String)getAttributeValue(customerTypeIDAttribute);
		return (value != null)?(value):("");
	}

	/**
     * Sets a new value for the attribute CustomerTypeID.
     * 
     * @param aValue new string value for the attribute
     */
	public void setCustomerTypeID(String aValue)
	{
		if (setAttributeValue(customerTypeIDAttribute, aValue))
		{
			onChange();
		}
	}

	/**
     * @return The value for the attribute ApprovalStatus. Returns zero, if return value is <code>null</code>.
     */
	public int getApprovalStatus()
	{
		// Returns 0 when the value is null; use getApprovalStatusNull to tell the two apart.
		Integer value = (Integer)getAttributeValue(approvalStatusAttribute);
		return (value != null)?(value.intValue()):(0);
	}

    /**
     * Sets a new value for the attribute ApprovalStatus.
     * 
     * @param aValue new integer value for the attribute
     */
	public void setApprovalStatus(int aValue)
	{
		// new Integer boxes the value, because the attribute buffer holds objects.
		if (setAttributeValue(approvalStatusAttribute, new Integer(aValue)))
		{
			
			onChange();
		}
	}

    /**
     * Tests if the value for the attribute ApprovalStatus is <code>null</code>.
     * 
     * @return <code>true</code> if value is <code>null</code>.
     */
	public boolean getApprovalStatusNull()
	{
		return getAttributeValue(approvalStatusAttribute) == null;
	}

    /**
     * Sets the value for the attribute ApprovalStatus to <code>null</code>.
     * 
     * @param aFlag if <code>true</code> the attribute will be set to <code>null</code>, otherwise the attribute value is not modified.
     */
	public void setApprovalStatusNull(boolean aFlag)
	{
		// Passing false does nothing; passing true clears the value and notifies only if it was
		// not null already.
		if (aFlag && setAttributeValue(approvalStatusAttribute, null))
		{
			onChange();
		}
		
	}

	/**
	 * @return The value for the attribute profileID. Returns empty string, if return value is 'null'.
	 */
	public String getProfileID() 
	{
		// A null profileID comes back as an empty string, and getCustomerBasicProfile then looks
		// up that empty ID.
		String value = (String)getAttributeValue(profileIDAttribute);
		return (value != null)?(value):("");
	}

	/**
     * Sets a new value for the attribute profileID.
     * 
     * @param aValue new string value for the attribute
     */
	public void setProfileID(String aValue)
	{
		if (setAttributeValue(profileIDAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Returns the related object set for the attribute customerBasicProfileAssignments.
     *
	 * @return the object set (an instance of {@link Collection}) - more details in {@link #getRelatedObjects(RelationDescription)}.
     * 
     * @see RelationDescription
	 */
	public Collection<CustomerBasicProfileAssignmentPO> getCustomerBasicProfileAssignments()
	{
		// The relation is read-only; assignments are created through
		// CustomerBasicProfileAssignmentPOFactory.
		return getRelatedObjects(customerBasicProfileAssignmentsRelation);
	}

	/**
	 * Tests if the given object is contained in the related object set for the attribute customerBasicProfileAssignments.
     *
	 * @param anElement object instance to be tested
     * @return <code>true</code> if element is contained in the relation set.
     * 
     * @see RelationDescription
	 */
	public boolean isInCustomerBasicProfileAssignments(CustomerBasicProfileAssignmentPO anElement)
	{
		return getCustomerBasicProfileAssignments().contains(anElement);
	}

	/**
	 * Returns the number of objects in the related object set for the attribute customerBasicProfileAssignments.
     *
     * @return number of elements in the relation set.
     * 
     * @see RelationDescription
	 */
	public int getCustomerBasicProfileAssignmentsCount()
	{
		return getCustomerBasicProfileAssignments().size();
	}

	/**
	 * Creates an iterator for the related object set for the attribute {@link #customerBasicProfileAssignmentsRelation customerBasicProfileAssignments}.
	 * The related objects are loaded on demand.
     *
     * @return iterator for the objects in the related collection. The method will return never <code>null</code>.
     * 
     * @see RelationDescription
	 */
	public Iterator<CustomerBasicProfileAssignmentPO> createCustomerBasicProfileAssignmentsIterator()
	{
		return getCustomerBasicProfileAssignments().iterator();
	}

	/**
	 * Returns the related object for the attribute customerCompanyProfile.
     *
	 * @return the object or <code>null</code>.
	 */
	public CompanyProfilePO getCustomerCompanyProfile()
	{
		// Returns null when no company profile is assigned.
		return (CompanyProfilePO)getRelatedObject(customerCompanyProfileRelation);
	}

	/**
	 * Sets a new related object for the attribute customerCompanyProfile.
	 * 
	 * @param aCompanyProfilePO new object instance for the attribute or <code>null</code> to remove the assignment.
	 */
	public void setCustomerCompanyProfile(CompanyProfilePO aCompanyProfilePO)
	{
		// Passing null removes the company profile assignment.
		setRelatedObject(customerCompanyProfileRelation, aCompanyProfilePO);
	}

	

	/**
	 * Returns the related object set for the attribute customerAddresses.
     *
	 * @return the object set (an instance of {@link Collection}) - more details in {@link #getRelatedObjects(RelationDescription)}.
     * 
     * @see RelationDescription
	 */
	public Collection<CustomerAddressPO> getCustomerAddresses()
	{
		// The relation is read-only; addresses are linked through CustomerAddressPOFactory.create.
		return getRelatedObjects(customerAddressesRelation);
	}

	/**
	 * Tests if the given object is contained in the related object set for the attribute customerAddresses.
     *
	 * @param anElement object instance to be tested
     * @return <code>true</code> if element is contained in the relation set.
     * 
     * @see RelationDescription
	 */
	public boolean isInCustomerAddresses(CustomerAddressPO anElement)
	{
		return getCustomerAddresses().contains(anElement);
	}

	/**
	 * Returns the number of objects in the related object set for the attribute customerAddresses.
     *
     * @return number of elements in the relation set.
     * 
     * @see RelationDescription
	 */
	public int getCustomerAddressesCount()
	{
		return getCustomerAddresses().size();
	}

	/**
	 * Creates an iterator for the related object set for the attribute {@link #customerAddressesRelation customerAddresses}.
	 * The related objects are loaded on demand.
     *
     * @return iterator for the objects in the related collection. The method will return never <code>null</code>.
     * 
     * @see RelationDescription
	 */
	public Iterator<CustomerAddressPO> createCustomerAddressesIterator()
	{
		return getCustomerAddresses().iterator();
	}

	/**
	 * Returns the related object set for the attribute attributeValuePOs.
     *
	 * @return the object set (an instance of {@link Collection}) - more details in {@link #getRelatedObjects(RelationDescription)}.
     * 
     * @see RelationDescription
	 */
	public Collection<CustomerPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Tests if the given object is contained in the related object set for the attribute attributeValuePOs.
     *
	 * @param anElement object instance to be tested
     * @return <code>true</code> if element is contained in the relation set.
     * 
     * @see RelationDescription
	 */
	public boolean isInAttributeValuePOs(CustomerPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Returns the number of objects in the related object set for the attribute attributeValuePOs.
     *
     * @return number of elements in the relation set.
     * 
     * @see RelationDescription
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Creates an iterator for the related object set for the attribute {@link #attributeValuePOsRelation attributeValuePOs}.
	 * The related objects are loaded on demand.
     *
     * @return iterator for the objects in the related collection. The method will return never <code>null</code>.
     * 
     * @see RelationDescription
	 */
	public Iterator<CustomerPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO#isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue)
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Any other AttributeValue type makes this cast throw ClassCastException.
        return isInAttributeValuePOs((CustomerPOAttributeValuePO)anElement);
    }

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO#getAttributeValuesCount()
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO#createAttributeValuesIterator()
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast bridges the generic types; the elements are AttributeValuePO subclasses.
        return (Iterator)createAttributeValuePOsIterator();
    }




	/*
	 * Returns the BasicProfilePO, which is referenced by attribute "profileID".
	 */
	public BasicProfilePO getCustomerBasicProfile(){
		BasicProfilePOFactory factory;
		factory = (BasicProfilePOFactory)NamingMgr.getInstance().lookupFactory(BasicProfilePO.class);
		// The profile is resolved by ID on each call; returns null if no profile with that ID
		// exists.
		BasicProfilePO profilePO = factory.getObjectByPrimaryKey(new BasicProfilePOKey(getProfileID()));
		return profilePO;
	}

	/*
	 * Sets the BasicProfilePO, which is referenced by attribute "profileID".
	 */
	public void setCustomerBasicProfile(BasicProfilePO customerBasicProfile){
		// Only the profile's UUID is stored; no relation object is kept.
		if (customerBasicProfile != null) {
			setProfileID(customerBasicProfile.getUUID());    
		}
		else {
            // null is rejected outright, so the profile link cannot be cleared through this
            // method.
            throw new NullPointerException("BasicProfilePO parameter is null.");
		}
	}


}
