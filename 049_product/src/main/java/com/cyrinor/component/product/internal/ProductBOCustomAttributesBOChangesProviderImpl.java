/*
 * Lists custom attribute values on a derived product that differ from its base product, and
 * removes such overrides. getAllChanges walks the derived product's custom attributes and skips
 * names rejected by the filter condition or by the static exclusion set. For each remaining
 * attribute it fetches the base product's value for the same name, and for localized values the
 * same locale, then compares the two with areAVsEqual. For each difference createChangesDescriptor
 * reads old and new values by attribute type and hands them to the inherited addIfChanged.
 * removeChanges resolves each change string through the inherited getAttributeDescriptor and
 * deletes the matching attribute.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.CustomProductAttributeNamesFilterCondition;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ProductBOCustomAttributesBOChangesProviderImpl extends AbstractBOChangesProvider
{

    /**
     * Group-ID.
     */
    private static final String GROUP_ID = "CustomAttribute";

    /**
     * Names in this set are never reported by getAllChanges, whatever their values, because
     * isValid rejects them; removeChanges does not consult it, so these attributes can still be
     * removed. The set is filled once in the static block below and only read afterwards.
     */
    private static final Collection<String> attributeFilterNameSet = new HashSet<>();
    static
    {

        attributeFilterNameSet.add("BaseUnit");
        attributeFilterNameSet.add("RatioBasePackingUnit");
        attributeFilterNameSet.add("DeliveryDays");
        attributeFilterNameSet.add("EANCode");
        attributeFilterNameSet.add("AvailabilityStatus");
        attributeFilterNameSet.add("eclass");
        attributeFilterNameSet.add("unspsc");
        attributeFilterNameSet.add("RunningAuctions");
        attributeFilterNameSet.add("FreightClassID");
        attributeFilterNameSet.add("ReadyForShipmentMax");
        attributeFilterNameSet.add("ReadyForShipmentMin");
        attributeFilterNameSet.add("WarrantyPriceProvider");
        attributeFilterNameSet.add("WarrantyEligible");
        attributeFilterNameSet.add("GiftWrappable");
        attributeFilterNameSet.add("NeedsQuotation");
        attributeFilterNameSet.add("manufacturerName");
        attributeFilterNameSet.add("manufacturerSKU");

    }

    /**
     * @see BOChangesProvider#getAllChanges(PersistentObject)
     */
    public List<BOChangesDescriptor> getAllChanges(PersistentObject po)
    {
        List<BOChangesDescriptor> list = new ArrayList<>();

        LocaleInformation formattingLocale = getLocaleMgr().getLeadLocale();
        Product product = (Product)po;

        // Only derived products are compared; for any other product the returned list stays empty.
        if (product.isDerivedProduct())
        {

            // One filter condition instance serves the whole iteration, and an attribute is
            // compared only if both it and isValid accept the name.
            CustomProductAttributeNamesFilterCondition namesFilterCondition = new CustomProductAttributeNamesFilterCondition();

            // The iterator is untyped, so each element is cast to AttributeValue below; an element
            // of any other type would raise ClassCastException.
            Iterator<?> diter = product.createCustomAttributesIterator();

            while (diter.hasNext())
            {
                AttributeValue attributeValue = (AttributeValue)diter.next();

                if (namesFilterCondition.isValid(attributeValue.getName()) && (isValid(attributeValue.getName())))
                {
                    AttributeValue originalAttributeValue = null;
                    // A localized value is compared with the base value in the same locale, e.g. a
                    // French description against the base's French description, never against
                    // another locale's text.
                    if (attributeValue.isLocalized())
                    {
                        LocaleInformation locale = getLocaleMgr().getLocaleBy(attributeValue.getLocaleID());
                        originalAttributeValue = product.getBaseProduct().getAttributeValue(attributeValue.getName(), locale);
                    }
                    else
                    {
                        originalAttributeValue = product.getBaseProduct().getAttributeValue(attributeValue.getName());
                    }

                    // A missing base value counts as unequal, so an attribute set only on the
                    // derived product is always passed on to createChangesDescriptor.
                    if (!areAVsEqual(attributeValue, originalAttributeValue))
                    {
                        createChangesDescriptor(list, formattingLocale, attributeValue, originalAttributeValue);
                    }
                }
            }
        }
        return list;
    }

    private void createChangesDescriptor(List<BOChangesDescriptor> list, LocaleInformation formattingLocale, AttributeValue attributeValue, AttributeValue originalAttributeValue)
    {
        // locale stays null for an unlocalized attribute; for a localized one it is resolved again
        // here from the attribute's locale ID.
        LocaleInformation locale = null;
        if (attributeValue.isLocalized())
        {
            String localeID = attributeValue.getLocaleID();
            locale = getLocaleMgr().getLocaleBy(localeID);
        }
        // The attribute name serves as both the id and the name handed to addIfChanged.
        String id = attributeValue.getName();

        Object oldValue, newValue;

        // Each labelled type reads old and new through its own null flag, so an unset value
        // becomes null rather than a primitive default such as 0 or false. The old value is also
        // null when the base product has no such attribute.
        switch (attributeValue.getType())
        {
            case 3: // string
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getStringValueNull())) ? originalAttributeValue.getStringValue() : null;
                newValue = (attributeValue.getStringValueNull()) ? null : attributeValue.getStringValue();
                break;

            case 1: // int
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getIntValueNull())) ? originalAttributeValue.getIntValue() : null;
                newValue = (attributeValue.getIntValueNull()) ? null : attributeValue.getIntValue();
                break;

            case 8: // long
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getLongValueNull())) ? originalAttributeValue.getLongValue() : null;
                newValue = (attributeValue.getLongValueNull()) ? null : attributeValue.getLongValue();
                break;

            case 9: // boolean
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getBooleanValueNull())) ? originalAttributeValue.getBooleanValue() : null;
                newValue = (attributeValue.getBooleanValueNull()) ? null : attributeValue.getBooleanValue();
                break;

            case 2: // double
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getDoubleValueNull())) ? originalAttributeValue.getDoubleValue() : null;
                newValue = (attributeValue.getDoubleValueNull()) ? null : attributeValue.getDoubleValue();
                break;

            case 11: // decimal
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getDecimalValueNull())) ? originalAttributeValue.getDecimalValue() : null;
                newValue = (attributeValue.getDecimalValueNull()) ? null : attributeValue.getDecimalValue();
                break;

            case 10: // date
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getDateValueNull())) ? originalAttributeValue.getDateValue() : null;
                newValue = (attributeValue.getDateValueNull()) ? null : attributeValue.getDateValue();
                break;

            case 14: // text
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getTextValueNull())) ? originalAttributeValue.getTextValue() : null;
                newValue = (attributeValue.getTextValueNull()) ? null : attributeValue.getTextValue();
                break;

            case 12: // money
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getMoneyValueNull())) ? originalAttributeValue.getMoneyValue() : null;
                newValue = (attributeValue.getMoneyValueNull()) ? null : attributeValue.getMoneyValue();
                break;

            case 13: // quantity
                // Quantities become "value unit" strings, e.g. value 5 with unit kg gives "5 kg",
                // so both sides are plain strings.
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getQuantityValueNull()))
                                ? (originalAttributeValue.getQuantityValue().getValue() + " " + originalAttributeValue.getQuantityValue().getUnit()) : null;
                newValue = (attributeValue.getQuantityValueNull()) ? null : (attributeValue.getQuantityValue().getValue() + " " + attributeValue.getQuantityValue().getUnit());
                break;

            case 7: // object
                oldValue = ((originalAttributeValue != null) && (!originalAttributeValue.getObjectValueNull())) ? originalAttributeValue.getObjectValue() : null;
                newValue = (attributeValue.getObjectValueNull()) ? null : attributeValue.getObjectValue();
                break;

            // Any type without a label above is read as a multi-value list; a missing base value
            // gives an empty list here, not null.
            default:
                oldValue = getMultiValues(originalAttributeValue);
                newValue = getMultiValues(attributeValue);
                break;
        }

        addIfChanged(list, id, id, locale, newValue, oldValue);
    }

    /**
     * @param attributeValue
     *            AttributeValue which underlying values are to be examined, may be null.
     * @return List<Object> containing all values of attributeValue.
     */
    private List<Object> getMultiValues(AttributeValue attributeValue)
    {
        // A new list is built on every call, empty when the value is null or getObject yields
        // null.
        List<Object> valuesList = new LinkedList<>();

        if (attributeValue != null)
        {
            // getObject must return an Iterator for these types; any other non-null result raises
            // ClassCastException on this cast.
            @SuppressWarnings("unchecked")
            Iterator<Object> values = (Iterator<Object>)attributeValue.getObject();

            if (values != null)
            {
                while (values.hasNext())
                {
                    Object next = values.next();
                    valuesList.add(next);
                }
            }
        }
        return valuesList;
    }

    /**
     * @see BOChangesProvider#removeChanges(PersistentObject, Iterator)
     */
    public void removeChanges(PersistentObject po, Iterator<String> changes)
    {
        Product product = (Product)po;

        // For a non-derived product nothing is removed and the changes iterator is not consumed.
        if (product.isDerivedProduct())
        {
            for (; changes.hasNext();)
            {
                String change = changes.next();

                // The inherited helper turns each change string into an attribute name and an
                // optional locale.
                AttributeDescriptor attributeDescriptor = getAttributeDescriptor(change);
                String attributeName = attributeDescriptor.getAttributeName();
                LocaleInformation locale = attributeDescriptor.getLocale();

                // With a locale, only that locale's value is removed; without one the attribute is
                // removed as a whole.
                if (locale != null)
                {
                    product.removeLocalizedAttribute(attributeName, locale);
                }
                else
                {
                    product.removeAttribute(attributeName);
                }
            }
        }
    }

    /**
     * Check whether both AttributeValues are equal.
     * 
     * @param attrv
     *            AttributeValue of the derived product to be checked.
     * @param oattrv
     *            AttributeValue of the base product to be checked.
     * @return true if both values have same value.
     */
    private boolean areAVsEqual(AttributeValue attrv, AttributeValue oattrv)
    {
        Object cobj, oobj;

        // A null base value returns false before any type is read, so oattrv may be null but attrv
        // must not be.
        if (oattrv == null)
        {
            return false;
        }
        else
        {
            // Differing type codes count as unequal even if the stored values would otherwise
            // match.
            if (oattrv.getType() != attrv.getType())
            {
                return false;
            }

            // Primitive values are boxed so that one inherited equals call at the end compares
            // every type, and a set null flag turns the side into null.
            switch (oattrv.getType())
            {
                case 1: // int
                    oobj = (oattrv.getIntValueNull()) ? null : new Integer(oattrv.getIntValue());
                    cobj = (attrv.getIntValueNull()) ? null : new Integer(attrv.getIntValue());
                    break;

                case 3: // string
                    oobj = (oattrv.getStringValueNull()) ? null : oattrv.getStringValue();
                    cobj = (attrv.getStringValueNull()) ? null : attrv.getStringValue();
                    break;

                case 8: // long
                    oobj = (oattrv.getLongValueNull()) ? null : new Long(oattrv.getLongValue());
                    cobj = (attrv.getLongValueNull()) ? null : new Long(attrv.getLongValue());
                    break;

                case 9: // boolean
                    oobj = (oattrv.getBooleanValueNull()) ? null : new Boolean(oattrv.getBooleanValue());
                    cobj = (attrv.getBooleanValueNull()) ? null : new Boolean(attrv.getBooleanValue());
                    break;

                case 2: // double
                    oobj = (oattrv.getDoubleValueNull()) ? null : new Double(oattrv.getDoubleValue());
                    cobj = (attrv.getDoubleValueNull()) ? null : new Double(attrv.getDoubleValue());
                    break;

                case 11: // decimal
                    oobj = (oattrv.getDecimalValueNull()) ? null : oattrv.getDecimalValue();
                    cobj = (attrv.getDecimalValueNull()) ? null : attrv.getDecimalValue();
                    break;

                case 10: // date
                    oobj = (oattrv.getDateValueNull()) ? null : oattrv.getDateValue();
                    cobj = (attrv.getDateValueNull()) ? null : attrv.getDateValue();
                    break;

                case 14: // text
                    oobj = (oattrv.getTextValueNull()) ? null : oattrv.getTextValue();
                    cobj = (attrv.getTextValueNull()) ? null : attrv.getTextValue();
                    break;

                case 12: // money
                    // Money and quantity are compared by their toString forms, while
                    // createChangesDescriptor passes money objects on as they are.
                    oobj = (oattrv.getMoneyValueNull()) ? null : oattrv.getMoneyValue().toString();
                    cobj = (attrv.getMoneyValueNull()) ? null : attrv.getMoneyValue().toString();
                    break;

                case 13: // quantity
                    oobj = (oattrv.getQuantityValueNull()) ? null : oattrv.getQuantityValue().toString();
                    cobj = (attrv.getQuantityValueNull()) ? null : attrv.getQuantityValue().toString();
                    break;

                case 7: // object
                    oobj = (oattrv.getObjectValueNull()) ? null : oattrv.getObjectValue();
                    cobj = (attrv.getObjectValueNull()) ? null : attrv.getObjectValue();
                    break;

                default:
                    // Unlabelled types fall back to the string value here, whereas
                    // createChangesDescriptor reads them as multi-value lists.
                    oobj = (oattrv.getStringValueNull()) ? null : oattrv.getStringValue();
                    cobj = (attrv.getStringValueNull()) ? null : attrv.getStringValue();
                    break;
            }
        }
        return equals(oobj, cobj);
    }

    /**
     * Returns false only for names in attributeFilterNameSet; any other name, including null,
     * passes.
     */
    private boolean isValid(String attributeName)
    {
        if (attributeFilterNameSet.contains(attributeName))
        {
            return false;
        }
        else
        {
            return true;
        }

    }

    @Override
    public String getGroupID()
    {
        return GROUP_ID;
    }
}
