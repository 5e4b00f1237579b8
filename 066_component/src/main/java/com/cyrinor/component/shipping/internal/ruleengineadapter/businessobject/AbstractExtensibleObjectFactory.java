/*
 * Turns an extensible domain object's custom attributes into a plain name-to-value map for the
 * rule engine. mapVariableAttributes asks the ConditionAttributesRepository which attribute names
 * shipping rule conditions use for the object's class. It reads each one through a matching bean
 * getter, or else through the object's generic attribute lookup. Each non-null value then goes
 * through mapObject, which turns Money, Quantity and Date into numbers. Subclasses call it from
 * their create methods, and both setters must have been called first.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AbstractExtensibleObjectFactory
{
    /**
     * Used only to recognise a Quantity's unit and convert it to the base unit of length, mass or
     * volume, so it must be set before any Quantity attribute is mapped.
     */
    protected UnitOfMeasurementProvider unitOfMeasurementProvider;

    /**
     * Supplies the attribute names to read and must be set before mapVariableAttributes runs.
     */
    private ConditionAttributesRepository attributesRepository;

    public void setUnitOfMeasurementProvider(UnitOfMeasurementProvider aUnitOfMeasurementProvider)
    {
        unitOfMeasurementProvider = aUnitOfMeasurementProvider;
    }

    public void setAttributesRepository(ConditionAttributesRepository aAttributesRepository)
    {
        attributesRepository = aAttributesRepository;
    }

    protected Map<String, Object> mapVariableAttributes(ExtensibleObject object)
    {
        Map<String, Object> attributesMap = new HashMap<String, Object>();

        // A null rule type asks for the names under every action type, so the map covers each
        // attribute that any shipping rule condition refers to for this class.
        Set<String> attributeNames = attributesRepository.getAttributes(null, object.getClass());

        String methodPrefix = "get";

        if (attributeNames != null && !attributeNames.isEmpty())
        {
            // Keyed by method name, e.g. "getWeight". Boolean read methods named "isX" are stored
            // under that name and never match the "get" lookup below, so such attributes are read
            // through getAttribute.
            HashMap<String, Method> methods = new HashMap<String, Method>();
            try
            {
                // If introspection fails, the error is logged and this map stays empty, so every
                // attribute falls back to getAttribute.
                PropertyDescriptor[] propertyDescriptors = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
                for (PropertyDescriptor propertyDescriptor : propertyDescriptors)
                {
                    Method method = propertyDescriptor.getReadMethod();
                    if (method != null)
                    {
                        methods.put(method.getName(), method);
                    }
                }
            }
            catch (IntrospectionException e1)
            {
                Logger.error(this, "Servlet error during executing template.", e1);
            }
            // One builder is reused for all attributes and is emptied at the start of each pass.
            StringBuilder methodName = new StringBuilder();
            for (String attributeName : attributeNames)
            {
                methodName.delete(0, methodName.length());
                methodName.append(methodPrefix);
                // E.g. attribute "weight" gives "getWeight".
                methodName.append(StringUtils.capitalize(attributeName));

                Object attribute = null;
                try
                {
                    // A bean getter wins over the generic attribute store when both could supply
                    // the name.
                    if (methods.containsKey(methodName.toString()))
                    {
                        attribute = methods.get(methodName.toString()).invoke(object);
                    }
                    else
                    {
                        attribute = object.getAttribute(attributeName);
                    }
                }
                catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | SecurityException e)
                {
                    // A failed read is logged and leaves attribute null, so this name is left out
                    // and the loop goes on with the next one.
                    Logger.error(this, " error during mapping of " + attributeName + " of "
                                    + object.getClass().getCanonicalName(), e);
                }

                // Null reads are skipped, but a Quantity with an unknown unit maps to null
                // afterwards and is still stored under its name.
                if (attribute != null)
                {
                    attributesMap.put(attributeName, mapObject(attribute));
                }

            }
        }

        return attributesMap;
    }

    private Object mapObject(Object object)
    {

        // Only these three types are converted; any other value, such as a String, goes into the
        // map as it is.
        if (object instanceof Money)
        {
            return mapMoney((Money) object);
        }
        else if (object instanceof Quantity)
        {
            return mapQuantity((Quantity) object);
        }
        else if (object instanceof Date)
        {
            return mapDate((Date) object);
        }

        return object;
    }

    /**
     * Keeps only the numeric amount; the currency is not carried over.
     */
    private Double mapMoney(Money money)
    {
        return money.getValue().doubleValue();
    }

    private Double mapQuantity(Quantity quantity)
    {
        String unit = quantity.getUnit();
        Quantity result = null;
        // The unit lists are searched for length, then mass, then volume, and the first list that
        // contains the unit decides the conversion. Example: a value of 2 whose unit is in
        // getUnitsOfLength is converted from that unit to getBaseUnitOfLength and returned as a
        // double.
        for (String unitName : unitOfMeasurementProvider.getUnitsOfLength())
        {
            if (unitName.equals(unit))
            {
                result = unitOfMeasurementProvider.convertLength(quantity.getValue(), quantity.getUnit(),
                                unitOfMeasurementProvider.getBaseUnitOfLength());
                return result.getValue().doubleValue();
            }
        }

        for (String unitName : unitOfMeasurementProvider.getUnitsOfMass())
        {
            if (unitName.equals(unit))
            {
                result = unitOfMeasurementProvider.convertMass(quantity.getValue(), quantity.getUnit(),
                                unitOfMeasurementProvider.getBaseUnitOfMass());
                return result.getValue().doubleValue();
            }
        }
        for (String unitName : unitOfMeasurementProvider.getUnitsOfVolume())
        {
            if (unitName.equals(unit))
            {
                result = unitOfMeasurementProvider.convertVolume(quantity.getValue(), quantity.getUnit(),
                                unitOfMeasurementProvider.getBaseUnitOfVolume());
                return result.getValue().doubleValue();
            }
        }
        // Reached only when the unit is in none of the three lists; the caller then stores null
        // for this attribute.
        Logger.warn(this, "Custom Attribute type Quantity does not provide unit that can be handled ", quantity);
        return null;
    }

    /**
     * Milliseconds since the epoch; mapObject boxes it to a Long.
     */
    private long mapDate(Date date)
    {

        return date.getTime();
    }
}
