/*
 * Turns a price list and the objects around it into a web object tree for export, and merges such
 * a tree back into persistent objects on import. create builds the tree in this order: the price
 * list, its target group with that group's user assignments and group information, its user group
 * assignments, and then the scale tables of its scale table assignments, which can be limited to
 * one product. merge walks the tree parent first, finds or creates each object by primary key,
 * copies its attributes and then wires its relations through setRelations. The parameters map is
 * shared state for the whole walk: a merged price list or scale table is stored there so that
 * later dependents can link to it, which means a parent must be merged before its children.
 */
package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroupInformation;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.PersistenceManager;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.DescriptionManager;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class is responsible for Price List export import.
 *
 */
public class PriceListWOProvider extends ExtensibleObjectWOProvider {
    /**
     * Key in the parameters map under which setRelations stores the last merged price list; user
     * group assignments and scale table assignments read it back.
     */
    private static final String PRICE_LIST_RELATION_KEY = "PriceListRelation";

    /**
     * Key in the parameters map under which setRelations stores the last merged scale table; scale
     * table assignments and scale entries read it back.
     */
    private static final String PRICE_SCALE_TABLE_RELATION_KEY = "PriceScaleTableRelation";

    /**
     * The exporter of scale tables has only one product UUID but other exporters will be used to export all scale
     * tables of the current price list. This is a switch between both variations.
     */
    private static final String PRICE_SCALE_TABLE_PRODUCT_UUID = "PriceScaleTableProductUUID";

    /**
     * Only used to resolve descMgr and persistenceMgr, on the first merge call that needs them.
     */
    @Inject
    private ORMMgr ormMgr;

    /**
     * Null until the first merge, then reused for every later call on this instance.
     */
    private DescriptionManager descMgr;

    private PersistenceManager persistenceMgr;

    /**
     * Creates the provider.
     */
    public PriceListWOProvider() {
        // Deliberately left empty
    }

    @Override
    public WebObject create(Object orm, Map<String, Object> parameters) {
        // A null object gives a null web object instead of a failed cast.
        if (null == orm) {
            return null;
        }

        // Both casts throw ClassCastException when the object is not a PriceListPO.
        PriceList pricelist = (PriceList) orm;

        PriceListPO p = (PriceListPO) pricelist;

        WebObject webObject = super.create(p, parameters);

        // A null target group means the tree gets no group, group assignments or group
        // information.
        UserGroupPO targetGroup = (UserGroupPO) p.getTargetGroup();
        if (targetGroup != null) {
            // Create all dependent web objects of the target group
            createAndAddDependentWebObjects(webObject, Arrays.asList(targetGroup).iterator(), parameters);
            Iterator<UserGroupUserAssignmentPO> userGroupUserAssignments =
                            targetGroup.createUserGroupUserAssignmentsIterator();
            // User assignments are added only when the group has at least one.
            if (userGroupUserAssignments.hasNext()) {
                createAndAddDependentWebObjects(webObject, userGroupUserAssignments, parameters);
            }
            UserGroupInformation userGroupInformation = targetGroup.getUserGroupInformation();
            if (userGroupInformation != null) {
                createAndAddDependentWebObjects(webObject, Arrays.asList(userGroupInformation).iterator(), parameters);
            }
        }

        createAndAddDependentWebObjects(webObject, p.createUserGroupAssignmentsPOIterator(), parameters);

        Collection<PriceScaleTableAssignmentPO> priceScaleTableAssignments = p.getPriceScaleTableAssignments();
        Collection<PriceScaleTablePO> priceScaleTables = new LinkedList<>();
        // A missing or empty value means the scale tables of every assignment are exported.
        String productUUID = (String) parameters.get(PRICE_SCALE_TABLE_PRODUCT_UUID);

        for (PriceScaleTableAssignmentPO assignment : priceScaleTableAssignments) {
            // Example: with productUUID "A" and assignments for products A and B, only A's table
            // is kept; with null or "" both are kept.
            if ((null != productUUID) && !productUUID.isEmpty() && !assignment.getProductUUID().equals(productUUID)) {
                continue;
            }
            // A table used by several kept assignments is added once per assignment, because the
            // LinkedList keeps duplicates.
            priceScaleTables.add(assignment.getPriceScaleTable());
        }

        createAndAddDependentWebObjects(webObject, priceScaleTables.iterator(), parameters);

        return webObject;
    }

