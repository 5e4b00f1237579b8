/*
 * Builds audit payloads for price scale tables and for their localized attribute values. For a
 * table, addMetaInformation stores a reference to the table plus reference lists for each price
 * list and product linked to it. For an attribute value, it stores a reference that wraps its
 * owning table's reference. addDescription chooses one of four description key suffixes depending
 * on whether price lists, products, both or neither are linked. canTrackAuditAction skips
 * attribute values of removed tables, getAuditAttributes keeps user-group and type-code attributes
 * out of the audit, and getMainBusinessAuditedItems reports the table's price lists. The public
 * META_INFO_KEY enum also supplies the key that the assignment producer uses for scale table
 * changes.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.internal.auditing.refs.AuditPriceScaleTableRef;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOAttributeValuePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class produces an audit message for priceScaleTable.
 */
public class PriceScaleTableAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * Meta information keys.
     */
    public enum META_INFO_KEY
    {
        /**
         * For the priceScaleTable object
         */
        priceScaleTableRef,
        /**
         * For called attributevalue methods.
         */
        priceScaleTableAttributeValueRef,
        /**
         * For priceScaleTableAssignment.
         */
        priceListRefs,
        /**
         * For priceScaleTable and product relation.
         */
        productRefs;
    }

    /**
     * The two ORM types handled here. Each branch below tests for exactly these classes, so other
     * items get no meta information, description or main business items.
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(PriceScaleTablePO.class, PriceScaleTablePOAttributeValuePO.class);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        if (!super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return false;
        }

        // Only attribute values are checked against their owner. A table itself passes whenever
        // the base class allows it, and its linked price lists or products are not checked for
        // removal.
        if (auditedItem instanceof PriceScaleTablePOAttributeValuePO)
        {
            PriceScaleTablePO priceScaleTable = ((PriceScaleTablePOAttributeValuePO) auditedItem).getOwner();

            // if PriceScaleTablePO is removed, then it's attributevalues should not be audited
            if (priceScaleTable.isRemoved())
            {
                return false;
            }
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // Four attributes are dropped from the superclass's list: the user-group flag, the
        // user-group domain ID, the user-group ID and the type code. Changes to them produce no
        // attribute change entries.
        Collection<? extends AttributeDescription> allAttributeDescriptions = super.getAuditAttributes(ormType);
        allAttributeDescriptions.remove(PriceScaleTablePO.userGroupBasedFlagAttribute);
        allAttributeDescriptions.remove(PriceScaleTablePO.userGroupDomainIDAttribute);
        allAttributeDescriptions.remove(PriceScaleTablePO.userGroupIDAttribute);
        allAttributeDescriptions.remove(PriceScaleTablePO.typeCodeAttribute);
        return allAttributeDescriptions;
    }

    /** {@inheritDoc} */
    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        if (auditedItem instanceof PriceScaleTablePO)
        {
            PriceScaleTablePO pst = (PriceScaleTablePO) auditedItem;

            AuditPriceScaleTableRef pstRef = new AuditPriceScaleTableRef(pst);
            payload.addMetaInformation(META_INFO_KEY.priceScaleTableRef.name(), pstRef);

            // The list is created and stored even when there are no price lists or the iterator is
            // null. In that case the priceListRefs key maps to an empty list, so it is never
            // absent.
            List<AuditPriceListRef> pricelistRefs = new ArrayList<>();
            Iterator<PriceList> pricelists = pst.getPriceLists();
            if (pricelists != null)
            {
                while (pricelists.hasNext())
                {
                    AuditPriceListRef pricelistRef = new AuditPriceListRef(pricelists.next());
                    pricelistRefs.add(pricelistRef);
                }
            }
            payload.addMetaInformation(META_INFO_KEY.priceListRefs.name(), pricelistRefs);

            // Products are handled like price lists, so productRefs is always present and may be
            // an empty list.
            List<AuditProductRef> productRefs = new ArrayList<>();
            Iterator<Product> products = pst.getProducts();
            if (products != null)
            {
                while (products.hasNext())
                {
                    AuditProductRef productRef = new AuditProductRef(products.next());
                    productRefs.add(productRef);
                }
            }
            payload.addMetaInformation(META_INFO_KEY.productRefs.name(), productRefs);
        }
        else if (auditedItem instanceof PriceScaleTablePOAttributeValuePO)
        {
            PriceScaleTablePOAttributeValuePO pstAV = (PriceScaleTablePOAttributeValuePO) auditedItem;
            String objectRefKey = META_INFO_KEY.priceScaleTableAttributeValueRef.name();
            // The value's reference wraps a reference to its owning table, linking the audit entry
            // back to that table.
            AuditPriceScaleTableRef pstRef = new AuditPriceScaleTableRef(pstAV.getOwner());
            AuditAttributeValueRef pstAVRef = new AuditAttributeValueRef(pstAV, pstRef);
            payload.addMetaInformation(objectRefKey, pstAVRef);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PriceScaleTablePO)
        {
            PriceScaleTablePO po = (PriceScaleTablePO) auditedItem;

            // Each builder stays null unless its iterator yields at least one entry. The null
            // check later uses that to tell "none linked" from "some linked".
            Iterator<PriceList> pricelists = po.getPriceLists();
            StringBuilder pricelistIDsBuilder = null;
            StringBuilder productSKUsBuilder = null;
            if (pricelists != null && pricelists.hasNext())
            {
                pricelistIDsBuilder = new StringBuilder();
                while (pricelists.hasNext())
                {
                    // A separator goes before every entry but the first. For example, IDs A and B
                    // become "A, B".
                    if (pricelistIDsBuilder.length() > 0)
                    {
                        pricelistIDsBuilder.append(", ");
                    }
                    PriceList list = pricelists.next();
                    pricelistIDsBuilder.append(list.getID());
                }
            }
            Iterator<Product> products = po.getProducts();
            // Product SKUs are joined the same way as price list IDs, for example "S1, S2".
            if (products != null && products.hasNext())
            {
                productSKUsBuilder = new StringBuilder();
                while (products.hasNext())
                {
                    if (productSKUsBuilder.length() > 0)
                    {
                        productSKUsBuilder.append(", ");
                    }
                    Product product = products.next();
                    productSKUsBuilder.append(product.getSKU());
                }
            }

            // Four cases are covered. Both lists and products give "pricelists.products" with two
            // parameters. Only lists give "pricelists", and only products give "products". With
            // neither, the key falls back to "tableUUID" with the table's UUID as its single
            // parameter.
            if (pricelistIDsBuilder != null)
            {
                if (productSKUsBuilder != null)
                {
                    setDescriptionKey(payload, ormAction, auditedItem.getClass(), "pricelists.products");
                    payload.setDescriptionParameters(new Object[] {pricelistIDsBuilder.toString(),
                                    productSKUsBuilder.toString()});
                }
                else
                {
                    setDescriptionKey(payload, ormAction, auditedItem.getClass(), "pricelists");
                    payload.setDescriptionParameters(new Object[] {pricelistIDsBuilder.toString()});
                }
            }
            else
            {
                if (productSKUsBuilder != null)
                {
                    setDescriptionKey(payload, ormAction, auditedItem.getClass(), "products");
                    payload.setDescriptionParameters(new Object[] {productSKUsBuilder.toString()});
                }
                else
                {
                    setDescriptionKey(payload, ormAction, auditedItem.getClass(), "tableUUID");
                    payload.setDescriptionParameters(new Object[] {po.getUUID()});
                }
            }
        }
        else if (auditedItem instanceof PriceScaleTablePOAttributeValuePO)
        {
            // For attribute values, the owning table's UUID is the first parameter, followed by
            // the value name and the locale ID, matching the order of the suffix.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "tableUUID.avname.localeID");
            PriceScaleTablePOAttributeValuePO poAV = (PriceScaleTablePOAttributeValuePO) auditedItem;
            payload.setDescriptionParameters(new Object[] {poAV.getOwner().getUUID(), poAV.getName(), poAV.getLocaleID()});
        }
    }

    /**
     * To determine the item, which has possibly changed the attribute this AuditMessageProducer logs for, this method
     * can be overridden. In this case, the instance returned here with be added to the AuditPayload.mainBusinessItems.
     * This method will only be called with auditedItems, for which
     * {@link #canTrackAuditAction(ORMObject, ActionType, Map)} returned true.
     * <p>
     * Returns the price lists of the price scale table.
     *
     * @param auditedItem
     *            the ORM object for which the audit messages will be created.
     * @return the business object that is able to represent "all" changes of the audited item.
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // The capacity of one is only a starting size; the list grows with the number of linked
        // price lists.
        List<Object> objects = new ArrayList<>(1);
        PriceScaleTablePO table = null;
        if (auditedItem instanceof PriceScaleTablePO)
        {
            table = (PriceScaleTablePO) auditedItem;
        }
        else if (auditedItem instanceof PriceScaleTablePOAttributeValuePO)
        {
            table = ((PriceScaleTablePOAttributeValuePO) auditedItem).getOwner();
        }
        if (table != null)
        {
            // Show all price lists, they should be most probably still loaded (requested during auditing)
            Iterator<?> priceLists = table.getPriceLists();
            // Every linked price list is added in iteration order. No products are added, unlike
            // the assignment producer.
            while (priceLists.hasNext())
            {
                objects.add(priceLists.next());
            }
        }
        // The result is empty for unsupported items and for tables that have no linked price
        // lists.
        return objects;
    }
}
