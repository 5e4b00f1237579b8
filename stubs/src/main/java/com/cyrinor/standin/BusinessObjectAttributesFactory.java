/* Stand-in server: the host's extension "Attributes" of the business objects over an extensible persistent object
   (BusinessObjectAttributes): an attribute is the object's unlocalized custom attribute of its name (in a namespace:
   <namespace>_<name>); setting a null value or deleting the attribute removes it. No caller asks these attributes
   for localized values. */
package com.cyrinor.standin;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectLocalizedAttribute;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public class BusinessObjectAttributesFactory extends AbstractPersistentObjectBOExtensionFactory<BusinessObject>
{
    static final String EXTENSION_ID = "Attributes";

    static final Class<?> EXTENSION_CLASS = Attributes.class;

    @Override
    public Class<BusinessObject> getExtendedType()
    {
        return BusinessObject.class;
    }

    @Override
    public BusinessObjectExtension<BusinessObject> createExtension(BusinessObject object)
    {
        return new Attributes(object);
    }

    static class Attributes extends AbstractBusinessObjectExtension<BusinessObject> implements BusinessObjectAttributes
    {
        private final ExtensibleObject object;

        Attributes(BusinessObject extendedObject)
        {
            super(EXTENSION_ID, extendedObject);
            object = ((AbstractExtensibleObjectBO<?>)extendedObject).getPersistentObject();
        }

        @Override
        public <T> BusinessObjectAttribute<T> getAttribute(String name)
        {
            return object.containsAttribute(name) ? createAttribute(name) : null;
        }

        @Override
        public <T> BusinessObjectAttribute<T> createAttribute(String name)
        {
            return new BusinessObjectAttribute<T>()
            {
                @Override
                public String getName()
                {
                    return name;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T getValue()
                {
                    return (T)object.getAttribute(name);
                }

                @Override
                public void setValue(T value)
                {
                    object.putLocalizedAttribute(name, value, null);
                }

                @Override
                public void delete()
                {
                    object.removeAttribute(name);
                }
            };
        }

        private static String name(String namespace, String name)
        {
            return namespace == null || namespace.isEmpty() ? name : namespace + "_" + name;
        }

        @Override
        public <T> BusinessObjectAttribute<T> createAttribute(String namespace, String name)
        {
            return createAttribute(name(namespace, name));
        }

        @Override
        public <T> BusinessObjectAttribute<T> getAttribute(String namespace, String name)
        {
            return getAttribute(name(namespace, name));
        }

        @Override
        public <T> BusinessObjectLocalizedAttribute<T> createLocalizedAttribute(String name)
        {
            throw new UnsupportedOperationException("No localized attributes of business objects");
        }

        @Override
        public <T> BusinessObjectLocalizedAttribute<T> getLocalizedAttribute(String name)
        {
            throw new UnsupportedOperationException("No localized attributes of business objects");
        }

        @Override
        public Collection<String> getAttributeNames()
        {
            Collection<String> names = new LinkedHashSet<>();
            object.createAttributeNamesIterator().forEachRemaining(names::add);
            return new ArrayList<>(names);
        }

        @Override
        public boolean isLocalized(String name)
        {
            return false;
        }
    }
}
