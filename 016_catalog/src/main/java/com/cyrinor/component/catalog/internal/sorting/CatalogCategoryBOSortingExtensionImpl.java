/*
 * Stores sorting settings for product lists and for subcategories as named attributes on the
 * extended BO's persistent object. Each getter reads one attribute by name and returns null when
 * it is absent. Each setter goes through updateAttribute, which writes the value with a fixed type
 * code and no locale. String settings use type code 3 and the localizable flags use type code 1.
 * An existing attribute whose type code or localization differs is removed before the new value is
 * written.
 */
package com.cyrinor.component.catalog.internal.sorting;

import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.catalog.capi.sorting.CatalogCategoryBOSortingExtension;

/**
 * See javadoc of {@link CatalogCategoryBOSortingExtension}
 */
public class CatalogCategoryBOSortingExtensionImpl<B extends AbstractExtensibleObjectBO<?>>
                extends AbstractPersistentObjectBOExtension<B>
                implements CatalogCategoryBOSortingExtension<B>
{
    /**
     * Creates instance for given bo
     * @param extendedObject - bo for BO extension
     */
    public CatalogCategoryBOSortingExtensionImpl(B extendedObject)
    {
        // Every accessor below works on getPersistentObject from the base class, cast to
        // ExtensibleObject, so the extended BO must be backed by such an object.
        super("Sorting", extendedObject);
    }

    @Override
    public String getProductSortingStandardValue()
    {
        return getStringAttributeValue("PRODUCT_SORTING_STANDARD_VALUE");
    }

    @Override
    public String getProductSortingType()
    {
        return getStringAttributeValue("PRODUCT_SORTING_TYPE");
    }

    @Override
    public String getProductSortingAttribute()
    {
        return getStringAttributeValue("PRODUCT_SORTING_ATTRIBUTE");
    }

    @Override
    public String getProductSortingDirection()
    {
        return getStringAttributeValue("PRODUCT_SORTING_DIRECTION");
    }

    @Override
    public String getProductSortingCustomValue()
    {
        return getStringAttributeValue("PRODUCT_SORTING_CUSTOM_VALUE");
    }

    @Override
    public Integer getProductSortingCustomLocalizableFlag()
    {
        // Read through getIntegerAttributeValue because the matching setter stores this flag with
        // type code 1, unlike the string settings.
        return getIntegerAttributeValue("PRODUCT_SORTING_CUSTOM_LOCALIZABLE_FLAG");
    }

    @Override
    public String getProductSortingCustomValueType()
    {
        return getStringAttributeValue("PRODUCT_SORTING_CUSTOM_VALUE_TYPE");
    }

    @Override
    public void setProductSortingCustomValue(String value)
    {
        // Type code 3 and a null locale are shared by all string setters, so the value is stored
        // unlocalized.
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_CUSTOM_VALUE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setProductSortingCustomLocalizableFlag(Integer value)
    {
        // Type code 1 matches the Integer read in getProductSortingCustomLocalizableFlag, and the
        // null locale keeps the flag unlocalized.
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_CUSTOM_LOCALIZABLE_FLAG",
                        value,
                        1,
                        null);
    }

    @Override
    public void setProductSortingCustomValueType(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_CUSTOM_VALUE_TYPE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setProductSortingStandardValue(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_STANDARD_VALUE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setProductSortingType(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_TYPE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setProductSortingAttribute(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_ATTRIBUTE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setProductSortingDirection(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "PRODUCT_SORTING_DIRECTION",
                        value,
                        3,
                        null);
    }

    /**
     * Writes one attribute with the given type code and locale, first clearing an old value stored
     * in an incompatible form. For example, suppose PRODUCT_SORTING_TYPE holds a localized value
     * and the setter passes type 3 with a null locale. The localization check then differs, so the
     * attribute is removed and written again unlocalized.
     */
    private void updateAttribute(ExtensibleObject extensibleObject,
                                 String attributeName,
                                 Object attributeValue,
                                 int attributeType,
                                 LocaleInformation localeInformation)
    {
        AttributeValue av = extensibleObject.getAttributeValue(attributeName);
        // Replacement is needed when the stored type code differs, or when the stored value's
        // localization does not match whether a locale was passed. A matching attribute is simply
        // overwritten.
        if ((av != null)
                       && ((av.getType() != attributeType)
                                      || (av.isLocalized() != (localeInformation != null))))
        {
            extensibleObject.removeAttribute(attributeName);
            // Re-reads after removal because the name can still resolve to a value. Only a
            // remaining type mismatch blocks the write; a remaining localization mismatch does
            // not.
            av = extensibleObject.getAttributeValue(attributeName);
            if ((av != null) && (av.getType() != attributeType))
            {
                Logger.warn(this,
                            "Failed to update attribute {} of extensible "
                                           + "object because of type conflict ({} instead of {}). Ignoring this.",
                            attributeName,
                            av.getType(),
                            attributeType);
                // The new value is dropped with only a warning, so the setter returns normally
                // without having stored anything.
                return;
            }
        }

        // Reached when there was no attribute, when it already matched, or when removal left no
        // type conflict.
        AttributeHelper.setValue(extensibleObject, attributeName, attributeType, localeInformation, attributeValue);
    }

    /**
     * The subcategory settings mirror the product settings above, using SUBCATEGORY_ attribute
     * names with the same type codes.
     */
    @Override
    public String getSubCategorySortingType()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_TYPE");
    }

    @Override
    public String getSubCategorySortingAttribute()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_ATTRIBUTE");
    }

    @Override
    public String getSubCategorySortingDirection()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_DIRECTION");
    }

    @Override
    public String getSubCategorySortingCustomValue()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_CUSTOM_VALUE");
    }

    @Override
    public Integer getSubCategorySortingCustomLocalizableFlag()
    {
        return getIntegerAttributeValue("SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG");
    }

    @Override
    public String getSubCategorySortingCustomValueType()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE");
    }

    @Override
    public String getSubCategorySortingStandardValue()
    {
        return getStringAttributeValue("SUBCATEGORY_SORTING_STANDARD_VALUE");
    }

    @Override
    public void setSubCategorySortingType(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_TYPE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setSubCategorySortingAttribute(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_ATTRIBUTE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setSubCategorySortingDirection(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_DIRECTION",
                        value,
                        3,
                        null);
    }

    @Override
    public void setSubCategorySortingCustomValue(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_CUSTOM_VALUE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setSubCategorySortingCustomLocalizableFlag(Integer value)
    {
        // Like its product counterpart, the subcategory localizable flag is stored with type code
        // 1 and read back as an Integer.
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG",
                        value,
                        1,
                        null);
    }

    @Override
    public void setSubCategorySortingCustomValueType(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE",
                        value,
                        3,
                        null);
    }

    @Override
    public void setSubCategorySortingStandardValue(String value)
    {
        updateAttribute(((ExtensibleObject)getPersistentObject()),
                        "SUBCATEGORY_SORTING_STANDARD_VALUE",
                        value,
                        3,
                        null);
    }

    /**
     * Returns null for a missing attribute instead of failing, so an unset sorting option reads as
     * null.
     */
    private String getStringAttributeValue(String name)
    {
        ExtensibleObject eo = (ExtensibleObject)getPersistentObject();
        AttributeValue attribValue = eo.getAttributeValue(name);
        return (attribValue == null) ? null : attribValue.getStringValue();
    }

    private Integer getIntegerAttributeValue(String name)
    {
        ExtensibleObject eo = (ExtensibleObject)getPersistentObject();
        AttributeValue attribValue = eo.getAttributeValue(name);
        // Follows the same null rule as the string reader and returns the attribute's int value
        // when the attribute is present.
        return (attribValue == null) ? null : attribValue.getIntValue();
    }
}
