/*
 * Defines the sorting extension that business objects expose under the ID "Sorting". It keeps two
 * parallel sets of sorting settings, one for products and one for subcategories. Each set has a
 * constant naming the stored property and a getter and setter pair for each setting: standard
 * value, type, attribute, direction, custom value, custom localizable flag and custom value type.
 */
package com.cyrinor.component.catalog.capi.sorting;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

public interface CatalogCategoryBOSortingExtension<B extends BusinessObject>  extends BusinessObjectExtension<B>
{
    /**
     * Same string the two sorting extension factories keep as their own private EXTENSION_ID.
     */
    public static final String EXTENSION_ID = "Sorting";

    /** 	Catalog and Category Properties for Product Sorting */
    public static final String PRODUCT_SORTING_STANDARD_VALUE = "PRODUCT_SORTING_STANDARD_VALUE";
    /**
     * Each constant's string equals its own name. The getter and setter with the matching suffix
     * read and write that setting.
     */
    public static final String PRODUCT_SORTING_TYPE = "PRODUCT_SORTING_TYPE";
    public static final String PRODUCT_SORTING_ATTRIBUTE = "PRODUCT_SORTING_ATTRIBUTE";
    public static final String PRODUCT_SORTING_DIRECTION = "PRODUCT_SORTING_DIRECTION";
    public static final String PRODUCT_SORTING_CUSTOM_VALUE = "PRODUCT_SORTING_CUSTOM_VALUE";
    /**
     * The localizable flag is the only product setting with a non-string type. Its accessors use
     * Integer rather than String.
     */
    public static final String PRODUCT_SORTING_CUSTOM_LOCALIZABLE_FLAG = "PRODUCT_SORTING_CUSTOM_LOCALIZABLE_FLAG";
    public static final String PRODUCT_SORTING_CUSTOM_VALUE_TYPE = "PRODUCT_SORTING_CUSTOM_VALUE_TYPE";

    /** 	Catalog and Category Properties for SubCategory Sorting */
    public static final String SUBCATEGORY_SORTING_TYPE = "SUBCATEGORY_SORTING_TYPE";
    public static final String SUBCATEGORY_SORTING_ATTRIBUTE = "SUBCATEGORY_SORTING_ATTRIBUTE";
    public static final String SUBCATEGORY_SORTING_DIRECTION = "SUBCATEGORY_SORTING_DIRECTION";
    public static final String SUBCATEGORY_SORTING_CUSTOM_VALUE = "SUBCATEGORY_SORTING_CUSTOM_VALUE";
    public static final String SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG = "SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG";
    public static final String SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE = "SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE";
    public static final String SUBCATEGORY_SORTING_STANDARD_VALUE = "SUBCATEGORY_SORTING_STANDARD_VALUE";

    public String getProductSortingStandardValue();
    public String getProductSortingType();
    public String getProductSortingAttribute();
    public String getProductSortingDirection();
    public String getProductSortingCustomValue();
    /**
     * Integer rather than int, so the value can be null as well as a number.
     */
    public Integer getProductSortingCustomLocalizableFlag();
    public String getProductSortingCustomValueType();

    /**
     * Each setter takes the same type its paired getter returns.
     */
    public void setProductSortingStandardValue(String value);
    public void setProductSortingType(String value);
    public void setProductSortingAttribute(String value);
    public void setProductSortingDirection(String value);
    public void setProductSortingCustomValue(String value);
    public void setProductSortingCustomLocalizableFlag(Integer value);
    public void setProductSortingCustomValueType(String value);

    /**
     * Same seven settings as the product group, applied to the ordering of subcategories.
     */
    public String getSubCategorySortingType();
    public String getSubCategorySortingAttribute();
    public String getSubCategorySortingDirection();
    public String getSubCategorySortingCustomValue();
    /**
     * Integer like its product counterpart, so null is representable.
     */
    public Integer getSubCategorySortingCustomLocalizableFlag();
    public String getSubCategorySortingCustomValueType();
    public String getSubCategorySortingStandardValue();

    /**
     * Setters in the same order as the getters above, with the standard value setter last.
     */
    public void setSubCategorySortingType(String value);
    public void setSubCategorySortingAttribute(String value);
    public void setSubCategorySortingDirection(String value);
    public void setSubCategorySortingCustomValue(String value);
    public void setSubCategorySortingCustomLocalizableFlag(Integer value);
    public void setSubCategorySortingCustomValueType(String value);
    public void setSubCategorySortingStandardValue(String value);
}
