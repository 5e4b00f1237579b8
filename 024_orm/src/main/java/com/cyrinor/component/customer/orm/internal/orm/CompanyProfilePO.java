package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * The persistence object of the Business Object <code>CompanyProfile</code>.
 * This Class is used to manage and and persist data from and to the database.
 */
public class CompanyProfilePO extends ExtensibleObjectPO
{
    /**
     * Set by CompanyProfilePOFactory's constructor, and null until that factory has been built.
     */
    public static AttributeDescription customerIDAttribute = null;

    public static AttributeDescription companyNameAttribute = null;

    public static AttributeDescription companyName2Attribute = null;

    public static AttributeDescription taxationIDAttribute = null;

    public static AttributeDescription industryAttribute = null;

    public static AttributeDescription descriptionAttribute = null;

    public static AttributeDescription creationDateAttribute = null;

    public static AttributeDescription disabledFlagAttribute = null;

    public static RelationDescription companyCustomerRelation = null;

    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Create the CompanyProfilePO. The creation of objects is done by the factory.
     *
     * @param aFactory the factory by which the object is created
     * @param objectKey the primary key
     */
    public CompanyProfilePO(ORMObjectFactory aFactory, CompanyProfilePOKey objectKey)
    {
        super(aFactory, objectKey);
    }

