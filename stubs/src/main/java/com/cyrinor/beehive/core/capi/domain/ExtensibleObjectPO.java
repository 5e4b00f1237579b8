/* Stand-in of the host server's extensible persistent object: UUID and domain ID are attributes; custom
   attributes are kept in memory by name and locale ID (the empty locale ID for unlocalized values);
   an unlocalized read falls back to the lead locale's value. Where the ORM schema registers an attribute
   value class for the object's class (<PO class>AttributeValuePO, made by its factory's
   create(name, localeID, type, owner)), each custom attribute value is kept as one such persistent
   attribute value as well, so that the object's attribute value relation holds them. An open transaction
   records how to undo each change of a custom attribute. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.cyrinor.beehive.core.capi.common.CloningException;

public abstract class ExtensibleObjectPO extends ORMObject implements ExtensibleObject
{
    public static final AttributeDescription UUIDAttribute = new AttributeDescription("UUID");
    public static final AttributeDescription domainIDAttribute = new AttributeDescription("domainID");

    private final Map<String, Map<String, Object>> customAttributes = new ConcurrentHashMap<>();

    protected ExtensibleObjectPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getUUID()
    {
        return (String)getAttributeValue(UUIDAttribute);
    }

    public String getDomainID()
    {
        return (String)getAttributeValue(domainIDAttribute);
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    public void setDomain(Domain domain)
    {
        if (setAttributeValue(domainIDAttribute, domain == null ? null : domain.getUUID()))
        {
            onChange();
        }
    }

    private static String localeID(LocaleInformation locale)
    {
        return locale == null ? "" : locale.getLocaleID();
    }

    protected Object getObject(String name, LocaleInformation locale)
    {
        Map<String, Object> values = customAttributes.get(name);
        return values == null ? null : values.get(localeID(locale));
    }

    /** Sets the custom attribute in the locale (null: unlocalized) to the value, of the value's type. */
    public void putAttribute(String name, Object value, LocaleInformation locale)
    {
        putObject(name, value, locale);
    }

    protected void putObject(String name, Object value, LocaleInformation locale)
    {
        putObject(name, value, locale, AttributeValue.typeOf(value));
    }

    void putObject(String name, Object value, LocaleInformation locale, int type)
    {
        Map<String, Object> values = customAttributes.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
        String localeID = localeID(locale);
        Object old = value == null ? values.remove(localeID) : values.put(localeID, value);
        getFactory().getEngine().getTransactionManager().getCurrentTransaction()
                        .record(() -> values.compute(localeID, (id, current) -> old));
        keepAttributeValue(name, localeID, value, type);
    }

    /** The factory of the attribute value class of this object's class, or null if the schema has none. */
    protected ORMObjectFactory attributeValueFactory()
    {
        return getFactory().getEngine().getFactory(getClass().getName() + "AttributeValuePO");
    }

    private List<AttributeValuePO> attributeValuePOs(ORMObjectFactory factory)
    {
        List<AttributeValuePO> result = new ArrayList<>();
        for (Object o : factory.getEngine().getPersistenceManager().getObjectsByAttribute(getUUID(),
                        factory.getClassDescription().getAttributeDescription("ownerID"), factory.getClassDescription()))
        {
            result.add((AttributeValuePO)o);
        }
        return result;
    }

    /** Keeps the persistent attribute value of that name and locale ID in step with the value. */
    private void keepAttributeValue(String name, String localeID, Object value, int type)
    {
        ORMObjectFactory factory = attributeValueFactory();
        if (factory == null)
        {
            return;
        }
        AttributeValuePO attributeValue = null;
        for (AttributeValuePO av : attributeValuePOs(factory))
        {
            if (av.getName().equals(name) && av.getLocaleID().equals(localeID))
            {
                attributeValue = av;
            }
        }
        if (value == null)
        {
            if (attributeValue != null)
            {
                attributeValue.remove();
            }
            return;
        }
        if (attributeValue == null)
        {
            attributeValue = createAttributeValue(factory, name, localeID, type);
        }
        attributeValue.setAttributeValue(AttributeValuePO.typeAttribute, type);
        attributeValue.setAttributeValue(AttributeValuePO.valueAttribute, value);
        attributeValue.setAttributeValue(AttributeValuePO.localizedFlagAttribute, !localeID.isEmpty());
    }

    private AttributeValuePO createAttributeValue(ORMObjectFactory factory, String name, String localeID, int type)
    {
        for (Method create : factory.getClass().getMethods())
        {
            Class<?>[] p = create.getParameterTypes();
            if (create.getName().equals("create") && p.length == 4 && p[0] == String.class && p[1] == String.class
                            && p[2] == int.class && p[3].isInstance(this))
            {
                try
                {
                    return (AttributeValuePO)create.invoke(factory, name, localeID, type, this);
                }
                catch(IllegalAccessException | InvocationTargetException e)
                {
                    throw new IllegalStateException("Cannot create the attribute value " + name + " of " + this, e);
                }
            }
        }
        throw new IllegalStateException(factory.getClass().getName() + " has no create(name, localeID, type, owner)");
    }

    /** The custom attribute values: the persistent ones where the schema has them, else those in memory. */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        ORMObjectFactory factory = attributeValueFactory();
        List<AttributeValue> result = new ArrayList<>();
        if (factory != null)
        {
            result.addAll(attributeValuePOs(factory));
            return result.iterator();
        }
        customAttributes.forEach((name, values) -> values.forEach((localeID, value) -> result.add(AttributeValue.of(name, localeID, value))));
        return result.iterator();
    }

    /** The custom attribute values (a persistent class may leave out some that it keeps otherwise). */
    public Iterator<AttributeValue> createCustomAttributesIterator()
    {
        return createAttributeValuesIterator();
    }

    /** The custom attribute values of that name. */
    public Iterator<AttributeValue> createAttributeValuesIterator(String name)
    {
        List<AttributeValue> result = new ArrayList<>();
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(); it.hasNext();)
        {
            AttributeValue av = it.next();
            if (av.getName().equals(name))
            {
                result.add(av);
            }
        }
        return result.iterator();
    }

    /** Removes every value of the custom attribute. */
    public void removeAttribute(String name)
    {
        Map<String, Object> values = customAttributes.get(name);
        if (values != null)
        {
            for (String localeID : new ArrayList<>(values.keySet()))
            {
                values.remove(localeID);
                keepAttributeValue(name, localeID, null, 0);
            }
        }
    }

    /** Removes the custom attribute's value of that locale. */
    public void removeLocalizedAttribute(String name, LocaleInformation locale)
    {
        putObject(name, null, locale);
    }

    @Override
    public String getString(String name)
    {
        Object value = getObject(name, null);
        if (value == null)
        {
            value = getObject(name, NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
        }
        return (String)value;
    }

    public void putString(String name, String value)
    {
        putObject(name, value, null);
    }

    @Override
    public String getLocalizedString(String name, LocaleInformation locale)
    {
        return (String)getObject(name, locale);
    }

    @Override
    public void putLocalizedString(String name, String value, LocaleInformation locale)
    {
        putObject(name, value, locale);
    }

    /** The type of the unlocalized custom attribute (an AttributeValue type); throws if there is none. */
    public int getAttributeType(String name) throws FinderException
    {
        Object value = getObject(name, null);
        if (value == null)
        {
            throw new FinderException("No attribute " + name + " in " + this);
        }
        return AttributeValue.typeOf(value);
    }

    @Override
    public PersistentObject getObject(String name)
    {
        return (PersistentObject)getObject(name, null);
    }

    @Override
    public void putObject(String name, PersistentObject value)
    {
        putObject(name, value, null);
    }

    public void putObject(String name, Object value)
    {
        putObject(name, value, null);
    }

    @SuppressWarnings("unchecked")
    public Iterator<String> getMultipleStrings(String name)
    {
        List<String> values = (List<String>)getObject(name, null);
        return values == null ? List.<String> of().iterator() : values.iterator();
    }

    public void putMultipleStrings(String name, Iterator<String> values)
    {
        List<String> list = new ArrayList<>();
        values.forEachRemaining(list::add);
        putObject(name, list, null);
    }

    public boolean containsAttribute(String name)
    {
        Map<String, Object> values = customAttributes.get(name);
        return values != null && !values.isEmpty();
    }

    /** The custom attribute values, as createAttributeValuesIterator() gives them. */
    public Collection<AttributeValue> getAttributeValues()
    {
        List<AttributeValue> result = new ArrayList<>();
        createAttributeValuesIterator().forEachRemaining(result::add);
        return result;
    }

    public boolean isInAttributeValues(AttributeValue value)
    {
        return getAttributeValues().contains(value);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValues().size();
    }

    public Integer getInteger(String name)
    {
        return (Integer)getObject(name, null);
    }

    public void putInteger(String name, Integer value)
    {
        putObject(name, value, null);
    }

    @Override
    public Double getDouble(String name)
    {
        Object value = getObject(name, null);
        return value == null ? null : ((Number)value).doubleValue();
    }

    public void putDouble(String name, Double value)
    {
        putObject(name, value, null);
    }

    public Boolean getBoolean(String name)
    {
        return (Boolean)getObject(name, null);
    }

    public void putBoolean(String name, Boolean value)
    {
        putObject(name, value, null);
    }

    @Override
    public Money getMoney(String name)
    {
        return (Money)getObject(name, null);
    }

    public void putMoney(String name, Money value)
    {
        putObject(name, value, null);
    }

    public Quantity getQuantity(String name)
    {
        return (Quantity)getObject(name, null);
    }

    public void putQuantity(String name, Quantity value)
    {
        putObject(name, value, null);
    }

    @Override
    public Object getLocalizedAttribute(String name, LocaleInformation locale)
    {
        return getObject(name, locale);
    }

    @Override
    public void putLocalizedAttribute(String name, Object value, LocaleInformation locale)
    {
        putObject(name, value, locale);
    }

    @Override
    public void putAttributeValue(String name, AttributeValue value)
    {
        putObject(name, value.getObject(), value.getLocaleID() == null || value.getLocaleID().isEmpty() ? null
                        : NamingMgr.getManager(LocaleMgr.class).getLocaleBy(value.getLocaleID()));
    }

    @Override
    public void setDomainID(String domainID)
    {
        setAttributeValue(domainIDAttribute, domainID);
    }

    /** Copies the custom attribute values of this object into the target (in their locales). */
    public void copyInto(ExtensibleObjectPO target) throws CloningException
    {
        LocaleMgr locales = NamingMgr.getManager(LocaleMgr.class);
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(); it.hasNext();)
        {
            AttributeValue value = it.next();
            target.putObject(value.getName(), value.getObject(), value.isLocalized() ? locales.getLocaleBy(value.getLocaleID()) : null);
        }
    }

    @Override
    public void putAttributeValue(AttributeValue value)
    {
        putAttributeValue(value.getName(), value);
    }

    /** The custom attribute value of that name (unlocalized), or null. */
    @Override
    public AttributeValue getAttributeValue(String name)
    {
        return getAttributeValue(name, null);
    }
}
