/*
 * Copies API v1 attributes into an ExtensibleObject, one typed put call per attribute.
 * storeAttributes walks the attribute collection and hands each entry to storeAttribute.
 * storeAttribute picks a put method from the attribute's declared type. When the attribute carries
 * a locale, it resolves that locale through the injected localeMgr and uses the localized put
 * variant instead. Money and quantity values are rebuilt as the foundation quantity types before
 * they are stored. localeMgr is only used for attributes with a locale, so it must be injected
 * before any such attribute is stored.
 */
package com.cyrinor.component.payment.internal;

import com.google.inject.Inject;
import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.common.v1.Quantity;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Helper for storing new API v1 {@link Attribute attributes} inside {@link ExtensibleObject}s.
 */
public class AttributeToAttributeValueMapper
{
    /**
     * The locale manager used to provide locale information.
     */
    @Inject
    LocaleMgr localeMgr;
    
    /**
     * Stores the given attributes inside the given extensible object.
     * 
     * @param extensible extensible object
     * @param attributes attributes
     */
    public void storeAttributes(final ExtensibleObject extensible, final Attributes attributes)
    {
        // Each attribute is stored on its own, in the order getAllAttributes returns them. An
        // exception from one attribute, such as a value of the wrong class, stops the loop and
        // leaves the earlier attributes already stored.
        for (Attribute<?> attribute : attributes.getAllAttributes())
        {
            storeAttribute(extensible, attribute);
        }
    }

    /**
     * Stores the given attribute inside the given extensible object.
     * 
     * @param extensible extensible object
     * @param attribute attribute
     */
    public void storeAttribute(final ExtensibleObject extensible, final Attribute<?> attribute)
    {
        // locale stays null for attributes without a locale, which selects the plain put methods
        // below. If the localeMgr lookup itself returns null, the plain put is chosen as well.
        LocaleInformation locale = null;
        if (attribute.getLocale() != null)
        {
            locale = localeMgr.getLocaleBy(attribute.getLocale());
        }
        
        String attributeName = attribute.getName();
        // The declared type decides which cast is applied to getValue(), so a value whose class
        // does not match the type throws ClassCastException. A type not listed here matches no
        // case, and nothing is stored for it.
        switch (attribute.getType())
        {
        case INTEGER:
            if (locale == null)
            {
                // The cast lets a null value through, so a null integer reaches putInteger as is;
                // the same holds for the other plain types.
                extensible.putInteger(attributeName, (Integer) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedInteger(attributeName, (Integer) attribute.getValue(), locale);
            }
            break;
        case DOUBLE:
            if (locale == null)
            {
                extensible.putDouble(attributeName, (Double) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedDouble(attributeName, (Double) attribute.getValue(), locale);
            }
            break;
        case STRING:
            if (locale == null)
            {
                extensible.putString(attributeName, (String) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedString(attributeName, (String) attribute.getValue(), locale);
            }
            break;
        case LONG:
            if (locale == null)
            {
                extensible.putLong(attributeName, (Long) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedLong(attributeName, (Long) attribute.getValue(), locale);
            }
            break;
        case BOOLEAN:
            if (locale == null)
            {
                extensible.putBoolean(attributeName, (Boolean) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedBoolean(attributeName, (Boolean) attribute.getValue(), locale);
            }
            break;
        case DATE:
            if (locale == null)
            {
                extensible.putDate(attributeName, (Date) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedDate(attributeName, (Date) attribute.getValue(), locale);
            }
            break;
        case DECIMAL:
            if (locale == null)
            {
                extensible.putDecimal(attributeName, (BigDecimal) attribute.getValue());
            }
            else
            {
                extensible.putLocalizedDecimal(attributeName, (BigDecimal) attribute.getValue(), locale);
            }
            break;
        case MONEY:
            // Unlike the plain types, money needs a non-null value, because getCurrency and
            // getValue are called on it to build the foundation Money.
            final Money money = ((Money) attribute.getValue());
            if (locale == null)
            {
                // The foundation Money takes the currency first and the value second.
                extensible.putMoney(attributeName, new com.cyrinor.beehive.foundation.quantity.Money(money.getCurrency(), money.getValue()));
            }
            else
            {
                extensible.putLocalizedMoney(attributeName, new com.cyrinor.beehive.foundation.quantity.Money(money.getCurrency(), money.getValue()), locale);
            }
            break;
        case QUANTITY:
            // As with money, the value must be non-null, because its value and unit are read to
            // build the foundation Quantity.
            final Quantity quantity = ((Quantity) attribute.getValue());
            if (locale == null)
            {
                // The foundation Quantity takes the value first and the unit second, the reverse
                // of the Money constructor order.
                extensible.putQuantity(attributeName, new com.cyrinor.beehive.foundation.quantity.Quantity(quantity.getValue(), quantity.getUnit()));
            }
            else
            {
                extensible.putLocalizedQuantity(attributeName, new com.cyrinor.beehive.foundation.quantity.Quantity(quantity.getValue(), quantity.getUnit()), locale);
            }
            break;
        }
    }

    
}
