/*
 * Builds audit message payloads for price scale entries and their localized attribute values, on
 * top of the generic payload producer whose hooks it overrides. When an entry is created, deleted
 * or updated, the separate value, unit, amount, currency and percentage columns are taken out of
 * the generic attribute handling. They are reported instead as one combined "quantity" change and
 * one "price" or "percentage" change, chosen by the entry's type code. Changes to the table ID are
 * recorded as price scale table references. The description names the affected price lists and
 * product SKUs, and the entry is tied to the price lists of its table as its main business items.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.auditing.capi.core.AuditException;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.auditing.refs.AuditPriceScaleTableRef;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOAttributeValuePO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PriceScaleEntryAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    public enum META_INFO_KEY
    {
        priceScaleEntryRef, priceScaleEntryAttributeValueRef;
    }

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Entries and their attribute values are the only ORM types this producer handles; the
        // other overrides check which of the two they were given.
        return Arrays.asList(PriceScaleEntryPO.class, PriceScaleEntryPOAttributeValuePO.class);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#canTrackAuditAction(com.cyrinor.beehive.orm.capi.common.ORMObject, com.cyrinor.component.auditing.capi.ormauditor.ActionType, java.util.Map)
     */
    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // The base class decides first; this override can only narrow its answer, never widen it.
        if (!super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return false;
        }

        // An attribute value whose owning entry has already been removed yields no audit message
        // of its own.
        if (auditedItem instanceof PriceScaleEntryPOAttributeValuePO)
        {
            // check for removed owner
            final PriceScaleEntryPO priceScaleEntry = ((PriceScaleEntryPOAttributeValuePO)auditedItem).getOwner();
            if (priceScaleEntry.isRemoved())
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The three attributes are removed from the collection the base class returns, and that
        // same collection is returned, so the table ID, type code and tax rate drop out of the
        // audited attributes.
        Collection<? extends AttributeDescription> allAtributeDescriptions = super.getAuditAttributes(ormType);
        allAtributeDescriptions.remove(PriceScaleEntryPO.priceScaleTableIDAttribute);
        allAtributeDescriptions.remove(PriceScaleEntryPO.typeCodeAttribute);
        allAtributeDescriptions.remove(PriceScaleEntryPO.taxRateAttribute);
        
        return allAtributeDescriptions;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addChangeOfCombinedAttributeWhenCreated(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload, com.cyrinor.beehive.orm.capi.common.ORMObject, java.util.Collection)
     */
    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenCreated(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // The incoming collection is copied into a new list, so the removals below change only the
        // returned list and never the caller's collection.
        List<AttributeDescription> attributeList = new ArrayList<AttributeDescription>(attributes);
        if (auditedItem instanceof PriceScaleEntryPO)
        {
            // The five component columns are dropped so they are not listed one by one; their
            // meaning is carried by the combined values added below.
            PriceScaleEntryPO po = (PriceScaleEntryPO)auditedItem;
            // remove individual value and unit instead of a quantity
            attributeList.remove(PriceScaleEntryPO.quantityLevelValueAttribute);
            attributeList.remove(PriceScaleEntryPO.quantityLevelUnitAttribute);
            // remove individual value and currency code instead of a price
            // if type is percentage, then these individual values of price are undefined
            attributeList.remove(PriceScaleEntryPO.singleBasePriceValueAttribute);
            attributeList.remove(PriceScaleEntryPO.singleBasePriceCodeAttribute);
            // remove individual value instead of a percentage
            // if type is price, then this individual value of percentage is undefined
            attributeList.remove(PriceScaleEntryPO.percentageAttribute);

            // attribute quantity
            addChangeOfAttribute(payload, "quantity", null, null, po.getQuantityLevel(), auditedItem);

            // add attribute price or percentage depending on typeCode
            switch (po.getTypeCode())
            {
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // price
                    addChangeOfAttribute(payload, "price", null, null, po.getSingleBasePrice(), auditedItem);
                    break;
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage
                    // The percentage is wrapped as a Quantity with unit "%" so it is reported the
                    // same way as the quantity level.
                    addChangeOfAttribute(payload, "percentage", null, null, new Quantity(new BigDecimal(po.getPercentage()), "%"), auditedItem);
                    break;
                default:
                    throw new AuditException("Unsupported type of scaled price: typeCode = " + po.getTypeCode());
            }

        }
        // The returned list no longer holds the five component attributes, whatever the type code.
        return attributeList;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addChangeOfCombinedAttributeWhenDeleted(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload, com.cyrinor.beehive.orm.capi.common.ORMObject, java.util.Collection)
     */
    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenDeleted(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // Mirrors the creation case: same removals and the same switch, but the current values are
        // passed as the old value and the new value is null.
        List<AttributeDescription> attributeList = new ArrayList<AttributeDescription>(attributes);
        if (auditedItem instanceof PriceScaleEntryPO)
        {
            PriceScaleEntryPO po = (PriceScaleEntryPO)auditedItem;
            // remove individual value and unit instead of a quantity
            attributeList.remove(PriceScaleEntryPO.quantityLevelValueAttribute);
            attributeList.remove(PriceScaleEntryPO.quantityLevelUnitAttribute);
            // remove individual value and currency code instead of a price
            // if type is percentage, then these individual values of price are undefined
            attributeList.remove(PriceScaleEntryPO.singleBasePriceValueAttribute);
            attributeList.remove(PriceScaleEntryPO.singleBasePriceCodeAttribute);
            // remove individual value instead of a percentage
            // if type is price, then this individual value of percentage is undefined
            attributeList.remove(PriceScaleEntryPO.percentageAttribute);

            // attribute quantity
            addChangeOfAttribute(payload, "quantity", null, po.getQuantityLevel(), null, auditedItem);

            // add attribute price or percentage depending on typeCode
            switch (po.getTypeCode())
            {
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // price
                    addChangeOfAttribute(payload, "price", null, po.getSingleBasePrice(), null, auditedItem);
                    break;
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage
                    addChangeOfAttribute(payload, "percentage", null, new Quantity(new BigDecimal(po.getPercentage()), "%"), null, auditedItem);
                    break;
                default:
                    throw new AuditException("Unsupported type of scaled price: typeCode = " + po.getTypeCode());
            }
        }
        return attributeList;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addChangeOfCombinedAttributeWhenUpdated(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload, com.cyrinor.beehive.orm.capi.common.ORMObject, java.util.Map)
     */
    @Override
    protected Map<AttributeDescription, Object> addChangeOfCombinedAttributeWhenUpdated(AuditMessagePayload payload,
                    ORMObject auditedItem, Map<AttributeDescription, Object> previousValues)
    {
        // Works on a copy of the previous values, so removing the component entries leaves the
        // caller's map intact; the copy without them is returned.
        Map<AttributeDescription, Object> prevValue = new HashMap<AttributeDescription, Object>(previousValues);
        if (auditedItem instanceof PriceScaleEntryPO)
        {
            PriceScaleEntryPO po = (PriceScaleEntryPO)auditedItem;
            @SuppressWarnings("cast")
            BigDecimal quantity = (BigDecimal)prevValue.remove(PriceScaleEntryPO.quantityLevelValueAttribute);
            String unit = (String)prevValue.remove(PriceScaleEntryPO.quantityLevelUnitAttribute);
            @SuppressWarnings("cast")
            BigDecimal amount = (BigDecimal)prevValue.remove(PriceScaleEntryPO.singleBasePriceValueAttribute);
            String currency = (String)prevValue.remove(PriceScaleEntryPO.singleBasePriceCodeAttribute);
            // The previous percentage is cast to Double, so a stored value of another type would
            // fail here with a ClassCastException.
            Double percentage = (Double)prevValue.remove(PriceScaleEntryPO.percentageAttribute);

            // quantity
            if (null != quantity || null != unit)
            {
                Quantity newQuantity = po.getQuantityLevel();
                addChangeOfAttribute(payload, "quantity", null, new Quantity(null != quantity ? quantity : newQuantity.getValue(),
                                null != unit ? unit : newQuantity.getUnit()), newQuantity, po);
            }

            // The type code itself is not among the audited attributes, so the branch always
            // follows the entry's current type.
            switch (po.getTypeCode())
            {
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // price
                    Money oldValue = null;
                    Money newValue = po.getSingleBasePrice();
                    // An old Money is built when amount or currency appears among the previous
                    // values. The part that did not change is taken from the current price.
                    if (null != amount || null != currency)
                    {
                        oldValue = new Money(null != currency ? currency : newValue.getCurrencyMnemonic(),
                                        null != amount ? amount : newValue.getValue());
                    }
                    // This call runs even when neither amount nor currency changed; in that case
                    // it gets a null old value and the current price.
                    addChangeOfAttribute(payload, "price", null, oldValue, newValue, po);
                    break;
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage
                    Quantity oldValuePercentage = null;
                    // With no previous percentage the old value stays null, and the current
                    // percentage is still passed as the new value.
                    if (null != percentage)
                    {
                        oldValuePercentage = new Quantity(new BigDecimal(percentage.doubleValue()), "%");
                    }
                    Quantity newValuePercentage = new Quantity(new BigDecimal(po.getPercentage()), "%");
                    addChangeOfAttribute(payload, "percentage", null, oldValuePercentage, newValuePercentage, auditedItem);
                    break;
                default:
                    // As in the creation and deletion hooks, an unknown type code stops auditing
                    // with an AuditException.
                    throw new AuditException("Unsupported type of scaled price: typeCode = " + po.getTypeCode());
            }
        }
        return prevValue;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue,
                    final ORMObject auditedItem)
    {
        // Table ID changes are turned into references to the tables themselves, so the payload
        // holds table references instead of raw IDs.
        if (PriceScaleEntryPO.priceScaleTableIDAttribute.equals(ad))
        {
            // add reference of PriceScaleTable if present
            String oldPriceScaleTableID = (String)oldAttributeValue;
            String newPriceScaleTableID = (String)newAttributeValue;

            // The price scale manager is looked up through NamingMgr on each table ID change.
            final PriceScaleMgr priceScaleMgrMgr = NamingMgr.getManager(PriceScaleMgr.class);

            // A null or empty ID gives no lookup and a null reference. A lookup that returns null
            // also leaves the reference null.
            final PriceScaleTable oldPriceScaleTable = (oldPriceScaleTableID != null && !oldPriceScaleTableID.isEmpty())
                            ? priceScaleMgrMgr.getPriceScaleTable(oldPriceScaleTableID)
                            : null;
            AuditPriceScaleTableRef oldPriceScaleTableRef = null;
            if (oldPriceScaleTable != null)
            {
                oldPriceScaleTableRef = new AuditPriceScaleTableRef(oldPriceScaleTable);
            }

            final PriceScaleTable newPriceScaleTable = (newPriceScaleTableID != null && !newPriceScaleTableID.isEmpty())
                            ? priceScaleMgrMgr.getPriceScaleTable(newPriceScaleTableID)
                            : null;
            AuditPriceScaleTableRef newPriceScaleTableRef = null;
            if (newPriceScaleTable != null)
            {
                newPriceScaleTableRef = new AuditPriceScaleTableRef(newPriceScaleTable);
            }
            // The change is stored under the table producer's priceScaleTableRef key name, not
            // under this attribute's own name.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(PriceScaleTableAuditMessageProducer.META_INFO_KEY.priceScaleTableRef.name(), oldPriceScaleTableRef,
                            newPriceScaleTableRef));
        } 
        else
        {
            // Every other attribute goes through the base class's normal value change handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addDescription(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload, com.cyrinor.beehive.orm.capi.common.ORMObject, com.cyrinor.component.auditing.capi.ormauditor.ActionType)
     */
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PriceScaleEntryPO)
        {
            PriceScaleEntryPO po = (PriceScaleEntryPO)auditedItem;

            // The description is built from the entry's table: the IDs of its price lists, the
            // SKUs of its products, the quantity level and the price or percentage.
            PriceScaleTable table = po.getPriceScaleTable();

            Iterator<PriceList> pricelists = table.getPriceLists();
            String pricelistIDs = null;
            String productSKUs = null;

            // A null or empty iterator leaves pricelistIDs null, and that null is what chooses the
            // description key below.
            if (pricelists != null && pricelists.hasNext())
            {
                StringBuilder pricelistIDsBuilder = new StringBuilder();
                // enumerating of pricelistIDs 
                while (pricelists.hasNext())
                {
                    // A separator is written before every item except the first. For example,
                    // price lists PL1 and PL2 give "PL1, PL2".
                    if (pricelistIDsBuilder.length() > 0)
                    {
                        pricelistIDsBuilder.append(", ");
                    }
                    PriceList pricelist = pricelists.next();
                    pricelistIDsBuilder.append(pricelist.getID());
                }
                pricelistIDs = pricelistIDsBuilder.toString();
            }

            Iterator<Product> products = table.getProducts();
            if (products != null && products.hasNext())
            {
                StringBuilder productSKUsBuilder = new StringBuilder();
                // enumerating of products
                while (products.hasNext())
                {
                    if (productSKUsBuilder.length() > 0)
                    {
                        productSKUsBuilder.append(", ");
                    }
                    Product product = products.next();
                    productSKUsBuilder.append(product.getSKU());
                }
                productSKUs = productSKUsBuilder.toString();
            }

            // typeName becomes the stem of the description key, for example "quantity.price"; the
            // suffixes added below depend on whether price lists and products exist.
            String typeName = "";
            Object type = null;
            switch (po.getTypeCode())
            {
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // price
                    typeName = "quantity.price";
                    type = po.getSingleBasePrice();
                    break;
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage
                    typeName = "quantity.percentage";
                    type = po.getPercentage();
                    break;
                default:
                    throw new AuditException("Unsupported type of scaled price: typeCode = " + po.getTypeCode());
            }

            // There are four combinations of price lists and products. Each one picks a key suffix
            // and a matching parameter array, so the number of parameters follows the key: four,
            // three, three or two.
            if (null != pricelistIDs && null != productSKUs)
            {
                // Example: an amount entry whose table has both price lists and products gets the
                // key stem "quantity.price.pricelists.products" and the parameters quantity value,
                // price, IDs and SKUs.
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), typeName + ".pricelists.products");
                payload.setDescriptionParameters(new Object[] {
                                po.getQuantityLevel().getValue(), // quantity
                                type, // price or percentage
                                pricelistIDs, productSKUs });
            }
            else if (null != pricelistIDs && null == productSKUs)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), typeName + ".pricelists");
                payload.setDescriptionParameters(new Object[] {
                                po.getQuantityLevel().getValue(), // quantity
                                type, // price or percentage
                                pricelistIDs });
            }
            else if (null == pricelistIDs && null != productSKUs)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), typeName + ".products");
                payload.setDescriptionParameters(new Object[] {
                                po.getQuantityLevel().getValue(), // quantity
                                type, // price or percentage
                                productSKUs });
            }
            else
            {
                // Only this last branch passes the whole quantity level as a Quantity; the other
                // branches pass just its getValue().
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), typeName);
                payload.setDescriptionParameters(new Object[] {
                                po.getQuantityLevel(), // quantity
                                type //price or percentage
                });
            }
        }
        else if (auditedItem instanceof PriceScaleEntryPOAttributeValuePO)
        {

            // For a localized attribute value, the description names the owning entry's UUID, the
            // attribute name and the locale ID, in that order.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "uuid.avname.localeID");
            final PriceScaleEntryPOAttributeValuePO poAV = (PriceScaleEntryPOAttributeValuePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {
                            poAV.getOwner().getUUID(),
                            poAV.getName(),
                            poAV.getLocaleID() });
        }
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // Starts as an empty list, so an unsupported type or an entry without a table yields no
        // main business items.
        final List<Object> objects = new ArrayList<Object>(1);
        PriceScaleEntry entry = null;

        if (auditedItem instanceof PriceScaleEntryPO)
        {
            entry = (PriceScaleEntryPO)auditedItem;
        }
        else if (auditedItem instanceof PriceScaleEntryPOAttributeValuePO)
        {
            // For an attribute value, its owning entry stands in for it, so both supported types
            // resolve to the same price lists.
            entry = ((PriceScaleEntryPOAttributeValuePO)auditedItem).getOwner();
        }
        if (entry != null)
        {
            final PriceScaleTable table = entry.getPriceScaleTable();
            if (table != null)
            {
                // Every price list of the entry's table is added; the table itself and its
                // products are not.
                Iterator<?> priceLists = table.getPriceLists();
                while (priceLists.hasNext())
                {
                    objects.add(priceLists.next());
                }
            }
        }
        return objects;
    }
}