    /**
     * Returns every object created or updated for this web object and all its dependents, parent
     * before children.
     */
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters) {
        Collection<ORMObject> affected = new ArrayList<>();
        ORMObject ormObject = null;
        // getContainerOnly is a Boolean, so it is null-checked before unboxing; null counts as
        // false, and a container still has its dependents merged.
        if ((webObject.getContainerOnly() != null) && webObject.getContainerOnly()) {
            Logger.debug(this, "object is only used as container. No replication. {}", webObject);
        } else {
            // Create primary key
            ORMObjectKey key = createObjectKey(webObject);

            // Get ClassDescription
            if (descMgr == null) {
                descMgr = ormMgr.getORMEngine().getDescriptionManager();
            }

            // The class description is found from the web object's name, so that name must match a
            // described persistent class.
            ClassDescription cd = descMgr.getClassDescription(webObject.getName());

            // Look for existing object in database
            if (persistenceMgr == null) {
                persistenceMgr = ormMgr.getORMEngine().getPersistenceManager();
            }

            // A found object is updated in place; if none is found, a new object is created with
            // the same key.
            ormObject = persistenceMgr.getObjectByPrimaryKey(key, cd, FindMode.CACHE_THEN_DATABASE);
            if (ormObject == null) {
                // Object does not exist, creating a new one
                ormObject = persistenceMgr.createObject(key, cd);
                Logger.debug(this, "Create object {}", ormObject);
            } else {
                // Object does already exist
                Logger.debug(this, "Update object {}", ormObject);

                // Pruning applies only to objects that already existed, and only at the top level,
                // because the recursion below passes false.
                if (removeDeleted) {
                    // Remove deleted objects
                    removeDeleted(webObject, ormObject, parameters);
                }
            }

            // Set attributes
            setAttributes(webObject, ormObject);

            // Set relations
            setRelations(ormObject, parameters);
            affected.add(ormObject);
        }

        // Merge all dependent objects
        if (webObject.getDependents() != null) {
            // Each dependent gets the same parameters map, so relation keys set by one object stay
            // visible to its siblings and their children.
            for (int i = 0; i < webObject.getDependents().length; i++) {
                // update flag is not set for dependent objects!
                affected.addAll(merge(webObject.getDependents()[i], false, parameters));
            }
        }

        // return all changed objects
        return affected;
    }

    /**
     * Set relations of a po object, which is created and set as attributes during import. This implementation must
     * know all possible relations.
     */
    private void setRelations(ORMObject ormObject, Map<String, Object> parameters) {
        PriceListUserGroupAssignmentPO pluga;
        PriceListPO priceList;
        PriceScaleTableAssignmentPO psta;
        PriceScaleTablePO pst;
        PriceScaleEntryPO pse;

        // A price list links to nothing; it is only stored for the dependents merged after it.
        if (ormObject instanceof PriceListPO) {
            parameters.put(PRICE_LIST_RELATION_KEY, ormObject);
        } else if (ormObject instanceof PriceListUserGroupAssignmentPO) {
            pluga = (PriceListUserGroupAssignmentPO) ormObject;
            // Requires a price list merged earlier in the same walk; if none was, priceList is
            // null and the next line fails.
            priceList = (PriceListPO) parameters.get(PRICE_LIST_RELATION_KEY);
            pluga.setRelatedObject(PriceListUserGroupAssignmentPO.priceListPORelation, priceList);
            priceList.addToRelatedObjects(PriceListPO.userGroupAssignmentsPORelation, pluga);
        } else if (ormObject instanceof PriceScaleTablePO) {
            parameters.put(PRICE_SCALE_TABLE_RELATION_KEY, ormObject);
        } else if (ormObject instanceof PriceScaleTableAssignmentPO) {
            psta = (PriceScaleTableAssignmentPO) ormObject;
            priceList = (PriceListPO) parameters.get(PRICE_LIST_RELATION_KEY);
            psta.setRelatedObject(PriceScaleTableAssignmentPO.priceListRelation, priceList);
            priceList.addToRelatedObjects(PriceListPO.priceScaleTableAssignmentsRelation, psta);
            // Links to whichever scale table was stored last under the key, which is the last
            // table merged before this assignment.
            pst = (PriceScaleTablePO) parameters.get(PRICE_SCALE_TABLE_RELATION_KEY);
            psta.setRelatedObject(PriceScaleTableAssignmentPO.priceScaleTableRelation, pst);
            pst.addToRelatedObjects(PriceScaleTablePO.priceScaleTableAssignmentsRelation, psta);
        } else if (ormObject instanceof PriceScaleEntryPO) {
            // Entries attach to the last merged scale table, so each table must be merged before
            // its entries.
            pse = (PriceScaleEntryPO) ormObject;
            pst = (PriceScaleTablePO) parameters.get(PRICE_SCALE_TABLE_RELATION_KEY);
            pse.setRelatedObject(PriceScaleEntryPO.priceScaleTablePORelation, pst);
            pst.addToRelatedObjects(PriceScaleTablePO.priceScalePOsRelation, pse);
        }

    }
}
