/*
 * Keeps rebate filter groups, their links to rebate actions and conditions, and the object IDs
 * they include or exclude, delegating storage to the filter group and assignment PO factories and
 * to named queries run through QueryHelper. Lookups of object IDs take one of two routes: with
 * exactly one of an action or condition ID, the object assignments are loaded by a SQL join, kept
 * in an app-level cache keyed by that ID and sorted in memory by object type and exclusion flag;
 * otherwise one named query filters in the database. Application exclusion groups and per-group
 * object collections are also cached, in named objects fetched from the App when the repository is
 * built. The domain comes from the constructor or, failing that, is derived from the site's domain
 * name.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.mapping.MappingManager;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup.FilterObjectType;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup.Scope;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.cache.ApplicationExclusionGroupCache;
import com.cyrinor.component.marketing.internal.cache.ApplicationExclusionGroupCacheKey;
import com.cyrinor.component.marketing.internal.cache.RebateFilterGroupObjectIteratorCache;
import com.cyrinor.component.marketing.internal.cache.RebateFilterObjectAssignmentActionCache;
import com.cyrinor.component.marketing.internal.cache.RebateFilterObjectAssignmentConditionCache;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is the implementation of the <code>RebateFilterGroupRepository</code> interface.
 * The methods of this class are just proxies for PO methods, cf. the respective PO factories
 * 'RebateFilterGroup', 'RebateFilterGroupAssignment'.
 */
public class RebateFilterGroupRepositoryImpl implements RebateFilterGroupRepository {

    /**
     * Domain passed to the constructor; when it is null, getDomain derives a domain from site
     * instead.
     */
    private Domain fixDomain;
    private Domain site;
    private RebateFilterGroupAssignmentPOFactory filterGroupAssignFactory;
    private RebateFilterGroupPOFactory filterGroupFactory;
    /**
     * These caches are fetched from the App's named objects in the constructor; code here only
     * reads from them and puts into them.
     */
    private RebateFilterObjectAssignmentConditionCache conditionCache;
    private RebateFilterObjectAssignmentActionCache actionCache;
    private ApplicationExclusionGroupCache applicationExclusionGroupCache;
    private RebateFilterGroupObjectIteratorCache rebateFilterGroupObjectIteratorCache;

    /**
     * Names of registered queries handed to QueryHelper together with a parameter map.
     */
    private static final String FILTER_OBJECT_ID_QUERY = "marketing/GetRebateFilterObjectIDs";
    private static final String FILTER_GROUP_QUERY = "marketing/GetRebateFilterGroups";
    /**
     * WHERE fragments with positional bindings for getObjectsBySQLWhere and getCountBySQLWhere;
     * callers must pass binding values in the same order as the question marks.
     */
    private static final String FILTER_GROUP_QUERY_CONDITION = "REBATEFILTERGROUPID=? AND REBATECONDITIONID=?";
    private static final String FILTER_GROUP_QUERY_ACTION = "REBATEFILTERGROUPID=? AND REBATEACTIONID=?";
    /**
     * Matches only groups flagged as exclusions with scope APPLICATION, so a group made by
     * createApplicationExclusionGroup is found here only once its scope has been set to
     * APPLICATION.
     */
    private static final String FILTER_GROUP_QUERY_APPLICATION = "FILTEROBJECTTYPE = ? AND EXCLUSIONFLAG = 1 AND SCOPE = ? AND APPLICATIONUUID=?";
    private static final String FILTER_GROUP_QUERY_ID = "REBATEFILTERGROUPID=?";
    private static final String FILTER_GROUPS_QUERY_BY_OBJECT = "marketing/GetRebateFilterGroupsByObject";

    /**
     * Join used when loading object assignments: each row of the queried table is tied to its
     * group rfg and to that group's action or condition assignment rfga.
     */
    private static final String FILTER_GROUPS_ASSIGNMENT_QUERY = "rebatefiltergroup rfg JOIN rebatefiltergroupassignment rfga on (rfga.rebatefiltergroupid = rfg.uuid)";
    /**
     * Keeps the object assignments whose group is assigned to the given condition ID; the next
     * constant does the same for an action ID.
     */
    private static final String FILTER_GROUPS_ASSIGNMENT_QUERY_ACTION_CONDITIONID_CONDITION = "this.rebatefiltergroupid = rfg.uuid AND rfga.rebateconditionid = ?";
    private static final String FILTER_GROUPS_ASSIGNMENT_QUERY_ACTIONID_CONDITION = "this.rebatefiltergroupid = rfg.uuid AND rfga.rebateactionid = ?";

