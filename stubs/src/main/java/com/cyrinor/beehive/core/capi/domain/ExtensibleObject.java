/* Stand-in of the host server's extensible object: a persistent object with named, optionally localized,
   custom attributes. The typed getters and putters all go through getLocalizedAttribute and
   putLocalizedAttribute (a null locale for an unlocalized value); a multiple value is held as a list. An
   implementation without its own attribute store reads its attribute values and writes through
   putAttributeValue. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each read scans createAttributeValuesIterator(name) and takes the first value whose locale ID
 * matches the given locale's. Each write builds an AttributeValue and hands it to
 * putAttributeValue(name, value), which by default throws CreateException. putLocalizedAttribute
 * rethrows that as IllegalStateException, so an implementer must override that method to make the
 * typed putters work. A multiple value is read back through a copy of its list, so changing the
 * returned iterator's source leaves the stored list alone. By default setLastModified, setDomain
 * and setDomainID throw UnsupportedOperationException.
 */
public interface ExtensibleObject extends PersistentObject, Extensible
{
    String getString(String name);

    String getLocalizedString(String name, LocaleInformation locale);

    void putLocalizedString(String name, String value, LocaleInformation locale);

    Iterator<AttributeValue> createAttributeValuesIterator();

    Iterator<AttributeValue> createAttributeValuesIterator(String name);

    void removeAttribute(String name);

    void removeLocalizedAttribute(String name, LocaleInformation locale);

    /** The value of the attribute in that locale (null: the unlocalized value), or null. */
    default Object getLocalizedAttribute(String name, LocaleInformation locale)
    {
        AttributeValue value = getAttributeValue(name, locale);
        return value == null ? null : value.getObject();
    }

    /** Puts the value in that locale (null: unlocalized); a null value removes it. */
    default void putLocalizedAttribute(String name, Object value, LocaleInformation locale)
    {
        if (value == null)
        {
            removeLocalizedAttribute(name, locale);
            return;
        }
        try
        {
            putAttributeValue(name, AttributeValue.of(name, locale == null ? "" : locale.getLocaleID(), value));
        }
        catch(CreateException e)
        {
            throw new IllegalStateException(e);
        }
    }

    default void putAttributeValue(String name, AttributeValue value) throws CreateException
    {
        throw new CreateException("No attribute store for " + name + " in " + this);
    }

    default void putAttributeValue(AttributeValue value) throws CreateException
    {
        putAttributeValue(value.getName(), value);
    }

