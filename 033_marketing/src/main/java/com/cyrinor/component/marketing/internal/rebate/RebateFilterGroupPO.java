/*
 * Persists a rebate filter group and manages which objects belong to it. The group holds an
 * exclusion flag, a filter object type, a scope, an application UUID, and two assignment
 * relations. All of these are read and written through static ORM descriptions that
 * RebateFilterGroupPOFactory fills in its constructor. addObjectIDs and removeObjectIDs create or
 * remove RebateFilterObjectAssignmentPO rows keyed by object id and this group's UUID.
 * createObjectsIterator runs a named query chosen by the filter object type to return the assigned
 * objects. copyInto chains these steps: it reads this group's objects and assigns their UUIDs to
 * another group.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.mapping.MappingManager;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterObjectAssignment;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RebateFilterGroupPO extends PersistentObjectPO implements RebateFilterGroup 
{
	/**
	 * These attribute descriptions are static and shared by every instance. They stay null until a
	 * RebateFilterGroupPOFactory is constructed and copies them from its ClassDescription, so the
	 * accessors below need that factory to exist first.
	 */
	public static AttributeDescription exclusionFlagAttribute = null;
	public static AttributeDescription filterObjectTypeAttribute = null;
	public static AttributeDescription scopeAttribute = null;
	public static AttributeDescription applicationUUIDAttribute = null;

	/**
	 * These relation descriptions for the two assignment collections are filled by the factory
	 * constructor, the same way as the attribute descriptions.
	 */
	public static RelationDescription filterObjectAssignmentPOsRelation = null;
	public static RelationDescription filterGroupAssignmentPOsRelation = null;

	public RebateFilterGroupPO(ORMObjectFactory factory, RebateFilterGroupPOKey key) 
	{
		super(factory, key);
	}

	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	@Deprecated
	public void load() 
	{
		refresh();
	}

	public void onChange() 
	{
		super.onChange();
	}

	public boolean isExclusion() 
	{
		// A stored null reads as false, so an unset flag and an explicit false look the same to
		// callers.
		Boolean value = (Boolean) getAttributeValue(exclusionFlagAttribute);
		return value != null ? value.booleanValue() : false;
	}

	public void setExclusion(boolean aFlag) 
	{
		// onChange fires only when setAttributeValue reports a changed value, so writing the
		// current value again does not mark the object changed.
		if (setAttributeValue(exclusionFlagAttribute, Boolean.valueOf(aFlag))) 
		{
			onChange();
		}
	}

	public String getFilterObjectType() 
	{
		String value = (String) getAttributeValue(filterObjectTypeAttribute);
		// Null comes back as the empty string; use getFilterObjectTypeNull to tell an unset type
		// from an empty one.
		return value != null ? value : "";
	}

	public void setFilterObjectType(String aValue) 
	{
		if (setAttributeValue(filterObjectTypeAttribute, aValue)) 
		{
			onChange();
		}
	}

	public boolean getFilterObjectTypeNull() 
	{
		return getAttributeValue(filterObjectTypeAttribute) == null;
	}

	public void setFilterObjectTypeNull(boolean aFlag) 
	{
		if (setAttributeValue(filterObjectTypeAttribute, null)) 
		{
			onChange();
		}
	}

	public String getScope() 
	{
		String value = (String) getAttributeValue(scopeAttribute);
		return value != null ? value : "";
	}

	public void setScope(String aValue) 
	{
		if (setAttributeValue(scopeAttribute, aValue)) 
		{
			onChange();
		}
	}

	public boolean getScopeNull() 
	{
		return getAttributeValue(scopeAttribute) == null;
	}

	public void setScopeNull(boolean aFlag) 
	{
		if (setAttributeValue(scopeAttribute, null)) 
		{
			onChange();
		}
	}

	public String getApplicationUUID() 
	{
		String value = (String) getAttributeValue(applicationUUIDAttribute);
		return value != null ? value : "";
	}

	public void setApplicationUUID(String aValue) 
	{
		if (setAttributeValue(applicationUUIDAttribute, aValue)) 
		{
			onChange();
		}
	}

	public boolean getApplicationUUIDNull() 
	{
		return getAttributeValue(applicationUUIDAttribute) == null;
	}

	public void setApplicationUUIDNull(boolean aFlag) 
	{
		if (setAttributeValue(applicationUUIDAttribute, null)) 
		{
			onChange();
		}
	}

	private static final String PRODUCTS_QUERY = "marketing/GetRebateFilterGroupProducts";

	private static final String CATEGORIES_QUERY = "marketing/GetRebateFilterGroupCategories";

	public Collection<RebateFilterObjectAssignmentPO> getFilterObjectAssignmentPOs() 
	{
		// The related assignments come through the ORM relation. The membership, count and
		// iterator methods below each fetch this collection again rather than keeping their own
		// copy.
		return getRelatedObjects(filterObjectAssignmentPOsRelation);
	}

	public boolean isInFilterObjectAssignmentPOs(RebateFilterObjectAssignmentPO anElement) 
	{
		return getFilterObjectAssignmentPOs().contains(anElement);
	}

	public int getFilterObjectAssignmentPOsCount() 
	{
		return getFilterObjectAssignmentPOs().size();
	}

	public Iterator<RebateFilterObjectAssignmentPO> createFilterObjectAssignmentPOsIterator() 
	{
		return getFilterObjectAssignmentPOs().iterator();
	}

	public void addToFilterObjectAssignmentPOs(RebateFilterObjectAssignmentPO instance) 
	{
		// Null is rejected with a NullPointerException before the relation is touched.
		if (instance == null) 
		{
			throw new NullPointerException("RebateFilterObjectAssignmentPO parameter is null.");
		}
		addToRelatedObjects(filterObjectAssignmentPOsRelation, instance);
	}

	public void removeFromFilterObjectAssignmentPOs(RebateFilterObjectAssignmentPO instance) 
	{
		if (instance == null) 
		{
			throw new NullPointerException("RebateFilterObjectAssignmentPO parameter is null.");
		}
		removeFromRelatedObjects(filterObjectAssignmentPOsRelation, instance);
	}

	/**
	 * The interface-typed methods cast to the PO type and delegate, so any other
	 * RebateFilterObjectAssignment implementation fails the cast.
	 */
	public boolean isInFilterObjectAssignments(RebateFilterObjectAssignment anElement)
	{
		return isInFilterObjectAssignmentPOs((RebateFilterObjectAssignmentPO) anElement);
	}
	
	public int getFilterObjectAssignmentsCount()
	{
		return getFilterObjectAssignmentPOsCount();
	}
	
	public Iterator<RebateFilterObjectAssignment> createFilterObjectAssignmentsIterator()
	{
		// The cast through a raw Iterator widens the element type. It holds because
		// RebateFilterObjectAssignmentPO implements RebateFilterObjectAssignment.
		return (Iterator<RebateFilterObjectAssignment>) (Iterator) createFilterObjectAssignmentPOsIterator();
	}
	
	public void addToFilterObjectAssignments(RebateFilterObjectAssignment instance) 
	{
		addToFilterObjectAssignmentPOs((RebateFilterObjectAssignmentPO) instance);
	}

	public void removeFromFilterObjectAssignments(RebateFilterObjectAssignment instance) 
	{
		removeFromFilterObjectAssignmentPOs((RebateFilterObjectAssignmentPO) instance);
	}

	public Collection<RebateFilterGroupAssignmentPO> getFilterGroupAssignmentPOs() 
	{
		return getRelatedObjects(filterGroupAssignmentPOsRelation);
	}

	public boolean isInFilterGroupAssignmentPOs(RebateFilterGroupAssignmentPO anElement) 
	{
		return getFilterGroupAssignmentPOs().contains(anElement);
	}

	public int getFilterGroupAssignmentPOsCount() 
	{
		return getFilterGroupAssignmentPOs().size();
	}

	public Iterator<RebateFilterGroupAssignmentPO> createFilterGroupAssignmentPOsIterator() 
	{
		return getFilterGroupAssignmentPOs().iterator();
	}

	public boolean isInFilterGroupAssignments(RebateFilterGroupAssignmentPO anElement)
	{
		return isInFilterGroupAssignmentPOs(anElement);
	}
	
	public int getFilterGroupAssignmentsCount()
	{
		return getFilterGroupAssignmentPOsCount();
	}
	
	public Iterator<RebateFilterGroupAssignmentPO> createFilterGroupAssignmentsIterator()
	{
		return createFilterGroupAssignmentPOsIterator();
	}
	
	@SuppressWarnings("unchecked")
	public void addObjectIDs(Iterator<String> ids) 
	{
		// The assignment factory supplies both the ORM class description used to find the table
		// and the create call used for new assignments.
		RebateFilterObjectAssignmentPOFactory fac = (RebateFilterObjectAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
		ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);
		try
		{
			Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
			MappingManager mappingMgr = ormMgr.getORMEngine().getMappingManager();
			
			// The table name comes from the ORM mapping of the assignment class, so the count
			// query targets whatever table that class is mapped to.
			String tableName = mappingMgr.getClassMapping(fac.getClassDescription()).getTableDescription().getTableName();
			String query = "select COUNT(*) from " + tableName + " where OBJECTID=? AND REBATEFILTERGROUPID=?";
			
			while(ids.hasNext())
			{
				String id = ids.next();
				// Each id costs one COUNT query over this group's UUID and the id. The result is
				// cast to Number and read with longValue, because the numeric type of COUNT
				// depends on the JDBC driver.
				Number result = (Number)JDBCUtils.getObjectThroughJDBC(con, query, new Object[]{id, getUUID()});  

				// only create an assignment if the object is not yet assigned to this group
				if(result.longValue() == 0)
				{
					// A new assignment takes this group's domain and is linked to this group
					// through setFilterGroup before its object id is set.
					RebateFilterObjectAssignmentPO assignment = fac.create(getDomain());
					assignment.setFilterGroup(this);
					assignment.setObjectID(id);
				}
			}
		}
		catch (SQLException e)
		{
			// A SQLException is rethrown unchecked, which ends the loop at the failing id, so
			// later ids are not processed.
			throw new RuntimeException(e);
		}
	}

	public void removeObjectIDs(Iterator<String> ids) 
	{
		RebateFilterObjectAssignmentPOFactory fac = (RebateFilterObjectAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
		while(ids.hasNext())
		{
			// Every assignment matching the id and this group's UUID is removed, including
			// duplicates. An id with no match is skipped without error.
			Collection<RebateFilterObjectAssignmentPO> assignments = fac.getObjectsBySQLWhere("OBJECTID=? AND REBATEFILTERGROUPID=?", new Object[]{ids.next(), getUUID()});
			for ( RebateFilterObjectAssignmentPO assignment : assignments)
			{
				assignment.remove();
			}
		}
	}

	public Iterator<? extends PersistentObject> createObjectsIterator() 
	{
		QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
		Query query = null;
		Iterator<? extends PersistentObject> result = null;
		
		// PRODUCT runs the products query and CATEGORY runs the categories query, each bound to
		// this group's UUID. Any other type, including the empty string returned for null, yields
		// an empty iterator.
		if (getFilterObjectType().equals(RebateFilterGroup.FilterObjectType.PRODUCT.name())) 
		{
			// The Application is taken from the current app context, so this needs an app context
			// that holds an "Application" variable.
			Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
			query = queryMgr.loadQuery(application, PRODUCTS_QUERY);
			query.setParameter("RebateFilterGroupID", this.getUUID());
			result = executeQuery(queryMgr, query);
		}
		else if(getFilterObjectType().equals(RebateFilterGroup.FilterObjectType.CATEGORY.name()))
		{
			Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
			query = queryMgr.loadQuery(application, CATEGORIES_QUERY);
			query.setParameter("RebateFilterGroupID", this.getUUID());
			result = executeQuery(queryMgr, query);
		}
		else
		{
			result = new ArrayList<PersistentObject>(0).iterator();
		}
		return result;
	}

	private Iterator<? extends PersistentObject> executeQuery(QueryMgr queryMgr, Query query) 
	{
		Iterator<? extends PersistentObject> result = null;
		try 
		{
			result = queryMgr.executeObjectsQuery(query, new QueryContext());
		}
		catch (QueryRejectedException e) 
		{
			Logger.error(this, e.getMessage());
		}
		// A rejected query is logged, and both that case and a null result become an empty
		// iterator, so callers never get null.
		return result == null ? new ArrayList<PersistentObject>(0).iterator() : result;
	}

	public void copyInto(RebateFilterGroupPO target)
	{
		// Domain, exclusion flag, filter type and scope are copied as values. The target's
		// assignments are rebuilt from the objects this group's query returns, not from its
		// assignment rows.
		target.setDomain(getDomain());
		target.setExclusion(isExclusion());
		target.setFilterObjectType(getFilterObjectType());
		target.setScope(getScope());
		
		Iterator<? extends PersistentObject> objects = createObjectsIterator();
		List<String> ids = new ArrayList<String>();
		while(objects.hasNext())
		{
			ids.add(objects.next().getUUID());
		}
		// Because addObjectIDs checks each id first, ids the target already holds are not assigned
		// twice.
		target.addObjectIDs(ids.iterator());		
	}

	public void removeAllFilterObjectAssignments()
	{
		if(getFilterObjectAssignmentPOs().size() > 0)
		{
			// Each assignment is removed through its own remove call; the group's own attributes
			// stay unchanged.
			for(RebateFilterObjectAssignmentPO assignment:getFilterObjectAssignmentPOs())
			{
				assignment.remove();
			}
		}
	}
}
