package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
* Persistence object class for ContractBase.
*/
public class ContractBasePO extends ExtensibleObjectPO
{
	/**
	 * Definition of the attribute 'ID'.
	 * Specifies the unique id of the contract.
	 */
	public static AttributeDescription IDAttribute = null;

	/**
	 * Definition of the attribute 'StartDate'.
	 * Specifies the start date of the contract.
	 */
	public static AttributeDescription startDateAttribute = null;

	/**
	 * Definition of the attribute 'EndDate'.
	 * Specifies the end date of the contract.
	 */
	public static AttributeDescription endDateAttribute = null;

	/**
	 * Definition of the attribute 'CustomerUUID'.
	 * Specifies the corresponding customer id.
	 */
	public static AttributeDescription customerUUIDAttribute = null;

	/**
	 * Definition of the attribute 'TypeCode'.
	 * Specifies a reference to the type.
	 */
	public static AttributeDescription typeCodeAttribute = null;

	/**
	 * Definition of the attribute 'Status'.
	 * Specifies the status of this contract.
	 */
	public static AttributeDescription statusAttribute = null;

	/**
	 * Definition of the attribute 'NotificationSentFlag'.
	 * Flag indicating if a notification had sent for this contract before.
	 */
	public static AttributeDescription notificationSentFlagAttribute = null;

	/**
	 * Definition of the attribute 'NotificationSentDate'.
	 * Stores the last notification sent date for this contract.
	 */
	public static AttributeDescription notificationSentDateAttribute = null;

	/**
	 * Definition of the relation 'ContractRevenueAssignmentPOs'.
	 * Specifies the individual results attached to this contract.
	 */
	public static RelationDescription contractRevenueAssignmentPOsRelation = null;

	/**
	 * Definition of the relation 'ContractSalesTargetPOs'.
	 * Specifies the sales target holding the actual sales value.
	 */
	public static RelationDescription contractSalesTargetPOsRelation = null;

	/**
	 * Definition of the relation 'AttributeValuePOs'.
	 * Contains the assigned extended attributes and their values.
	 */
	public static RelationDescription attributeValuePOsRelation = null;

	/**
	* Creates the persistent object.
	* @param type the factory
	* @param id the ID of this object
	*/
	public ContractBasePO(ORMObjectFactory type, ContractBasePOKey id)
	{
		super(type, id);
	}

	/**
	* Returns the name of the class of this object.
	* @return the class name.
	*/
	@Override
	public String getFactoryName()
	{
		// The class name serves as the factory name, which matches the FACTORY_NAME naming used by
		// the factories in this package.
		return this.getClass().getName();
	}


	/**
	* Load method of this persistent object; refreshes its state.
	**/
	public void load()
	{
	    // Loading only refreshes the state from the persistence layer.
	    refresh();
	}


	/**
	* Superclass method event as trigger for updating change related 
	* attributes.
	**/
	@Override
	public void onChange()
	{
	    super.onChange(); 																					
	}

	/**
	* getter method of the attribute id
	* <br>Description:<br>Specifies the unique id of the contract.
	* @see #setID
	* @see #IDAttribute
	*/
	public String getID()
	{
		// The attribute descriptions are static and start as null; they must be set before any
		// accessor is used.
		String value = (String)getAttributeValue(IDAttribute);
		// A missing ID is returned as an empty string, never as null.
		return value != null ? value : "";
	}

	/**
	* setter method of the String attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getID
	* @see #IDAttribute 
	*/
	public void setID(String aValue)
	{
		// onChange fires only when setAttributeValue reports a change, so writing the same value
		// again has no effect.
		if (setAttributeValue(IDAttribute, aValue))
        {
			onChange();
		}
	}

	/**
	* getter method of the name attribute in the default locale
	* <br>Description:<br>The name of the contract.
	* @see #setName
	*/
	public String getName()
	{
		// Name and description are kept as localized custom attributes, not as described ORM
		// attributes.
		return getString("name");
	}

	/**
	* getter method of the name attribute in the given locale
	* <br>Description:<br>The name of the contract.
	* @see #setName
	*/
	public String getName(LocaleInformation aLocale)
	{
		return getLocalizedString("name", aLocale);
	}

	/**
	* setter method for the name attribute in the given locale
	* @see #getName
	*/
	public void setName(String aName, LocaleInformation aLocale)
	{
		// Unlike the described attributes, this calls onChange on every write, even if the value
		// is unchanged.
		putLocalizedString("name", aName, aLocale);
		onChange();
	}

