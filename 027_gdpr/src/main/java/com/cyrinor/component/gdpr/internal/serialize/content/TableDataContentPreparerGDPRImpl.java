/*
 * apply first collects the object and the ORM objects reachable one level through its getters. It
 * then reads each object's non-null, non-filtered column values into PropertyValue entries and
 * finally folds them into the sorted result. Column values accumulate in the propertyValueSet
 * field, so one call's state lives in the instance between helper calls; apply resets that field
 * before gathering.
 */
package com.cyrinor.component.gdpr.internal.serialize.content;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.component.gdpr.internal.jackson.serilize.filter.PropertyFilterGDPRImpl;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Flattens an ORM object into a sorted map keyed "table/column". It gathers column values from the
 * object itself and from the ORM objects the object's public getters return.
 */
public class TableDataContentPreparerGDPRImpl implements Function<ORMObject, SortedMap<String, Object>>
{
    @Inject
    private PropertyFilterGDPRImpl propertyFilter;

    /**
     * Accumulates PropertyValue entries across every getFiltredHashTable call in one apply run.
     */
    private Set<PropertyValue> propertyValueSet = new LinkedHashSet<PropertyValue>();

    @Override
    public SortedMap<String, Object> apply(final ORMObject po)
    {
        Predicate<Method> publicAndNoParams = m -> Modifier.isPublic(m.getModifiers())
                        && m.getParameterCount() == 0;

        // Any public no-argument method named get*, including inherited ones such as getClass,
        // counts as a getter.
        Predicate<Method> onlyPublicGetters = m -> m.getName().startsWith("get")
                        && publicAndNoParams.test(m);

        Method[] methods = po.getClass().getMethods();
        SortedMap<String, Object> table = new TreeMap<String, Object>();

        // A HashSet, so an object returned by several getters is read only once, and the iteration
        // order of objects is not fixed.
        Set<ORMObject> ormObjects = new HashSet<ORMObject>();
        ormObjects.add(po);
        for (Method method : methods)
        {

            if (onlyPublicGetters.test(method))
            {
                try
                {
                    Object object = method.invoke(po);
                    // Collections are unpacked one level: only their direct ORMObject elements are
                    // kept, and nested collections are ignored.
                    if (object instanceof Collection)
                    {
                        List<ORMObject> objectPOinCollection = getPOsInCollection(object);
                        ormObjects.addAll(objectPOinCollection);
                    }

                    if (object instanceof ORMObject)
                    {
                        ormObjects.add ((ORMObject) object);
                    }
                }
                catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
                {
                    Logger.error(this, "Error during invoke object {}", e);
                }
            }
            // getMethods always includes Object's public methods, so this runs at least once and
            // the set is empty before column values are gathered.
            propertyValueSet = new HashSet<PropertyValue>();
        }

        Map<String, Set<PropertyValue>> propertyValues = new Hashtable<String, Set<PropertyValue>>();
        // Each call returns a grouping of the whole accumulated set, which grows with every
        // object, so the map from the last call already holds all values and putAll just replaces
        // earlier entries by column name.
        for (ORMObject ormObject : ormObjects)
        {
            Map<String, Set<PropertyValue>> nestedObject = getFiltredHashTable(ormObject);
            propertyValues.putAll(nestedObject);
        }

        propertyValues.forEach((key, values) -> {
            // A null table name becomes the key 'null'.
            Map<String, Set<PropertyValue>> subObjs = values.stream()
                            .collect(Collectors.groupingBy(p -> String.valueOf(p.getTableName()), Collectors.toSet()));
            // Each table holding this column gets its own key.
            subObjs.forEach((tableName, tableValues) -> {
                String tableAndPropertyName = tableName + "/" + key;
                // With several values, the map gets a set of all values of this column in this
                // table.
                if (tableValues.size() > 1)
                {
                    // Example: column C holding value a in table T1 and values b and c in T2 gives
                    // 'T1/C' -> a and 'T2/C' -> the set {b, c}.
                    table.put(tableAndPropertyName,
                                    tableValues.stream().map(m -> m.getValue()).collect(Collectors.toSet()));
                }
                else if (tableValues.size() == 1)
                {
                    table.put(tableAndPropertyName,
                                    tableValues.stream().findFirst().get().getValue());
                }
            });

        });
        return table;
    }

    /**
     * Collects AttributeDescription constants declared as public static fields anywhere in the
     * object's class hierarchy up to Object; Field.get ignores the instance argument for static
     * fields.
     */
    private Set<AttributeDescription> getClassAttributeDescriptions(ORMObject ormObject)
    {
        Set<AttributeDescription> attributeDescriptions = new HashSet<AttributeDescription>();
        List<Field> fields = new ArrayList<Field>();
        Class<?> clazz = ormObject.getClass();
        while (clazz != Object.class)
        {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }
        for (Field field : fields)
        {
            // Instance fields and non-public fields are skipped, so only public static descriptors
            // are read.
            if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isStatic(field.getModifiers()))
            {
                continue;
            }
            try
            {
                Object fieldObj = field.get(ormObject);
                if (fieldObj instanceof AttributeDescription)
                {
                    AttributeDescription attrDesc = (AttributeDescription) fieldObj;
                    attributeDescriptions.add(attrDesc);
                }
            }
            catch (IllegalArgumentException | IllegalAccessException e)
            {
                Logger.error(this, "{}", e);
            }
        }
        return attributeDescriptions;
    }

    private List<ORMObject> getPOsInCollection(Object invokedPO)
    {
        List<ORMObject> objectPOinCollection = new ArrayList<ORMObject>();
        if (invokedPO instanceof Collection)
        {
            ((Collection<?>) invokedPO).forEach(object -> {
                if (object instanceof ORMObject)
                {
                    objectPOinCollection.add((ORMObject) object);
                }
            });
        }
        return objectPOinCollection;
    }

    /**
     * Adds one PropertyValue for each attribute of this object whose value and column are non-null
     * and whose column the filter does not exclude, either everywhere or for this table.
     * Attributes come from the factory's class description plus the static descriptors, merged in
     * a set. Without a class description nothing is added, but the accumulated set is still
     * returned grouped by column name.
     */
    private Map<String, Set<PropertyValue>> getFiltredHashTable(ORMObject po)
    {
        ORMObjectFactory factory = po.getFactory();
        ClassDescription classDescription = factory.getClassDescription();

        if (null != classDescription)
        {
            Set<AttributeDescription> attributeDescriptions = new HashSet<AttributeDescription>(
                            classDescription.getAttributeDescriptions());
            attributeDescriptions.addAll(getClassAttributeDescriptions(po));

            if (null != attributeDescriptions && !attributeDescriptions.isEmpty())
            {
                for (AttributeDescription attribute : attributeDescriptions)
                {
                    String columnName = attribute.getColumnName();
                    String tableName = classDescription.getTableName();
                    // A null attribute value means the column is left out entirely rather than
                    // recorded as null.
                    if (null != po.getAttributeValue(attribute) && columnName != null)
                    {
                        if (!propertyFilter.anyMatch(columnName) &&
                                        !propertyFilter.anyMatchInTable(tableName, columnName))
                        {
                            propertyValueSet.add(new PropertyValue(tableName, columnName, po.getAttributeValue(attribute)));

                        }
                    }
                }
            }
        }
        return propertyValueSet.stream().collect(Collectors.groupingBy(PropertyValue::getPropertyName, Collectors.toSet()));
    }

}
