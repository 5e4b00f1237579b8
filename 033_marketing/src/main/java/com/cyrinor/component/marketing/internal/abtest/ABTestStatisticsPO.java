package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent statistics for one AB test group; the static descriptions below are null until set
 * during factory initialization and must be set before any accessor is used.
 */
public class ABTestStatisticsPO extends ExtensibleObjectPO implements ABTestStatistics
{
    static public AttributeDescription abtestgroupUUIDAttribute = null;
    static public AttributeDescription lastStatisticUpdateAttribute = null;

    static public RelationDescription testGroupPORelation = null;
    static public RelationDescription attributeValuePOsRelation = null;

    public ABTestStatisticsPO(ORMObjectFactory parentFactory, ABTestStatisticsPOKey key)
    {
        super(parentFactory, key);
    }

    public String getFactoryName()
    {
        // The factory name is the class name of this object, so a subclass reports its own name.
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the abtestgroupUUID attribute value.
     * 
     * @return the abtestgroupUUID attribute value.
     */
    public String getAbtestgroupUUID()
    {
        String value = ((String)getAttributeValue(abtestgroupUUIDAttribute));

        // An unset group UUID is returned as an empty string, never null.
        return (value != null) ? value : "";
    }

    /**
     * Returns the lastStatisticUpdate attribute value.
     * 
     * @return the lastStatisticUpdate attribute value.
     */
    @Override
    public Date getLastStatisticUpdate()
    {
        return ((Date)getAttributeValue(lastStatisticUpdateAttribute));
    }

    /**
     * Sets the lastStatisticUpdate attribute value.
     * 
     * @param aValue
     *            the new value of the lastStatisticUpdate attribute.
     */
    @Override
    public void setLastStatisticUpdate(Date aValue)
    {
        // onChange is only fired when the stored value actually changed.
        if (setAttributeValue(lastStatisticUpdateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the lastStatisticUpdate attribute value null flag.
     * 
     * @return the lastStatisticUpdate attribute value null flag.
     */
    @Override
    public boolean getLastStatisticUpdateNull()
    {
        return (getAttributeValue(lastStatisticUpdateAttribute) == null);
    }

    /**
     * Sets the lastStatisticUpdate attribute value to be null.
     * 
     * @param aFlag
     *            the null flag value of the lastStatisticUpdate attribute.
     */
    @Override
    public void setLastStatisticUpdateNull(boolean aFlag)
    {
        // The flag argument is ignored; the value is always cleared to null, even for false.
        if (setAttributeValue(lastStatisticUpdateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the TestGroupPO relation.
     * 
     * @return the TestGroupPO relation.
     */
    public ABTestGroupPO getTestGroupPO()
    {
        return ((ABTestGroupPO)getRelatedObject(testGroupPORelation));
    }

    /**
     * Sets the TestGroupPO relation.
     * 
     * @param anElement
     *            the new TestGroupPO relation element.
     */
    public void setTestGroupPO(ABTestGroupPO anElement)
    {
        setRelatedObject(testGroupPORelation, anElement);
    }

    /**
     * Returns the TestGroup relation.
     * 
     * @return the TestGroup relation.
     */
    @Override
    public ABTestGroup getTestGroup()
    {
        return this.getTestGroupPO();
    }

    /**
     * Sets the TestGroup relation.
     */
    public void setTestGroup(ABTestGroup anElement)
    {
        // Throws ClassCastException for any ABTestGroup that is not an ABTestGroupPO.
        this.setTestGroupPO((ABTestGroupPO)anElement);
    }

    /**
     * Returns the attribute value POs relation.
     * 
     * @return the attribute value POs relation.
     */
    public Collection<ABTestStatisticsPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if the given element is included in the attribute value POs relation.
     * 
     * @param anElement
     *            the element to check.
     * @return true, if the given element is included in the relation, otherwise false.
     */
    public boolean isInAttributeValuePOs(ABTestStatisticsPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of elements in the attribute value POs relation.
     * 
     * @return the number of elements in the relation.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates an iterator for the attribute value POs relation.
     * 
     * @return the iterator for the attribute value POs relation.
     */
    public Iterator<ABTestStatisticsPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if the given element is included in the attribute values relation.
     * 
     * @param anElement
     *            the element to check.
     * @return true, if the given element is included in the relation, otherwise false.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Throws ClassCastException for attribute values of other persistent types.
        return this.isInAttributeValuePOs((ABTestStatisticsPOAttributeValuePO)anElement);
    }

    /**
     * Returns the number of elements in the attribute values relation.
     * 
     * @return the number of elements in the relation.
     */
    public int getAttributeValuesCount()
    {
        return this.getAttributeValuePOsCount();
    }

    /**
     * Creates an iterator for the attribute values relation.
     * 
     * @return the iterator for the attribute values relation.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast is unchecked but holds because every element is an
        // ABTestStatisticsPOAttributeValuePO, which is an AttributeValue.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    @Override
    public Object getCalculation()
    {
        // A new calculator manager is created on each call, bound to this statistics object.
        return new ABTestCalculatorMgrImpl(this);
    }

}
