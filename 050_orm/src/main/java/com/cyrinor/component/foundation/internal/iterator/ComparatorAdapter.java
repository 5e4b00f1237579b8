/*
 * Orders products by the value of one attribute, read in the given locale when one is set. Two
 * values of the same Comparable class compare naturally, and any other pair compares by string
 * form. Products lacking a value sort after all others in either direction.
 */
package com.cyrinor.component.foundation.internal.iterator;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Comparator;

/**
 * Compares products by the value of an attribute (in the locale, if given): ascending or descending; products
 * without the value come last.
 */
public class ComparatorAdapter implements Comparator<Product>
{
    private final String attributeName;
    private final boolean ascending;
    private final LocaleInformation locale;

    public ComparatorAdapter(String attributeName, boolean ascending, LocaleInformation locale)
    {
        this.attributeName = attributeName;
        this.ascending = ascending;
        this.locale = locale;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public int compare(Product first, Product second)
    {
        Object a = valueOf(first);
        Object b = valueOf(second);
        if (a == null || b == null)
        {
            // Nulls are settled before the direction is applied, so a product without a value
            // stays last in descending order too. For example, null against 5 gives 1, and 5
            // against null gives -1.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // A value is compared with compareTo only if the other value is an instance of its class;
        // for example, an Integer against a String falls back to comparing "12" with "abc".
        int result = a instanceof Comparable && a.getClass().isInstance(b) ? ((Comparable)a).compareTo(b)
                        : a.toString().compareTo(b.toString());
        return ascending ? result : -result;
    }

    private Object valueOf(Product product)
    {
        AttributeValue value = locale == null ? product.getAttributeValue(attributeName)
                        : product.getAttributeValue(attributeName, locale);
        return value == null ? null : value.getObject();
    }
}