    /**
     * Constructor for {@link RebateFilterGroupRepositoryImpl}.
     * 
     * @param domain
     * 		domain.
     */
    public RebateFilterGroupRepositoryImpl(Domain domain) {
        // A domain fixed here takes precedence in getDomain; the site is taken from it, so the
        // domain must have one.
        this.fixDomain = domain;
        setSite(domain.getSite());

        filterGroupAssignFactory = (RebateFilterGroupAssignmentPOFactory) NamingMgr.getInstance()
                        .lookupFactory(RebateFilterGroupAssignmentPO.class);
        filterGroupFactory = (RebateFilterGroupPOFactory) NamingMgr.getInstance()
                        .lookupFactory(RebateFilterGroupPO.class);

        // The caches come from the current AppContext's App when there is one, otherwise from the
        // site's default application, so this constructor also works without a current app
        // context.
        App app = null;
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        if (appContext == null) {
            app = getSite().getDefaultApplication().getApp();
        }
        else {
            app = appContext.getApp();
        }
        conditionCache = (RebateFilterObjectAssignmentConditionCache) app
                        .getNamedObject(RebateFilterObjectAssignmentConditionCache.class.getSimpleName());
        actionCache = (RebateFilterObjectAssignmentActionCache) app
                        .getNamedObject(RebateFilterObjectAssignmentActionCache.class.getSimpleName());
        applicationExclusionGroupCache = (ApplicationExclusionGroupCache) app
                        .getNamedObject(ApplicationExclusionGroupCache.class.getSimpleName());
        rebateFilterGroupObjectIteratorCache = (RebateFilterGroupObjectIteratorCache) app
                        .getNamedObject(RebateFilterGroupObjectIteratorCache.class.getSimpleName());
    }

    /**
     * Constructor for {@link RebateFilterGroupRepositoryImpl}.
     */
    public RebateFilterGroupRepositoryImpl() {
        // No domain or site is set here, so getDomain returns null until setSite is called; a
        // current AppContext is required because it is dereferenced directly.
        filterGroupAssignFactory = (RebateFilterGroupAssignmentPOFactory) NamingMgr.getInstance()
                        .lookupFactory(RebateFilterGroupAssignmentPO.class);
        filterGroupFactory = (RebateFilterGroupPOFactory) NamingMgr.getInstance()
                        .lookupFactory(RebateFilterGroupPO.class);
        conditionCache = (RebateFilterObjectAssignmentConditionCache) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject(RebateFilterObjectAssignmentConditionCache.class.getSimpleName());
        actionCache = (RebateFilterObjectAssignmentActionCache) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject(RebateFilterObjectAssignmentActionCache.class.getSimpleName());
        applicationExclusionGroupCache = (ApplicationExclusionGroupCache) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject(ApplicationExclusionGroupCache.class.getSimpleName());
        rebateFilterGroupObjectIteratorCache = (RebateFilterGroupObjectIteratorCache) AppContextUtil
                        .getCurrentAppContext().getApp()
                        .getNamedObject(RebateFilterGroupObjectIteratorCache.class.getSimpleName());
    }

    /**
     * Example: with no fixed domain and a site named "Shop-Site", the suffix is stripped
     * case-insensitively and the domain "Shop" is looked up; a site name without the suffix is
     * looked up unchanged.
     */
    protected Domain getDomain() {
        Domain result = fixDomain;
        if (result == null && site != null) {
            DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
            String siteName = site.getDomainName();
            result = domainMgr.getDomainByName(StringUtils.removeEndIgnoreCase(siteName, "-Site"));
        }
        return result;
    }