    default AttributeValue getAttributeValue(String name, LocaleInformation locale)
    {
        String localeID = locale == null ? "" : locale.getLocaleID();
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(name); it.hasNext();)
        {
            AttributeValue value = it.next();
            if (value.getLocaleID().equals(localeID))
            {
                return value;
            }
        }
        return null;
    }

    default AttributeValue getAttributeValue(String name)
    {
        return getAttributeValue(name, null);
    }

    default Object getAttribute(String name)
    {
        return getLocalizedAttribute(name, null);
    }

    default boolean containsAttribute(String name)
    {
        return createAttributeValuesIterator(name).hasNext();
    }

    default Iterator<String> createAttributeNamesIterator()
    {
        Set<String> names = new LinkedHashSet<>();
        createAttributeValuesIterator().forEachRemaining(value -> names.add(value.getName()));
        return names.iterator();
    }

    default Iterator<AttributeValue> createCustomAttributesIterator()
    {
        return createAttributeValuesIterator();
    }

    default int getAttributeValuesCount()
    {
        int count = 0;
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(); it.hasNext(); it.next())
        {
            count++;
        }
        return count;
    }

    default boolean isInAttributeValues(AttributeValue value)
    {
        AttributeValue held = getAttributeValue(value.getName(), null);
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(value.getName()); it.hasNext();)
        {
            held = it.next();
            if (held.getLocaleID().equals(value.getLocaleID()) && held.getObject().equals(value.getObject()))
            {
                return true;
            }
        }
        return false;
    }

    default int getAttributeType(String name) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        Iterator<AttributeValue> it = createAttributeValuesIterator(name);
        if (!it.hasNext())
        {
            throw new com.cyrinor.beehive.core.capi.common.FinderException("No attribute " + name);
        }
        return it.next().getType();
    }

    default boolean isAttributeLocalized(String name) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        Iterator<AttributeValue> it = createAttributeValuesIterator(name);
        if (!it.hasNext())
        {
            throw new com.cyrinor.beehive.core.capi.common.FinderException("No attribute " + name);
        }
        return it.next().isLocalized();
    }

    default PersistentObject getObject(String name)
    {
        return (PersistentObject)getAttribute(name);
    }

    default PersistentObject getLocalizedObject(String name, LocaleInformation locale)
    {
        return (PersistentObject)getLocalizedAttribute(name, locale);
    }

    default void putObject(String name, PersistentObject value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedObject(String name, PersistentObject value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default void putString(String name, String value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default <T> Iterator<T> getMultipleAttributes(String name)
    {
        return multiple(getAttribute(name));
    }

    default int getMultipleAttributesCount(String name)
    {
        Object value = getAttribute(name);
        return value instanceof Collection ? ((Collection<?>)value).size() : 0;
    }

    default Iterator<AttributeValue> getMultipleLocalizedAttributes(String name, LocaleInformation locale)
    {
        AttributeValue value = getAttributeValue(name, locale);
        return value == null ? Collections.emptyIterator() : List.of(value).iterator();
    }

    default int getMultipleLocalizedAttributesCount(String name, LocaleInformation locale)
    {
        Object value = getLocalizedAttribute(name, locale);
        return value instanceof Collection ? ((Collection<?>)value).size() : 0;
    }

    /** The values of a multiple attribute value. */
    @SuppressWarnings("unchecked")
    static <T> Iterator<T> multiple(Object value)
    {
        return value instanceof Collection ? new ArrayList<>((Collection<T>)value).iterator() : Collections.emptyIterator();
    }

    static <T> List<T> list(Iterator<T> values)
    {
        List<T> result = new ArrayList<>();
        values.forEachRemaining(result::add);
        return result;
    }

    /** When the object last changed; null for an object that keeps no such date. */
    default Date getLastModified()
    {
        return null;
    }

    default void setLastModified(Date date)
    {
        throw new UnsupportedOperationException("No modification date kept by " + this);
    }

    default void setDomain(Domain domain)
    {
        throw new UnsupportedOperationException("The domain of " + this + " is fixed");
    }

    default void setDomainID(String domainID)
    {
        throw new UnsupportedOperationException("The domain of " + this + " is fixed");
    }

    /** The name of the factory that made the object: its class name. */
    default String getFactoryName()
    {
        return getClass().getName();
    }

    default boolean isIdenticalWith(PersistentObject object)
    {
        return object != null && getUUID() != null && getUUID().equals(object.getUUID());
    }

    default Boolean getBoolean(String name)
    {
        return (Boolean)getAttribute(name);
    }

    default Boolean getLocalizedBoolean(String name, LocaleInformation locale)
    {
        return (Boolean)getLocalizedAttribute(name, locale);
    }

    default void putBoolean(String name, Boolean value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedBoolean(String name, Boolean value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Date getDate(String name)
    {
        return (Date)getAttribute(name);
    }

    default Date getLocalizedDate(String name, LocaleInformation locale)
    {
        return (Date)getLocalizedAttribute(name, locale);
    }

    default void putDate(String name, Date value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedDate(String name, Date value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default BigDecimal getDecimal(String name)
    {
        return (BigDecimal)getAttribute(name);
    }

    default BigDecimal getLocalizedDecimal(String name, LocaleInformation locale)
    {
        return (BigDecimal)getLocalizedAttribute(name, locale);
    }

    default void putDecimal(String name, BigDecimal value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedDecimal(String name, BigDecimal value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Double getDouble(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : ((Number)value).doubleValue();
    }

    default Double getLocalizedDouble(String name, LocaleInformation locale)
    {
        return (Double)getLocalizedAttribute(name, locale);
    }

    default void putDouble(String name, Double value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedDouble(String name, Double value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Integer getInteger(String name)
    {
        return (Integer)getAttribute(name);
    }

    default Integer getLocalizedInteger(String name, LocaleInformation locale)
    {
        return (Integer)getLocalizedAttribute(name, locale);
    }

    default void putInteger(String name, Integer value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedInteger(String name, Integer value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Long getLong(String name)
    {
        return (Long)getAttribute(name);
    }

    default Long getLocalizedLong(String name, LocaleInformation locale)
    {
        return (Long)getLocalizedAttribute(name, locale);
    }

    default void putLong(String name, Long value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedLong(String name, Long value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Money getMoney(String name)
    {
        return (Money)getAttribute(name);
    }

    default Money getLocalizedMoney(String name, LocaleInformation locale)
    {
        return (Money)getLocalizedAttribute(name, locale);
    }

    default void putMoney(String name, Money value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedMoney(String name, Money value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Quantity getQuantity(String name)
    {
        return (Quantity)getAttribute(name);
    }

    default Quantity getLocalizedQuantity(String name, LocaleInformation locale)
    {
        return (Quantity)getLocalizedAttribute(name, locale);
    }

    default void putQuantity(String name, Quantity value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedQuantity(String name, Quantity value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default String getText(String name)
    {
        return (String)getAttribute(name);
    }

    default String getLocalizedText(String name, LocaleInformation locale)
    {
        return (String)getLocalizedAttribute(name, locale);
    }

    default void putText(String name, String value)
    {
        putLocalizedAttribute(name, value, null);
    }

    default void putLocalizedText(String name, String value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    default Iterator<Boolean> getMultipleBooleans(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<Boolean> getMultipleLocalizedBooleans(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleBooleans(String name, Iterator<Boolean> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedBooleans(String name, Iterator<Boolean> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<Date> getMultipleDates(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<Date> getMultipleLocalizedDates(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleDates(String name, Iterator<Date> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedDates(String name, Iterator<Date> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<BigDecimal> getMultipleDecimals(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<BigDecimal> getMultipleLocalizedDecimals(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleDecimals(String name, Iterator<BigDecimal> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedDecimals(String name, Iterator<BigDecimal> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<Double> getMultipleDoubles(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<Double> getMultipleLocalizedDoubles(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleDoubles(String name, Iterator<Double> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedDoubles(String name, Iterator<Double> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<Integer> getMultipleIntegers(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<Integer> getMultipleLocalizedIntegers(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleIntegers(String name, Iterator<Integer> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedIntegers(String name, Iterator<Integer> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<Long> getMultipleLongs(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<Long> getMultipleLocalizedLongs(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleLongs(String name, Iterator<Long> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedLongs(String name, Iterator<Long> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }

    default Iterator<String> getMultipleStrings(String name)
    {
        return getMultipleAttributes(name);
    }

    default Iterator<String> getMultipleLocalizedStrings(String name, LocaleInformation locale)
    {
        return multiple(getLocalizedAttribute(name, locale));
    }

    default void putMultipleStrings(String name, Iterator<String> values)
    {
        putLocalizedAttribute(name, list(values), null);
    }

    default void putMultipleLocalizedStrings(String name, Iterator<String> values, LocaleInformation locale)
    {
        putLocalizedAttribute(name, list(values), locale);
    }
}
