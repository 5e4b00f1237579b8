/*
 * Converts price scale tables to and from WebObject trees and checks trees before import. create
 * builds the tree for a table: first its assignments, optionally only those for one product UUID,
 * then its price scale entries. validate checks that the domain, product and price list named in a
 * tree exist locally, and returns a message. merge writes a tree into persistent objects and
 * recurses into its dependents. The table object is stored in the shared parameters map, and each
 * assignment or entry merged after it is linked to it from there, so the table must be merged
 * before its dependents.
 */
package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.PersistenceManager;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.DescriptionManager;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

/**
 * WebObject provider for <code>PriceScaleTable</code>.
 *
 */
public class PriceScaleTableWOProvider extends
                ExtensibleObjectWOProvider
{
    /**
     * Key under which setRelations stores the table being merged, so dependents merged later with
     * the same map can link to it.
     */
    private static final String PRICE_SCALE_TABLE_RELATION_KEY = "PriceScaleTableRelation";
    /**
     * Key of an optional parameter that create reads to keep only the assignments of one product.
     */
    private static final String PRICE_SCALE_TABLE_PRODUCT_UUID = "PriceScaleTableProductUUID";

    /**
     * descMgr and persistenceMgr below are taken from this engine on the first merge that needs
     * them, not at construction.
     */
    @Inject
    private ORMMgr ormMgr;
    private DescriptionManager descMgr;
    private PersistenceManager persistenceMgr;
    /**
     * These managers are looked up by name when the provider is constructed.
     */
    private DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
    private ProductMgr productMgr = (ProductMgr)NamingMgr.getInstance().lookupManager("ProductMgr");
    private PriceListMgr priceListMgr = (PriceListMgr)NamingMgr.getInstance()
                    .lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");

    /**
     * Generates the WebObject tree of the given price scale table.
     * 
     * @param orm the PriceScaleTable object
     * @param parameters list of keys / objects that were required by other objects when constructing their WebObject.
     * @return the WebObject of the price scale table
     */
    @Override
    public WebObject create( Object orm, Map<String, Object> parameters )
    {
        // A null object yields a null tree, and parameters is not read.
        if( null == orm )
        {
            return null;
        }

        PriceScaleTable pricescaletable = (PriceScaleTable)orm;
        // The cast needs the PO implementation; any other PriceScaleTable implementation throws
        // ClassCastException here.
        PriceScaleTablePO p = (PriceScaleTablePO)pricescaletable;
        WebObject webObject = super.create(p, parameters);

        // filter for product (if applicable)
        String productUUID = (String)parameters.get(PRICE_SCALE_TABLE_PRODUCT_UUID);
        // Example: with the parameter set to "abc", only assignments whose product UUID equals
        // "abc" become dependents; with null or an empty string, every assignment is added.
        if( (null != productUUID) && !productUUID.isEmpty() )
        {
            Collection<PriceScaleTableAssignmentPO> pstAssignments = p.getPriceScaleTableAssignments();
            Collection<PriceScaleTableAssignmentPO> productPSTAssignments = new LinkedList<PriceScaleTableAssignmentPO>();
            for( PriceScaleTableAssignmentPO assignment : pstAssignments )
            {
                if( assignment.getProductUUID().equals(productUUID) )
                {
                    productPSTAssignments.add(assignment);
                }
            }
            createAndAddDependentWebObjects(webObject, Iterators.createIterator(productPSTAssignments), parameters);
        }
        else
        {
            createAndAddDependentWebObjects(webObject,p.createPriceScaleTableAssignmentsIterator(), parameters);
        }
        // Price scale entries are added unfiltered, after the assignments, whether or not a
        // product filter applied.
        createAndAddDependentWebObjects(webObject,p.createPriceScalePOsIterator(), parameters);

        return webObject;
    }

    /**
     * Validate method
     * 
     * @param wo the WebObject to be validated
     */
    public String validate( WebObject wo )
    {
        // get domain uuid, product uuid, and price list uuid
        String productUUID = null;
        String priceListUUID = null;
        String domainUUID = null;
        // The domain UUID is read from the top-level attributes only, never from dependents.
        WebAttribute[] attributes = wo.getAttributes();
        for( int j = 0; j < attributes.length; j++ )
        {
            WebAttribute attribute = attributes[j];
            String name = attribute.getName();

            // Attribute names match case-insensitively, and the loop stops at the first domain
            // attribute.
            if( name.equalsIgnoreCase(PriceScaleTablePO.domainIDAttribute.getAttributeName()) )
            {
                domainUUID = attribute.getValue();
                break;
            }
        }
        if( null == domainUUID )
        {
            // Each failure returns a message naming the missing or unknown item, and only full
            // success returns "valid"; checks run in the order domain, product, price list.
            return "could not find domain";
        }

        Domain domain = domainMgr.getDomainByUUID(domainUUID);
        if( null == domain )
        {
            return "domain " + domainUUID + " does not exist on target system";
        }

        // Only dependents named after the assignment class are scanned, and each later match
        // overwrites earlier values. Example: with assignments for price lists A then B, only B is
        // checked.
        WebObject dependents[] = wo.getDependents();
        for( int i = 0; i < dependents.length; i++ )
        {
            WebObject dependent = dependents[i];
            if( dependent.getName().equals(PriceScaleTableAssignmentPO.class.getName()) )
            {
                WebAttribute[] dependentAttributes = dependent.getAttributes();
                for( int j = 0; j < dependentAttributes.length; j++ )
                {
                    WebAttribute attribute = dependentAttributes[j];
                    String name = attribute.getName();

                    if( name.equalsIgnoreCase(PriceScaleTableAssignmentPO.priceListUUIDAttribute.getAttributeName()) )
                    {
                        priceListUUID = attribute.getValue();
                    }
                    else if( name.equalsIgnoreCase(PriceScaleTableAssignmentPO.productUUIDAttribute.getAttributeName()) )
                    {
                        productUUID = attribute.getValue();
                    }
                }
            }
        }

        // check product
        if( null == productUUID )
        {
            return "could not find product";
        }

        // The product is resolved inside the domain found above, while the price list below is
        // resolved without a domain.
        Product product = productMgr.resolveProductFromID(productUUID, domain);

        if( null == product )
        {
            return "product " + productUUID + " does not exist on target system";
        }

        // check price list
        if( null == priceListUUID )
        {
            return "could not find pricelist";
        }

        PriceList priceList = priceListMgr.resolvePriceListFromID(priceListUUID);
        if( null == priceList )
        {
            return "pricelist " + priceListUUID + " does not exist on target system";
        }

        return "valid"; //$NON-NLS-1$
    }

    /**
     * Merges a <code>PriceScaleTable</code> into persistence objects.
     * 
     * @param webObject the WebObject of a <code>PriceScaleTable</code>
     * @param removeDeleted determines if deleted parts of an existing object are removed
     * @param parameters list of keys / objects that were required by other objects when merging their WebObject
     * @return a <code>List</code> of the affected persistence objects
     */
    public Collection<ORMObject> merge( WebObject webObject, boolean removeDeleted, Map<String, Object> parameters )
    {
        Collection<ORMObject> affected = new ArrayList<ORMObject>();
        ORMObject ormObject = null;

        // A container-only object is not persisted itself; ormObject stays null and nothing is
        // added for it, but its dependents are still merged below.
        if( null != webObject.getContainerOnly() && webObject.getContainerOnly() )
        {
            Logger.debug(this, "object is only used as container. No replication. {}", new Object[] { webObject }); //$NON-NLS-1$
        }
        else
        {

            // An existing object with this key is looked up in the cache first, then in the
            // database, and created if absent.
            ORMObjectKey key = createObjectKey(webObject);

            if( descMgr == null )
            {
                descMgr = ormMgr.getORMEngine().getDescriptionManager();
            }
            ClassDescription cd = descMgr.getClassDescription(webObject.getName());

            if( persistenceMgr == null )
            {
                persistenceMgr = ormMgr.getORMEngine().getPersistenceManager();
            }
            ormObject = persistenceMgr.getObjectByPrimaryKey(key, cd, FindMode.CACHE_THEN_DATABASE);

            if( ormObject == null )
            {
                ormObject = persistenceMgr.createObject(key, cd);
                Logger.debug(this, "Create object {}", new Object[] { ormObject }); //$NON-NLS-1$
            }
            else
            {
                Logger.debug(this, "Update object {}", new Object[] { ormObject }); //$NON-NLS-1$
                // Deleted parts are removed only for the top-level object, because the recursive
                // calls below pass false.
                if( removeDeleted )
                {
                    removeDeleted(webObject, ormObject, parameters);
                }
            }

            // Attributes are set before relations, so setRelations sees values such as the
            // assignment's price list UUID.
            setAttributes(webObject, ormObject);
            setRelations(ormObject, parameters);

            affected.add(ormObject);
        }

        if( null != webObject.getDependents() )
        {
            // Dependents receive this object as "RelationObject"; each nesting level overwrites
            // the entry with its own object, and it holds null for a container-only parent.
            parameters.put("RelationObject", ormObject);
            for( int i = 0; i < webObject.getDependents().length; i++ )
            {
                // The parent comes first in the result, followed by each dependent's objects in
                // dependent order.
                affected.addAll(merge(webObject.getDependents()[i], false, parameters));
            }
        }

        return affected;
    }

    /**
     * Links a freshly merged object to its table in both directions, using the table stored in
     * parameters by an earlier call.
     */
    private void setRelations( ORMObject ormObject, Map<String, Object> parameters )
    {
        // add related objects to parent
        if( ormObject instanceof PriceScaleTablePO )
        {
            // The table only registers itself here, and later assignments and entries in the same
            // map read it.
            parameters.put(PRICE_SCALE_TABLE_RELATION_KEY, ormObject);
        }
        else if( ormObject instanceof PriceScaleTableAssignmentPO )
        {
            PriceScaleTableAssignmentPO psta = (PriceScaleTableAssignmentPO)ormObject;
            PriceListPO pl = psta.getPriceList();
            // An assignment with no price list gets one resolved from its stored UUID; if none
            // resolves, it stays without one.
            if( pl == null )
            {
                // try to set it
                String priceListUUID = psta.getPriceListUUID();
                pl = (PriceListPO)priceListMgr.resolvePriceListFromID(priceListUUID);
                if( pl != null )
                {
                    psta.setPriceList(pl);
                }
            }

            // This needs the table to have been merged earlier with the same parameters map;
            // otherwise pst is null.
            PriceScaleTablePO pst = (PriceScaleTablePO)parameters.get(PRICE_SCALE_TABLE_RELATION_KEY);
            psta.setRelatedObject(PriceScaleTableAssignmentPO.priceScaleTableRelation, pst);
            // Both sides are set so that the table and the assignment agree in memory without
            // reloading.
            pst.addToRelatedObjects(PriceScaleTablePO.priceScaleTableAssignmentsRelation, psta);
        }
        else if( ormObject instanceof PriceScaleEntryPO )
        {
            PriceScaleEntryPO pse = (PriceScaleEntryPO)ormObject;
            PriceScaleTablePO pst = (PriceScaleTablePO)parameters.get(PRICE_SCALE_TABLE_RELATION_KEY);
            // Entries are linked the same way as assignments, through the price scale entries
            // relation.
            pse.setRelatedObject(PriceScaleEntryPO.priceScaleTablePORelation, pst);
            pst.addToRelatedObjects(PriceScaleTablePO.priceScalePOsRelation, pse);
        }
    }

}