    @Override
    public void assignFilterGroupToAction(RebateFilterGroup group, Action action) {
		// Counts existing assignment rows for this group and action first, so repeated calls
		// create at most one assignment; the new one lives in the group's domain and is owned by
		// the rebate that owns the action.
		Number count = getCountBySQLWhere(filterGroupAssignFactory, FILTER_GROUP_QUERY_ACTION,
						new Object[] { group.getUUID(), action.getUUID() });
        if (count.longValue() == 0) {
            RebateFilterGroupPO groupPO = (RebateFilterGroupPO) group;
            RebateFilterGroupAssignmentPO assignment = filterGroupAssignFactory.create(groupPO.getDomain(), groupPO,
                            (RebatePO) action.getOwner());
            assignment.setActionPO((RebateActionPO) action);
        }
    }

    /*
     * Returns a count number for a factory with a where statement.
     */
    private Number getCountBySQLWhere(Factory factory, String where, Object[] bindings) {
        // Builds "select COUNT(*) from <table> where <fragment>", taking the table name from the
        // ORM mapping of the factory's class, and runs it on the ORM engine's current JDBC
        // connection; the fragment is appended as text, so values must go through bindings.
        ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);

        try {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            MappingManager mappingMgr = ormMgr.getORMEngine().getMappingManager();

            StringBuilder query = new StringBuilder();
            query.append("select COUNT(*) from ");
            query.append(mappingMgr.getClassMapping(factory.getClassDescription()).getTableDescription()
                            .getTableName());
            query.append(" where ");
            query.append(where);

            return (Number) JDBCUtils.getObjectThroughJDBC(con, query.toString(), bindings);

        }
        catch (SQLException e) {
            // SQLException is checked, so it is rethrown wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void assignFilterGroupToCondition(RebateFilterGroup group, Condition condition) {
		// Same duplicate check as for actions, but the owning rebate is found by walking up the
		// condition tree, since a nested condition may have no owner of its own.
		Number count = getCountBySQLWhere(filterGroupAssignFactory, FILTER_GROUP_QUERY_CONDITION,
						new Object[] { group.getUUID(), condition.getUUID() });
        if (count.longValue() == 0) {
            RebateFilterGroupPO groupPO = (RebateFilterGroupPO) group;
            RebateFilterGroupAssignmentPO assignment = filterGroupAssignFactory.create(groupPO.getDomain(), groupPO,
                            getRebateFromCondition(condition));
            assignment.setConditionPO((RebateConditionPO) condition);
        }
    }

    @Override
    public void removeFilterGroupFromAction(RebateFilterGroup group, Action action) {
        // Every assignment row matching the pair is removed, duplicates included; when none match,
        // nothing happens.
        Object[] bindings = new String[] { group.getUUID(), action.getUUID() };

		Collection<RebateFilterGroupAssignmentPO> assignments = filterGroupAssignFactory
						.getObjectsBySQLWhere(FILTER_GROUP_QUERY_ACTION, bindings);
        for (RebateFilterGroupAssignmentPO assignmentPO : assignments) {
            RebateFilterGroupAssignmentPOKey assignmentPOKey = new RebateFilterGroupAssignmentPOKey(
                            assignmentPO.getUUID());
            filterGroupAssignFactory.remove(assignmentPOKey);
        }
    }

    @Override
    public void removeFilterGroupFromCondition(RebateFilterGroup group, Condition condition) {
        Object[] bindings = new String[] { group.getUUID(), condition.getUUID() };

		Collection<RebateFilterGroupAssignmentPO> assignments = filterGroupAssignFactory
						.getObjectsBySQLWhere(FILTER_GROUP_QUERY_CONDITION, bindings);
        for (RebateFilterGroupAssignmentPO assignmentPO : assignments) {
            RebateFilterGroupAssignmentPOKey assignmentPOKey = new RebateFilterGroupAssignmentPOKey(
                            assignmentPO.getUUID());
            filterGroupAssignFactory.remove(assignmentPOKey);
        }
    }

    @Override
    public RebateFilterGroup createFilterGroup() {
        // The new group is created in the domain from getDomain, with no assignments yet.
        return filterGroupFactory.create(getDomain());
    }

