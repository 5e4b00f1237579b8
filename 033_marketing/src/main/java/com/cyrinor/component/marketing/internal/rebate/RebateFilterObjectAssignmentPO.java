/*
 * Persists the link between one rebate filter group and one object id, along with that object's
 * domain id. Its attribute and relation descriptions are static fields that
 * RebateFilterObjectAssignmentPOFactory fills in its constructor. Setters call onChange only when
 * the stored value actually changed. RebateFilterGroupPO creates these links in addObjectIDs and
 * removes them in removeObjectIDs.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterObjectAssignment;

public class RebateFilterObjectAssignmentPO extends PersistentObjectPO implements RebateFilterObjectAssignment
{
	public static AttributeDescription rebateFilterGroupIDAttribute = null;
	public static AttributeDescription objectIDAttribute = null;
	public static AttributeDescription objectDomainIDAttribute = null;

	public static RelationDescription filterGroupPORelation = null;

	public RebateFilterObjectAssignmentPO(ORMObjectFactory factory, RebateFilterObjectAssignmentPOKey key)
	{
		super(factory, key);
	}

	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	public void load()
	{
		refresh();
	}

	public void onChange()
	{
		super.onChange();
	}

	/**
	 * The group id has no setter here; the link to a group is made through setFilterGroupPO.
	 */
	public String getRebateFilterGroupID()
	{
		String value = (String) getAttributeValue(rebateFilterGroupIDAttribute);
		// Null reads as the empty string; getRebateFilterGroupIDNull tells the two apart.
		return value != null ? value : "";
	}

	public boolean getRebateFilterGroupIDNull()
	{
		return getAttributeValue(rebateFilterGroupIDAttribute) == null;
	}

	public String getObjectID()
	{
		String value = (String) getAttributeValue(objectIDAttribute);
		return value != null ? value : "";
	}

	public void setObjectID(String aValue)
	{
		// onChange fires only when the object id actually differs from the stored value.
		if (setAttributeValue(objectIDAttribute, aValue))
		{
			onChange();
		}
	}

	public boolean getObjectIDNull()
	{
		return getAttributeValue(objectIDAttribute) == null;
	}

	public void setObjectIDNull(boolean aFlag)
	{
		if (setAttributeValue(objectIDAttribute, null))
		{
			onChange();
		}
	}

	public String getObjectDomainID()
	{
		String value = (String) getAttributeValue(objectDomainIDAttribute);
		return value != null ? value : "";
	}

	public void setObjectDomainID(String aValue)
	{
		if (setAttributeValue(objectDomainIDAttribute, aValue))
		{
			onChange();
		}
	}

	public boolean getObjectDomainIDNull()
	{
		return getAttributeValue(objectDomainIDAttribute) == null;
	}

	public void setObjectDomainIDNull(boolean aFlag)
	{
		if (setAttributeValue(objectDomainIDAttribute, null))
		{
			onChange();
		}
	}

	public RebateFilterGroupPO getFilterGroupPO()
	{
		// The group is read through the ORM relation and cast to the concrete PO type.
		return (RebateFilterGroupPO) getRelatedObject(filterGroupPORelation);
	}

	public void setFilterGroupPO(RebateFilterGroupPO instance)
	{
		setRelatedObject(filterGroupPORelation, instance);
	}

	public RebateFilterGroup getFilterGroup()
	{
		return getFilterGroupPO();
	}

	public void setFilterGroup(RebateFilterGroup instance)
	{
		// The cast admits only RebateFilterGroupPO instances; a null passes the cast and reaches
		// setRelatedObject unchanged.
		setFilterGroupPO((RebateFilterGroupPO) instance);
	}

}
