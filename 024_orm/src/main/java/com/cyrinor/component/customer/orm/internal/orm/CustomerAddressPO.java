package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.address.orm.capi.AddressPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Object class for persistent PO 'CustomerAddressPO'
 * 
 * ********
 * Generic ORM table representing an cyrinor.Address in conjunction with a foreign key to a customer.
 * ********
 */
public class CustomerAddressPO extends AddressPO
{

	/**
	 * Attribute for the persistent attribute customerID
	 * 
	 * ********
	 * Foreign key ID that points to the customer of this address.
	 * ********
	 */

	public static AttributeDescription customerIDAttribute = null;

	/**
	 * Relation for the persistent relation customer
	 * 
	 * ********
	 * Customer which this address is assigned to. The customer 
	 * ID is stored as customerID.
	 * ********
	 */

	public static RelationDescription customerRelation = null;

	/**
	 * Relation for the persistent relation attributeValuePOs
	 * 
	 * read-only-relation
	 * 
	 * ********
	 * Points to all attribute value records for this CustomerAddressPO.
	 * ********
	 */

	public static RelationDescription attributeValuePOsRelation = null;


	/**
	 * Creates an object directly. Used internally by OM only.
	 * 
	 * @param factory factory creating the object
	 * @param key primary key for the object
	 */
	public CustomerAddressPO(ORMObjectFactory factory, CustomerAddressPOKey key)
	{
		// The key must be a CustomerAddressPOKey; the persistence manager calls this constructor
		// when it materializes or creates a row.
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
		// The factory name is the runtime class name, which matches FACTORY_NAME in
		// CustomerAddressPOFactory, so lookups by name find that factory.
		return getClass().getName();
	}

	/**
	 * Loads all object data into the object's cache (relationship buffer).
	 * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
	 */
	public void load()
	{
		// Loading is a full refresh, so any buffered state is replaced by the stored data.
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
	 * @return The value for the attribute customerID. Returns empty string, if return value is 'null'.
	 */
		
	public String getCustomerID() 
	{
		// customerIDAttribute is null until CustomerAddressPOFactory has been constructed, so this
		// read relies on the engine having created that factory first.
		String value = (String)getAttributeValue(customerIDAttribute);
		// A missing foreign key comes back as an empty string, so callers cannot tell null from an
		// empty ID.
		return (value != null)?(value):("");
	}

	/**
	 * Returns the related object for the attribute customer.
     *
	 * @return the object or <code>null</code>.
	 */
	public CustomerPO getCustomer()
	{
		// Returns null when no customer is assigned; the cast fails if the relation was mapped to
		// a different type.
		return (CustomerPO)getRelatedObject(customerRelation);
	}

	/**
	 * Sets a new related object for the attribute customer.
	 * 
	 * @param aCustomer new object instance for the attribute or <code>null</code> to remove the assignment.
	 */
	public void setCustomer(CustomerPO aCustomer)
	{
		// The customerID column is written only through this relation; the class has no direct
		// setter for it.
		setRelatedObject(customerRelation, aCustomer);
	}

	/**
	 * Returns the related object set for the attribute attributeValuePOs.
     *
	 * @return the object set (an instance of {@link Collection}) - more details in {@link #getRelatedObjects(RelationDescription)}.
     * 
     * @see RelationDescription
	 */
	public Collection<CustomerAddressPOAttributeValuePO> getAttributeValuePOs()
	{
		// The relation is read-only, so records are added or removed through
		// CustomerAddressPOAttributeValuePOFactory and not through this collection.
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
	public boolean isInAttributeValuePOs(CustomerAddressPOAttributeValuePO anElement)
	{
		// Each call to contains, size or iterator fetches the related collection again through
		// getRelatedObjects.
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
	public Iterator<CustomerAddressPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.component.address.orm.capi.AddressPO#isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue)
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // A value of any other AttributeValue type makes this cast throw ClassCastException rather
        // than return false.
        return isInAttributeValuePOs((CustomerAddressPOAttributeValuePO)anElement);
    }

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.component.address.orm.capi.AddressPO#getAttributeValuesCount()
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Method for backward compatibility.
     * 
     * @see com.cyrinor.component.address.orm.capi.AddressPO#createAttributeValuesIterator()
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast is needed because Iterator<CustomerAddressPOAttributeValuePO> cannot be
        // converted to Iterator<AttributeValue> directly; the elements are AttributeValuePO
        // subclasses.
        return (Iterator)createAttributeValuePOsIterator();
    }


}