	/**
	* getter method of the description attribute in the default locale
	* <br>Description:<br>Additional human readable information.
	* @see #setDescription
	*/
	public String getDescription()
	{
		return getString("description");
	}

	/**
	* getter method of the description attribute in the given locale
	* <br>Description:<br>Additional human readable information.
	* @see #setDescription
	*/
	public String getDescription(LocaleInformation aLocale)
	{
		return getLocalizedString("description", aLocale);
	}

	/**
	* setter method for the description attribute in the given locale
	* @see #getDescription
	*/
	public void setDescription(String aDescription, LocaleInformation aLocale)
	{
		// Calls onChange on every write, as setName does.
		putLocalizedString("description", aDescription, aLocale);
		onChange();
	}

	/**
	* getter method of the attribute startDate
	* <br>Description:<br>Specifies the start date of the contract.
	* @see #setStartDate
	* @see #startDateAttribute
	*/
	public Date getStartDate()
	{
		// May return null; use getStartDateNull to test for a missing date.
		return (Date)getAttributeValue(startDateAttribute);
	}

	/**
	* setter method of the Date attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getStartDate
	* @see #startDateAttribute 
	*/
	public void setStartDate(Date aValue)
	{
		if (setAttributeValue(startDateAttribute, aValue))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'startDate' is null, else false
	* @see #getStartDate
	* @see #startDateAttribute
	* @see #setStartDate
	*/
	public boolean getStartDateNull()
	{
		return getAttributeValue(startDateAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'startDate' to null.
	* @param aFlag
	* @see #getStartDate
	* @see #startDateAttribute
	* @see #setStartDate
	*/
	public void setStartDateNull(boolean aFlag)
	{
		// The flag is not read; the date is always reset to null.
		if (setAttributeValue(startDateAttribute, null))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute endDate
	* <br>Description:<br>Specifies the end date of the contract.
	* @see #setEndDate
	* @see #endDateAttribute
	*/
	public Date getEndDate()
	{
		return (Date)getAttributeValue(endDateAttribute);
	}

	/**
	* setter method of the Date attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getEndDate
	* @see #endDateAttribute 
	*/
	public void setEndDate(Date aValue)
	{
		if (setAttributeValue(endDateAttribute, aValue))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'endDate' is null, else false
	* @see #getEndDate
	* @see #endDateAttribute
	* @see #setEndDate
	*/
	public boolean getEndDateNull()
	{
		return getAttributeValue(endDateAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'endDate' to null.
	* @param aFlag
	* @see #getEndDate
	* @see #endDateAttribute
	* @see #setEndDate
	*/
	public void setEndDateNull(boolean aFlag)
	{
		// The flag is not read; the date is always reset to null.
		if (setAttributeValue(endDateAttribute, null))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute customerUUID
	* <br>Description:<br>Specifies the corresponding customer id.
	* @see #setCustomerUUID
	* @see #customerUUIDAttribute
	*/
	public String getCustomerUUID()
	{
		// A null customer UUID is returned as an empty string; use getCustomerUUIDNull to tell
		// null from empty.
		String value = (String)getAttributeValue(customerUUIDAttribute);
		return value != null ? value : "";
	}

	/**
	* setter method of the String attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getCustomerUUID
	* @see #customerUUIDAttribute 
	*/
	public void setCustomerUUID(String aValue)
	{
		if (setAttributeValue(customerUUIDAttribute, aValue))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'customerUUID' is null, else false
	* @see #getCustomerUUID
	* @see #customerUUIDAttribute
	* @see #setCustomerUUID
	*/
	public boolean getCustomerUUIDNull()
	{
		return getAttributeValue(customerUUIDAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'customerUUID' to null.
	* @param aFlag
	* @see #getCustomerUUID
	* @see #customerUUIDAttribute
	* @see #setCustomerUUID
	*/
	public void setCustomerUUIDNull(boolean aFlag)
	{
		// The flag is not read; the customer reference is always cleared.
		if (setAttributeValue(customerUUIDAttribute, null))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute typeCode
	* <br>Description:<br>Specifies a reference to the type.
	* @see #setTypeCode
	* @see #typeCodeAttribute
	*/
	public int getTypeCode()
	{
		// A missing type code is returned as 0, so 0 and null look the same; getTypeCodeNull tells
		// them apart.
		Integer value = (Integer)getAttributeValue(typeCodeAttribute);
		return value != null ? value.intValue() : 0;
	}

	/**
	* setter method of the Integer attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getTypeCode
	* @see #typeCodeAttribute 
	*/
	public void setTypeCode(int aValue)
	{
		if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'typeCode' is null, else false
	* @see #getTypeCode
	* @see #typeCodeAttribute
	* @see #setTypeCode
	*/
	public boolean getTypeCodeNull()
	{
		return getAttributeValue(typeCodeAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'typeCode' to null.
	* @param aFlag
	* @see #getTypeCode
	* @see #typeCodeAttribute
	* @see #setTypeCode
	*/
	public void setTypeCodeNull(boolean aFlag)
	{
		// The flag is not read; the type code is always reset to null.
		if (setAttributeValue(typeCodeAttribute, null))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute status
	* <br>Description:<br>Specifies the status of this contract.
	* @see #setStatus
	* @see #statusAttribute
	*/
	public int getStatus()
	{
		// A missing status is returned as 0; getStatusNull tells a null status from 0.
		Integer value = (Integer)getAttributeValue(statusAttribute);
		return value != null ? value.intValue() : 0;
	}

	/**
	* setter method of the Integer attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getStatus
	* @see #statusAttribute 
	*/
	public void setStatus(int aValue)
	{
		if (setAttributeValue(statusAttribute, new Integer(aValue)))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'status' is null, else false
	* @see #getStatus
	* @see #statusAttribute
	* @see #setStatus
	*/
	public boolean getStatusNull()
	{
		return getAttributeValue(statusAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'status' to null.
	* @param aFlag
	* @see #getStatus
	* @see #statusAttribute
	* @see #setStatus
	*/
	public void setStatusNull(boolean aFlag)
	{
		// The flag is not read; the status is always reset to null.
		if (setAttributeValue(statusAttribute, null))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute isNotificationSent
	* <br>Description:<br>Flag indicating if a notification had sent for this contract before.
	* @see #setNotificationSent
	* @see #notificationSentFlagAttribute
	*/
	public boolean isNotificationSent()
	{
		// A missing flag is read as false.
		Boolean value = (Boolean)getAttributeValue(notificationSentFlagAttribute);
		return value != null ? value.booleanValue() : false;
	}
	/**
	* setter method of the Boolean attribute. This setter call onChange.
	* @param aFlag new attribute value. 
	* @see #isNotificationSent
	* @see #notificationSentFlagAttribute 
	*/
	public void setNotificationSent(boolean aFlag)
	{
		if (setAttributeValue(notificationSentFlagAttribute, new Boolean(aFlag)))
		{
			onChange();
		}
	}
	/**
	* getter method of the attribute notificationSentDate
	* <br>Description:<br>Stores the last notification sent date for this contract.
	* @see #setNotificationSentDate
	* @see #notificationSentDateAttribute
	*/
	public Date getNotificationSentDate()
	{
		// May return null when no notification date has been stored.
		return (Date)getAttributeValue(notificationSentDateAttribute);
	}

	/**
	* setter method of the Date attribute. This setter call onChange.
	* @param aValue new attribute value. 
	* @see #getNotificationSentDate
	* @see #notificationSentDateAttribute 
	*/
	public void setNotificationSentDate(Date aValue)
	{
		if (setAttributeValue(notificationSentDateAttribute, aValue))
        {
			onChange();
		}
	}

	/**
	* Return true, if the value of the attribute 'notificationSentDate' is null, else false
	* @see #getNotificationSentDate
	* @see #notificationSentDateAttribute
	* @see #setNotificationSentDate
	*/
	public boolean getNotificationSentDateNull()
	{
		return getAttributeValue(notificationSentDateAttribute) == null;
	}

	/**
	* Reset the value of the attribute 'notificationSentDate' to null.
	* @param aFlag
	* @see #getNotificationSentDate
	* @see #notificationSentDateAttribute
	* @see #setNotificationSentDate
	*/
	public void setNotificationSentDateNull(boolean aFlag)
	{
		// The flag is not read; the date is always reset to null.
		if (setAttributeValue(notificationSentDateAttribute, null))
		{
			onChange();
		}
	}

	/**
	* Returns the related objects over the
	* relation contractRevenueAssignmentPOsRelation.
	* <br>Description:<br>Specifies the individual results attached to this contract.
	* @see #isInContractRevenueAssignmentPOs
	* @see #getContractRevenueAssignmentPOsCount
	* @see #createContractRevenueAssignmentPOsIterator
	* @see #contractRevenueAssignmentPOsRelation
	* @return a Collection of ContractRevenueAssignmentPO objects.
	*/
	public Collection<ContractRevenueAssignmentPO> getContractRevenueAssignmentPOs()
	{
	    return getRelatedObjects(contractRevenueAssignmentPOsRelation);
	}

	/**
	* Returns true if the specified object belongs to
	* the related objects.
	* @param anElement the object to compare with the related elements
	*        belonging to the relation contractRevenueAssignmentPOsRelation.
	* @return true if the specified object belongs to the related elements.
	* @see #getContractRevenueAssignmentPOs
	* @see #getContractRevenueAssignmentPOsCount
	* @see #createContractRevenueAssignmentPOsIterator
	* @see #contractRevenueAssignmentPOsRelation
	*/
	public boolean isInContractRevenueAssignmentPOs(ContractRevenueAssignmentPO anElement)
	{
	    // Membership, count and iterator all load the full related collection each time they are
	    // called.
	    return getContractRevenueAssignmentPOs().contains(anElement);
	}

	/**
	* Returns number of related objects of this
	* contractRevenueAssignmentPOsRelation relation.
	* @return the number of related objects.
	* @see #getContractRevenueAssignmentPOs
	* @see #isInContractRevenueAssignmentPOs
	* @see #createContractRevenueAssignmentPOsIterator
	* @see #contractRevenueAssignmentPOsRelation
	*/
	public int getContractRevenueAssignmentPOsCount()
	{
	    return getContractRevenueAssignmentPOs().size();
	}

	/**
	* Returns an iterator over a collection of
	* ContractRevenueAssignmentPO objects
	* belonging to the relation contractRevenueAssignmentPOsRelation.
	* @return iterator for ContractRevenueAssignmentPO objects
	* belonging to contractRevenueAssignmentPOsRelation.
	* @see #getContractRevenueAssignmentPOs
	* @see #isInContractRevenueAssignmentPOs
	* @see #getContractRevenueAssignmentPOsCount
	* @see #contractRevenueAssignmentPOsRelation
	*/
	public Iterator<ContractRevenueAssignmentPO> createContractRevenueAssignmentPOsIterator()
	{
	    return getContractRevenueAssignmentPOs().iterator();
	}

	/**
	* Returns the related objects over the
	* relation contractSalesTargetPOsRelation.
	* <br>Description:<br>Specifies the sales target holding the actual sales value.
	* @see #isInContractSalesTargetPOs
	* @see #getContractSalesTargetPOsCount
	* @see #createContractSalesTargetPOsIterator
	* @see #contractSalesTargetPOsRelation
	* @return a Collection of ContractSalesTargetPO objects.
	*/
	public Collection<ContractSalesTargetPO> getContractSalesTargetPOs()
	{
	    return getRelatedObjects(contractSalesTargetPOsRelation);
	}

	/**
	* Returns true if the specified object belongs to
	* the related objects.
	* @param anElement the object to compare with the related elements
	*        belonging to the relation contractSalesTargetPOsRelation.
	* @return true if the specified object belongs to the related elements.
	* @see #getContractSalesTargetPOs
	* @see #getContractSalesTargetPOsCount
	* @see #createContractSalesTargetPOsIterator
	* @see #contractSalesTargetPOsRelation
	*/
	public boolean isInContractSalesTargetPOs(ContractSalesTargetPO anElement)
	{
	    return getContractSalesTargetPOs().contains(anElement);
	}

	/**
	* Returns number of related objects of this
	* contractSalesTargetPOsRelation relation.
	* @return the number of related objects.
	* @see #getContractSalesTargetPOs
	* @see #isInContractSalesTargetPOs
	* @see #createContractSalesTargetPOsIterator
	* @see #contractSalesTargetPOsRelation
	*/
	public int getContractSalesTargetPOsCount()
	{
	    return getContractSalesTargetPOs().size();
	}

	/**
	* Returns an iterator over a collection of
	* ContractSalesTargetPO objects
	* belonging to the relation contractSalesTargetPOsRelation.
	* @return iterator for ContractSalesTargetPO objects
	* belonging to contractSalesTargetPOsRelation.
	* @see #getContractSalesTargetPOs
	* @see #isInContractSalesTargetPOs
	* @see #getContractSalesTargetPOsCount
	* @see #contractSalesTargetPOsRelation
	*/
	public Iterator<ContractSalesTargetPO> createContractSalesTargetPOsIterator()
	{
	    return getContractSalesTargetPOs().iterator();
	}

	/**
	* Returns the related objects over the
	* relation attributeValuePOsRelation.
	* <br>Description:<br>Contains the assigned extended attributes and their values.
	* @see #isInAttributeValuePOs
	* @see #getAttributeValuePOsCount
	* @see #createAttributeValuePOsIterator
	* @see #attributeValuePOsRelation
	* @return a Collection of ContractBasePOAttributeValuePO objects.
	*/
	public Collection<ContractBasePOAttributeValuePO> getAttributeValuePOs()
	{
	    return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	* Returns true if the specified object belongs to
	* the related objects.
	* @param anElement the object to compare with the related elements
	*        belonging to the relation attributeValuePOsRelation.
	* @return true if the specified object belongs to the related elements.
	* @see #getAttributeValuePOs
	* @see #getAttributeValuePOsCount
	* @see #createAttributeValuePOsIterator
	* @see #attributeValuePOsRelation
	*/
	public boolean isInAttributeValuePOs(ContractBasePOAttributeValuePO anElement)
	{
	    return getAttributeValuePOs().contains(anElement);
	}

	/**
	* Returns number of related objects of this
	* attributeValuePOsRelation relation.
	* @return the number of related objects.
	* @see #getAttributeValuePOs
	* @see #isInAttributeValuePOs
	* @see #createAttributeValuePOsIterator
	* @see #attributeValuePOsRelation
	*/
	public int getAttributeValuePOsCount()
	{
	    return getAttributeValuePOs().size();
	}

	/**
	* Returns an iterator over a collection of
	* ContractBasePOAttributeValuePO objects
	* belonging to the relation attributeValuePOsRelation.
	* @return iterator for ContractBasePOAttributeValuePO objects
	* belonging to attributeValuePOsRelation.
	* @see #getAttributeValuePOs
	* @see #isInAttributeValuePOs
	* @see #getAttributeValuePOsCount
	* @see #attributeValuePOsRelation
	*/
	public Iterator<ContractBasePOAttributeValuePO> createAttributeValuePOsIterator()
	{
	    return getAttributeValuePOs().iterator();
	}

	/**
	* Returns true if the specified object belongs to
	* the related attribute values.
	* @param anElement the object to compare with the related elements
	*        belonging to the relation attributeValuePOsRelation.
	* @return true if the specified object belongs to the related elements.
	* @see #isInAttributeValuePOs
	* @see #attributeValuePOsRelation
	*/
	public boolean isInAttributeValues(AttributeValue anElement)
	{
	    // The cast throws ClassCastException for attribute values of any other owner type.
	    return isInAttributeValuePOs((ContractBasePOAttributeValuePO)anElement);
	}

	/**
	* Returns number of related attribute values.
	* @return the number of related objects.
	* @see #getAttributeValuePOsCount
	* @see #attributeValuePOsRelation
	*/
	public int getAttributeValuesCount()
	{
	    return getAttributeValuePOsCount();
	}

	/**
	* Returns an iterator over the related attribute values.
	* @return iterator for AttributeValue objects
	* belonging to attributeValuePOsRelation.
	* @see #createAttributeValuePOsIterator
	* @see #attributeValuePOsRelation
	*/
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
	    // Raw cast: the collection holds ContractBasePOAttributeValuePO objects, which are
	    // attribute values.
	    return (Iterator)createAttributeValuePOsIterator();
	}

    public CustomerPO getCustomer()
    {
        // A null UUID means there is no customer; an empty string would still be looked up as a
        // key.
        if (this.getCustomerUUIDNull())
        {
            return null;
        }
        CustomerPOFactory factory = (CustomerPOFactory)NamingMgr.getInstance().lookupFactory(CustomerPO.class);
        // Returns null when no customer exists under the stored UUID.
        return factory.getObjectByPrimaryKey(new CustomerPOKey(getCustomerUUID()));
    }
    
    public void setCustomer(CustomerPO customer)
    {
        if (customer == null)
        {
            // Clearing the UUID is the only way to detach the customer; the argument true is not
            // read.
            this.setCustomerUUIDNull(true);
        }
        else
        {
            // Only the customer UUID is stored; the customer object is looked up again on each
            // getCustomer call.
            this.setCustomerUUID(customer.getUUID());
        }
    }

}