    @Override
    public Iterator<RebateFilterGroup> getCategoryExclusionGroupsByActionID(String id) {
        // Each finder below puts the ID into either the action or the condition slot of
        // getGroupsByParams and fixes the exclusion flag and object type; null for either leaves
        // that filter out.
        return getGroupsByParams(id, null, true, FilterObjectType.CATEGORY);
    }

    @Override
    public Iterator<RebateFilterGroup> getCategoryExclusionGroupsByConditionID(String id) {
        return getGroupsByParams(null, id, true, FilterObjectType.CATEGORY);
    }

    @Override
    public Iterator<RebateFilterGroup> getCategoryInclusionGroupsByActionID(String id) {
        return getGroupsByParams(id, null, false, FilterObjectType.CATEGORY);
    }

    @Override
    public Iterator<RebateFilterGroup> getCategoryInclusionGroupsByConditionID(String id) {
        return getGroupsByParams(null, id, false, FilterObjectType.CATEGORY);
    }

    @Override
    public RebateFilterGroup getFilterGroupByID(String id) {
        // Returns whatever the factory yields for a key with no row.
        return filterGroupFactory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(id));
    }

    @Override
    public Iterator<RebateFilterGroup> getFilterGroupsByActionID(String id) {
        return getGroupsByParams(id, null, null, null);
    }

    @Override
    public Iterator<RebateFilterGroup> getFilterGroupsByConditionID(String id) {
        return getGroupsByParams(null, id, null, null);
    }

    @Override
    public Iterator<RebateFilterGroup> getProductExclusionGroupsByActionID(String id) {
        return getGroupsByParams(id, null, true, FilterObjectType.PRODUCT);
    }

    @Override
    public Iterator<RebateFilterGroup> getProductExclusionGroupsByConditionID(String id) {
        return getGroupsByParams(null, id, true, FilterObjectType.PRODUCT);
    }

    @Override
    public Iterator<RebateFilterGroup> getProductInclusionGroupsByActionID(String id) {
        return getGroupsByParams(id, null, false, FilterObjectType.PRODUCT);
    }

    @Override
    public Iterator<RebateFilterGroup> getProductInclusionGroupsByConditionID(String id) {
        return getGroupsByParams(null, id, false, FilterObjectType.PRODUCT);
    }

    @Override
    public void removeFilterGroupByID(String id) {
        RebateFilterGroupPO group = filterGroupFactory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(id));
        // Delegates so that the null check and the removal order live in one place.
        removeFilterGroup(group);
    }

    @Override
    public void removeFilterGroup(RebateFilterGroup group) {
        if (null != group) {
            // Object assignments are removed before the group PO itself.
            group.removeAllFilterObjectAssignments();
            ((RebateFilterGroupPO) group).remove();
        }
    }

    private Iterator<RebateFilterGroup> getGroupsByParams(String actionID, String conditionID, Boolean exclusions,
                    FilterObjectType objectType) {
        // Keys are put only for non-null arguments, so the named query can drop the matching
        // filters; if both IDs were given, Scope ends up CONDITION because it is written second.
        // Example: getProductInclusionGroupsByConditionID("c1") yields ConditionID=c1,
        // Scope=CONDITION, DomainID=<domain UUID>, ObjectType=PRODUCT, Exclusions=false.
        Map<String, Object> params = new HashMap<String, Object>();
        if (null != actionID) {
            params.put("ActionID", actionID);
            params.put("Scope", Scope.ACTION.name());
        }
        if (null != conditionID) {
            params.put("ConditionID", conditionID);
            params.put("Scope", Scope.CONDITION.name());
        }
        // DomainID is always set, so results are limited to the repository's domain.
        params.put("DomainID", getDomain().getUUID());

        if (objectType != null) {
            params.put("ObjectType", objectType.name());
        }

        if (exclusions != null) {
            params.put("Exclusions", exclusions);
        }

        Iterator<RebateFilterGroup> groups = (Iterator<RebateFilterGroup>) QueryHelper.getObjectsByQuery(FILTER_GROUP_QUERY, params);

        return groups;
    }

    private RebatePO getRebateFromCondition(Condition condition) {
        // Climbs parents until a condition has an owner or there is no parent. Example: C3 with
        // parent C2 with parent C1 owned by rebate R gives C3, C2, C1 and returns R; a root
        // without an owner gives null.
        while (null == condition.getOwner() && null != condition.getParentCondition()) {
            condition = condition.getParentCondition();
        }
        return (RebatePO) (RebatePO) condition.getOwner();
    }

    @Override
    public RebateFilterGroup createApplicationExclusionGroup(String filterObjectType, String applicationUUID) {

        // The type is stored as the given string and the scope is left unset; it is set separately
        // with setScope. The new group is not put into the exclusion group cache.
        RebateFilterGroup filterGroup = filterGroupFactory.create(getDomain());
        filterGroup.setExclusion(true);
        filterGroup.setFilterObjectType(filterObjectType);
        filterGroup.setApplicationUUID(applicationUUID);

        return filterGroup;
    }

    @Override
    public RebateFilterGroup getApplicationExclusionGroup(FilterObjectType filterObjectType, String applicationUUID) {
        // The enum's string form is what gets stored and queried, so callers of the string
        // overloads must use the same spelling.
        return getApplicationExclusionGroup(filterObjectType.toString(), applicationUUID);
    }

    @Override
    public RebateFilterGroup createApplicationExclusionGroup(FilterObjectType filterObjectType,
                    String applicationUUID) {
        return createApplicationExclusionGroup(filterObjectType.toString(), applicationUUID);
    }

    @Override
    public RebateFilterGroup getApplicationExclusionGroup(String filterObjectType, String applicationUUID) {

        // The cache is keyed by application UUID and object type; only non-null results are
        // stored, so an application without such a group is queried again on each call.
        ApplicationExclusionGroupCacheKey cachekey = new ApplicationExclusionGroupCacheKey(applicationUUID,
                        filterObjectType);
        RebateFilterGroup group = applicationExclusionGroupCache.get(cachekey);

        if (group == null) {
            group = getApplicationExclusionGroupInternal(filterObjectType, applicationUUID);

            if (group != null) {
                applicationExclusionGroupCache.put(cachekey, group);
            }
        }

        return group;
    }

    protected RebateFilterGroup getApplicationExclusionGroupInternal(String filterObjectType, String applicationUUID) {
        // Binding order matches the question marks in FILTER_GROUP_QUERY_APPLICATION; if several
        // groups match, the first one the collection's iterator yields is returned.
        Object[] bindings = new String[] { filterObjectType, Scope.APPLICATION.name(), applicationUUID };

        Collection<RebateFilterGroup> groups = filterGroupFactory
                        .getObjectsBySQLWhere(FILTER_GROUP_QUERY_APPLICATION, bindings);

        return groups.isEmpty() ? null : groups.iterator().next();
    }

    @Override
    public Domain getSite() {
        return site;
    }

    @Override
    public void setSite(Domain site) {
        this.site = site;
    }

    @Override
    public Iterator<String> getProductIDsByActionID(String actionID, boolean exclusion) {
        // These four wrappers pass exactly one ID, so they always take the cached, in-memory path
        // of getObjectIDs.
        return getObjectIDs(actionID, null, FilterObjectType.PRODUCT.toString(), exclusion);
    }

    @Override
    public Iterator<String> getCategoryIDsByActionID(String actionID, boolean exclusion) {
        return getObjectIDs(actionID, null, FilterObjectType.CATEGORY.toString(), exclusion);
    }

    @Override
    public Iterator<String> getProductIDsByConditionID(String conditionID, boolean exclusion) {
        return getObjectIDs(null, conditionID, FilterObjectType.PRODUCT.toString(), exclusion);
    }

    @Override
    public Iterator<String> getCategoryIDsByConditionID(String conditionID, boolean exclusion) {
        return getObjectIDs(null, conditionID, FilterObjectType.CATEGORY.toString(), exclusion);
    }

    protected Iterator<String> getObjectIDs(String actionID, String conditionID, String objectType, boolean exclusion) {
        // With both or neither ID, one named query does the filtering; ObjectType and Exclusions
        // are always put into the map, ObjectType even when it is null.
        if ((actionID != null && conditionID != null) || (actionID == null && conditionID == null)) { // pure database
												// operation when both or
												// neither ID is given
            Map<String, Object> params = new HashMap<String, Object>();
            if (null != actionID) {
                params.put("ActionID", actionID);
            }
            if (null != conditionID) {
                params.put("ConditionID", conditionID);
            }
            params.put("ObjectType", objectType);
            params.put("Exclusions", exclusion);

            Iterator<String> objectIDs = (Iterator<String>) QueryHelper.getObjectsByQuery(FILTER_OBJECT_ID_QUERY, params);

            return objectIDs;
        }
		Collection<RebateFilterObjectAssignmentPO> assignments = null;
        // Exactly one ID is non-null here, so exactly one branch runs.
        if (actionID != null) {
            assignments = getAssignmentsByActionID(actionID);
        }
        else if (conditionID != null) {
            assignments = getAssignmentsByConditionID(conditionID);
        }
        // Example: for action A with product P1 in an inclusion group and category K1 in an
        // exclusion group, getForParams("PRODUCT", false) gives [P1] and getForParams("CATEGORY",
        // true) gives [K1].
        RebateFilterObjectAssignmentResult result = new RebateFilterObjectAssignmentResult(assignments);

        return result.getForParams(objectType, exclusion).iterator();
    }

    @Override
    public void unassignRebateFilterGroup(RebateFilterGroup group) {
        // Removes the group's assignments to every action and condition; the group and its object
        // assignments are not touched here.
        Object[] bindings = new String[] { group.getUUID() };

		Collection<RebateFilterGroupAssignmentPO> assignments = filterGroupAssignFactory
						.getObjectsBySQLWhere(FILTER_GROUP_QUERY_ID, bindings);
        for (RebateFilterGroupAssignmentPO assginmentPO : assignments) {
            RebateFilterGroupAssignmentPOKey assignmentPOKey = new RebateFilterGroupAssignmentPOKey(
                            assginmentPO.getUUID());
            filterGroupAssignFactory.remove(assignmentPOKey);
        }
    }

    @Override
    public void setScope(RebateFilterGroup rebateFilterGroup, Scope scope) {
        // A null scope is recorded through the null flag rather than stored as a name.
        if (scope == null) {
            rebateFilterGroup.setScopeNull(true);
        }
        else {
            rebateFilterGroup.setScope(scope.name());
        }
    }

    @Override
    public void deleteObjectAssignmentByObjectID(String objectID) {
        // Every group that holds the object has that one ID removed; the groups themselves remain.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ObjectID", objectID);

		Iterator<RebateFilterGroup> groups = (Iterator<RebateFilterGroup>) QueryHelper.getObjectsByQuery(FILTER_GROUPS_QUERY_BY_OBJECT, params);

        while (groups.hasNext()) {
            RebateFilterGroup group = groups.next();

            group.removeObjectIDs(Arrays.asList(objectID).iterator());
        }
    }

    protected Collection<RebateFilterObjectAssignmentPO> getAssignmentsByActionID(String actionID) {

        // A cache hit skips the join entirely; only non-null results are put, and the cached
        // collection is keyed by action ID alone.
        Collection<RebateFilterObjectAssignmentPO> result = actionCache.get(actionID);

        if (result != null) {
            return result;
        }

		RebateFilterObjectAssignmentPOFactory factory = (RebateFilterObjectAssignmentPOFactory) NamingMgr
						.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
		Collection<RebateFilterObjectAssignmentPO> pos = factory.getObjectsBySQLJoin(
						FILTER_GROUPS_ASSIGNMENT_QUERY, FILTER_GROUPS_ASSIGNMENT_QUERY_ACTIONID_CONDITION,
						new Object[] { actionID });

        if (pos != null) {
            actionCache.put(actionID, pos);
        }

        return pos;
    }

    protected Collection<RebateFilterObjectAssignmentPO> getAssignmentsByConditionID(String conditionID) {

        // Same cache-then-join flow as getAssignmentsByActionID, but keyed by condition ID in the
        // condition cache.
        Collection<RebateFilterObjectAssignmentPO> result = conditionCache.get(conditionID);

        if (result != null) {
            return result;
        }

		RebateFilterObjectAssignmentPOFactory factory = (RebateFilterObjectAssignmentPOFactory) NamingMgr
						.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
		Collection<RebateFilterObjectAssignmentPO> pos = factory.getObjectsBySQLJoin(
						FILTER_GROUPS_ASSIGNMENT_QUERY, FILTER_GROUPS_ASSIGNMENT_QUERY_ACTION_CONDITIONID_CONDITION,
						new Object[] { conditionID });

        if (pos != null) {
            conditionCache.put(conditionID, pos);
        }

        return pos;
    }

    @Override
    public Iterator<? extends PersistentObject> createObjectsIteratorForRebateFilterGroup(
                    RebateFilterGroup rebateFilterGroup) {

        // With the cache disabled, each call builds a fresh iterator from the group.
        if (!rebateFilterGroupObjectIteratorCache.isEnabled()) {
            return rebateFilterGroup.createObjectsIterator();
        }

        Collection<? extends PersistentObject> c = rebateFilterGroupObjectIteratorCache
                        .get(rebateFilterGroup.getUUID());

        // On a miss the iterator is handed to the cache and the entry is read back, so the cache
        // decides what collection it stores; later calls each get a new iterator over that
        // collection.
        if (c == null) {
            rebateFilterGroupObjectIteratorCache.put(rebateFilterGroup.getUUID(),
                            rebateFilterGroup.createObjectsIterator());
            c = rebateFilterGroupObjectIteratorCache.get(rebateFilterGroup.getUUID());
        }
        // the cache CAN return null

        if (c == null) {
            return null;
        }
        return c.iterator();

    }

	/**
	 * Sorts object IDs into four lists by their group's object type and exclusion flag;
	 * assignments whose group has another type are dropped, and IDs keep the order of the input.
	 */
	private static class RebateFilterObjectAssignmentResult {

        private Collection<String> includedProducts = new ArrayList<>();
        private Collection<String> includedCategories = new ArrayList<>();

        private Collection<String> excludedProducts = new ArrayList<>();
        private Collection<String> excludedCategories = new ArrayList<>();

        public RebateFilterObjectAssignmentResult(Collection<RebateFilterObjectAssignmentPO> objects) {

            // The collection must not be null; an empty one leaves all four lists empty.
            for (RebateFilterObjectAssignmentPO obj : objects) {

                if (FilterObjectType.CATEGORY.toString().equals(obj.getFilterGroup().getFilterObjectType())) {
                    if (obj.getFilterGroup().isExclusion()) {
                        excludedCategories.add(obj.getObjectID());
                    }
                    else {
                        includedCategories.add(obj.getObjectID());
                    }
                }
                else if (FilterObjectType.PRODUCT.toString().equals(obj.getFilterGroup().getFilterObjectType())) {
                    if (obj.getFilterGroup().isExclusion()) {
                        excludedProducts.add(obj.getObjectID());
                    }
                    else {
                        includedProducts.add(obj.getObjectID());
                    }
                }
            }
        }

        private Collection<String> getForParams(String objectType, boolean exclusion) {

            // A null type returns the union for the given flag, categories first; a known type
            // returns that list itself rather than a copy, and any other type gives null.
            if (objectType == null && exclusion) {
                Collection<String> result = new ArrayList<>(excludedCategories.size() + excludedProducts.size());
                result.addAll(excludedCategories);
                result.addAll(excludedProducts);
                return result;
            }
            else if (objectType == null && !exclusion) {
                Collection<String> result = new ArrayList<>(includedCategories.size() + includedProducts.size());
                result.addAll(includedCategories);
                result.addAll(includedProducts);
                return result;
            }
            else if (exclusion) {
                if (FilterObjectType.CATEGORY.toString().equals(objectType)) {
                    return excludedCategories;
                }
                else if (FilterObjectType.PRODUCT.toString().equals(objectType)) {
                    return excludedProducts;
                }
                return null;
            }
            else {
                if (FilterObjectType.CATEGORY.toString().equals(objectType)) {
                    return includedCategories;
                }
                else if (FilterObjectType.PRODUCT.toString().equals(objectType)) {
                    return includedProducts;
                }
            }

            return null;
        }

    }

}