    /**
     * For internal use only.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * For internal use only.
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called whenever an attribute of this business object is changed or a reference to another
     * business object is created or removed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the value of the attribute customerID.
     *
     * @return the value of the attribute
     */
    public String getCustomerID()
    {
        // The string getters return "" in place of null. Use the *Null methods to tell an unset
        // value from an empty one.
        String value = (String) getAttributeValue(customerIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns the value of the attribute companyName.
     *
     * @return the value of the attribute
     */
    public String getCompanyName()
    {
        String value = (String) getAttributeValue(companyNameAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the value of the attribute companyName.
     */
    public void setCompanyName(String aValue)
    {
        // onChange fires only when setAttributeValue reports that something was set.
        if (setAttributeValue(companyNameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute companyName2.
     *
     * @return the value of the attribute
     */
    public String getCompanyName2()
    {
        String value = (String) getAttributeValue(companyName2Attribute);
        return value != null ? value : "";
    }

    /**
     * Sets the value of the attribute companyName2.
     */
    public void setCompanyName2(String aValue)
    {
        if (setAttributeValue(companyName2Attribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns if the attribute companyName2 is null.
     *
     * @return tag if the attribute companyName2 is null
     */
    public boolean getCompanyName2Null()
    {
        return getAttributeValue(companyName2Attribute) == null;
    }

    /**
     * Sets the value of the attribute companyName2 to null.
     */
    public void setCompanyName2Null(boolean aFlag)
    {
        // The flag is ignored. The attribute is cleared whatever value is passed.
        if (setAttributeValue(companyName2Attribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute taxationID.
     *
     * @return the value of the attribute
     */
    public String getTaxationID()
    {
        String value = (String) getAttributeValue(taxationIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the value of the attribute taxationID.
     */
    public void setTaxationID(String aValue)
    {
        if (setAttributeValue(taxationIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns if the attribute taxationID is null.
     *
     * @return tag if the attribute taxationID is null
     */
    public boolean getTaxationIDNull()
    {
        return getAttributeValue(taxationIDAttribute) == null;
    }

    /**
     * Sets the value of the attribute taxationID to null.
     */
    public void setTaxationIDNull(boolean aFlag)
    {
        if (setAttributeValue(taxationIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute industry.
     *
     * @return the value of the attribute
     */
    public String getIndustry()
    {
        String value = (String) getAttributeValue(industryAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the value of the attribute industry.
     */
    public void setIndustry(String aValue)
    {
        if (setAttributeValue(industryAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns if the attribute industry is null.
     *
     * @return tag if the attribute industry is null
     */
    public boolean getIndustryNull()
    {
        return getAttributeValue(industryAttribute) == null;
    }

    /**
     * Sets the value of the attribute industry to null.
     */
    public void setIndustryNull(boolean aFlag)
    {
        if (setAttributeValue(industryAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute description.
     *
     * @return the value of the attribute
     */
    public String getDescription()
    {
        String value = (String) getAttributeValue(descriptionAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the value of the attribute description.
     */
    public void setDescription(String aValue)
    {
        if (setAttributeValue(descriptionAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns if the attribute description is null.
     *
     * @return tag if the attribute description is null
     */
    public boolean getDescriptionNull()
    {
        return getAttributeValue(descriptionAttribute) == null;
    }

    /**
     * Sets the value of the attribute description to null.
     */
    public void setDescriptionNull(boolean aFlag)
    {
        if (setAttributeValue(descriptionAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute "creationDate"
     *
     * @return the value of the attribute "creationDate"
     */
    public Date getCreationDate()
    {
        // Unlike the string getters, this may return null.
        return (Date) getAttributeValue(creationDateAttribute);
    }

    /**
     * Sets the value of the attribute "creationDate".
     *
     * @param aValue the value of the attribute "creationDate"
     */
    public void setCreationDate(Date aValue)
    {
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the attribute "disabledFlag"
     *
     * @return the value of the attribute "disabledFlag"
     */
    public boolean isDisabled()
    {
        Boolean value = (Boolean) getAttributeValue(disabledFlagAttribute);
        // An unset flag counts as enabled.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets the value of the attribute "disabledFlag"
     *
     * @param aFlag the value of the attribute "disabledFlag"
     */
    public void setDisabled(boolean aFlag)
    {
        if (setAttributeValue(disabledFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Returns the related Company Customer
     *
     * @return the related Company Customer
     */
    public CustomerPO getCompanyCustomer()
    {
        return (CustomerPO) getRelatedObject(companyCustomerRelation);
    }

    /**
     * Sets an relation to a Company Customer
     *
     * @param instance the related Company Customer
     */
    public void setCompanyCustomer(CustomerPO instance)
    {
        setRelatedObject(companyCustomerRelation, instance);
    }

    /**
     * Unchecked access to the collection of related <code>CompanyProfilePOAttributeValuePO</code> instances.
     *
     * @return the related <code>CompanyProfilePOAttributeValuePO</code> instances
     */
    public Collection<CompanyProfilePOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Return indicator if <code>anElement</code> is contained in collection of related
     * <code>CompanyProfilePOAttributeValuePO</code> instances.
     *
     * @param anElement this element will be checked for exist in collection
     * @return <code>true</code> if instance is contained otherwise <code>false</code>
     */
    public boolean isInAttributeValuePOs(CompanyProfilePOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Return number of objects in collection of related <code>CompanyProfilePOAttributeValuePO</code> instances.
     *
     * @return the number of objects
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Access to the collection of related attribute value objects. The cast to a <b>java.util.Iterator&lt;CompanyProfilePOAttributeValuePO&gt;</b> is<br>
     * done for consistency.
     *
     * @return the iterator of type {@code Iterator<CompanyProfilePOAttributeValuePO>}
     */
    public Iterator<CompanyProfilePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if <code>anElement</code> is in the collection of related attribute values.
     *
     * @return <code>true</code> if the given attribute value is contained otherwise <code>false</code>
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for attribute values of any other owner type.
        return isInAttributeValuePOs((CompanyProfilePOAttributeValuePO)anElement);
    }

    /**
     * Returns the number of objects in collection of related attribute values.
     *
     * @return the number of related values
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Access to the collection of related attribute value objects. The cast to a <b>java.util.Iterator&lt;AttributeValue&gt;</b> is<br>
     * done for consistency.
     *
     * @return the iterator of type {@code Iterator<AttributeValue>}
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The cast through the raw type is needed because Java generics do not allow a direct cast
        // between the two iterator types.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

}
