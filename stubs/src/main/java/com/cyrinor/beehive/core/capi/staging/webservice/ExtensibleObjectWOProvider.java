/* Stand-in of the host server's staging web object provider of extensible persistent objects. create makes
   the web object of a persistent object (its attribute values, and its custom attribute values as
   attributes "custom:<name>:<locale ID>"); merge makes or updates the persistent objects of a web object and
   of its dependents (the basic web object provider of objects with custom attributes). A dependent object is
   made into a web object by the provider bound under the name "<persistent class>_WOProvider", else by this
   class (see StagingProcess). */
package com.cyrinor.beehive.core.capi.staging.webservice;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.standin.StagingProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ExtensibleObjectWOProvider extends BasicWebObjectProvider
{
    private static final String CUSTOM = "custom:";

    private static ORMEngine engine()
    {
        return NamingMgr.getManager(ORMMgr.class).getORMEngine();
    }

    /** The web object of the extensible object with its custom attribute values. */
    protected WebObject createExtensibleWebObject(Object orm, Map<String, Object> parameters)
    {
        return create(orm, parameters);
    }

    /** The web object of the persistent object. */
    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        ORMObject object = (ORMObject)orm;
        List<WebAttribute> attributes = new ArrayList<>();
        new TreeMap<>(object.getAttributeValueMap()).forEach((name, value) -> attributes.add(
                        new WebAttribute(name, value instanceof Date ? Long.toString(((Date)value).getTime()) : value.toString(),
                                        value.getClass().getName())));
        if (orm instanceof ExtensibleObject)
        {
            for (Iterator<AttributeValue> it = ((ExtensibleObject)orm).createAttributeValuesIterator(); it.hasNext();)
            {
                AttributeValue av = it.next();
                if (av.getObject() instanceof String)
                {
                    attributes.add(new WebAttribute(CUSTOM + av.getName() + ":" + av.getLocaleID(), (String)av.getObject(),
                                    String.class.getName()));
                }
            }
        }
        return new WebObject(orm.getClass().getName(), attributes.toArray(new WebAttribute[0]));
    }

    /** Adds to the web object the web objects of the dependent objects. */
    protected void createAndAddDependentWebObjects(WebObject webObject, Iterator<?> dependents, Map<String, Object> parameters)
    {
        while (dependents.hasNext())
        {
            Object dependent = dependents.next();
            webObject.addDependent(StagingProcess.getWOProvider(dependent.getClass().getName()).create(dependent, parameters));
        }
    }

    /** Makes or updates the persistent objects of the web object and of its dependents; returns them. */
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        Collection<ORMObject> affected = new ArrayList<>();
        if (webObject.getContainerOnly() == null || !webObject.getContainerOnly())
        {
            ClassDescription cd = engine().getDescriptionManager().getClassDescription(webObject.getName());
            ORMObjectKey key = createObjectKey(webObject);
            ORMObject ormObject = engine().getPersistenceManager().getObjectByPrimaryKey(key, cd, FindMode.CACHE_THEN_DATABASE);
            if (ormObject == null)
            {
                ormObject = engine().getPersistenceManager().createObject(key, cd);
            }
            else if (removeDeleted)
            {
                removeDeleted(webObject, ormObject, parameters);
            }
            setAttributes(webObject, ormObject);
            affected.add(ormObject);
        }
        for (WebObject dependent : webObject.getDependents())
        {
            affected.addAll(StagingProcess.getWOProvider(dependent.getName()).merge(dependent, false, parameters));
        }
        return affected;
    }

    /** The primary key of the web object's persistent object: its key class with the key attributes' values. */
    protected ORMObjectKey createObjectKey(WebObject webObject)
    {
        try
        {
            Class<?> keyClass = engine().getDescriptionManager().getClassDescription(webObject.getName()).getPrimaryKeyClass();
            ORMObjectKey key = (ORMObjectKey)unsafeAllocate(keyClass);
            for (Class<?> c = keyClass; c != ORMObjectKey.class; c = c.getSuperclass())
            {
                for (Field f : c.getDeclaredFields())
                {
                    if (!Modifier.isStatic(f.getModifiers()))
                    {
                        WebAttribute attribute = attribute(webObject, f.getName());
                        f.setAccessible(true);
                        f.set(key, attribute == null ? null : value(attribute));
                    }
                }
            }
            return key;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make the key of " + webObject, e);
        }
    }

    private static Object unsafeAllocate(Class<?> type) throws ReflectiveOperationException
    {
        for (java.lang.reflect.Constructor<?> c : type.getDeclaredConstructors())
        {
            if (c.getParameterCount() == 0)
            {
                c.setAccessible(true);
                return c.newInstance();
            }
        }
        java.lang.reflect.Constructor<?> c = type.getDeclaredConstructors()[0];
        c.setAccessible(true);
        return c.newInstance(new Object[c.getParameterCount()]);
    }

    private static WebAttribute attribute(WebObject webObject, String name)
    {
        for (WebAttribute attribute : webObject.getAttributes())
        {
            if (attribute.getName().equals(name))
            {
                return attribute;
            }
        }
        return null;
    }

    private static Object value(WebAttribute attribute)
    {
        String text = attribute.getValue();
        switch (attribute.getType())
        {
            case "java.lang.Integer":
                return Integer.valueOf(text);
            case "java.lang.Long":
                return Long.valueOf(text);
            case "java.lang.Double":
                return Double.valueOf(text);
            case "java.lang.Boolean":
                return Boolean.valueOf(text);
            case "java.math.BigDecimal":
                return new BigDecimal(text);
            case "java.util.Date":
            case "java.sql.Timestamp":
                return new Date(Long.parseLong(text));
            default:
                return text;
        }
    }

    /** Gives the persistent object the attribute values of the web object. */
    protected void setAttributes(WebObject webObject, ORMObject ormObject)
    {
        ClassDescription cd = ormObject.getFactory().getClassDescription();
        for (WebAttribute attribute : webObject.getAttributes())
        {
            if (attribute.getName().startsWith(CUSTOM))
            {
                String[] nameAndLocale = attribute.getName().substring(CUSTOM.length()).split(":", 2);
                ((ExtensibleObject)ormObject).putAttributeValue(AttributeValue.of(nameAndLocale[0], nameAndLocale[1], attribute.getValue()));
            }
            else
            {
                ormObject.setAttributeValue(cd.getAttributeDescription(attribute.getName()), value(attribute));
            }
        }
    }

    /** Removes the dependent persistent objects (of the cascade relations) that the web object no longer holds. */
    protected void removeDeleted(WebObject webObject, ORMObject ormObject, Map<String, Object> parameters)
    {
        Set<ORMObjectKey> kept = new HashSet<>();
        for (WebObject dependent : webObject.getDependents())
        {
            kept.add(createObjectKey(dependent));
        }
        for (RelationDescription relation : ormObject.getFactory().getClassDescription().getRelationDescriptions())
        {
            if (relation.isCascade())
            {
                for (Object related : new ArrayList<>(ormObject.getRelatedObjects(relation)))
                {
                    if (!kept.contains(((ORMObject)related).getPrimaryKey()))
                    {
                        ((ORMObject)related).remove();
                    }
                }
            }
        }
    }
}
