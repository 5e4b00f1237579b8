/*
 * Adds the users' dashboard extension factory to the set of extension factories, and builds one
 * singleton widget type registry from a properties resource. A listener added to the set of
 * application context listeners puts that registry on the application type, under the registry's
 * instance name, whenever an application context is created. Releasing a context does nothing.
 */
package com.cyrinor.component.dashboard.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;
import com.cyrinor.component.dashboard.internal.UserBODashboardExtensionFactory;
import com.cyrinor.component.dashboard.internal.WidgetTypeImpl;
import com.cyrinor.component.dashboard.internal.WidgetTypeRegistryImpl;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Registers the dashboard extension of users, and the widget type registry as the named object
 * "WidgetTypeRegistry" of each application's app, with the widget types of the resource
 * dashboard/widgettypes.properties.
 */
public class BcDashboardNamingModule extends AbstractNamingModule
{
    private static final String WIDGET_TYPES = "dashboard/widgettypes.properties";

    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // The set binder uses the raw factory type, which is why the rawtypes warning is
        // suppressed.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(UserBODashboardExtensionFactory.class);
    }

    /**
     * The registry of the widget types that the resource lists under "widgettypes": each type's display name
     * and description keys, URI, author and thumbnail, and its categories and property groups (lists).
     */
    @Provides
    @Singleton
    WidgetTypeRegistry widgetTypeRegistry(Provider<WidgetTypeImpl> widgetTypes) throws IOException, ClassNotFoundException
    {
        Properties p = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(WIDGET_TYPES))
        {
            p.load(in);
        }
        WidgetTypeRegistry registry = new WidgetTypeRegistryImpl();
        for (String id : list(p, "widgettypes"))
        {
            // The provider is asked once per listed ID, so each type is its own injected instance
            // unless WidgetTypeImpl is bound in a scope.
            WidgetTypeImpl type = widgetTypes.get();
            type.setID(id);
            // Keys take the form "<id>.<name>"; for an ID "chart" this reads
            // "chart.displayNameKey". A missing key passes null to the setter.
            type.setDisplayNameKey(p.getProperty(id + ".displayNameKey"));
            type.setDescriptionKey(p.getProperty(id + ".descriptionKey"));
            type.setURI(p.getProperty(id + ".uri"));
            type.setAuthor(p.getProperty(id + ".author"));
            type.setThumbnail(p.getProperty(id + ".thumbnail"));
            for (String category : list(p, id + ".categories"))
            {
                type.addCategory(category);
            }
            for (String propertyGroup : list(p, id + ".propertyGroups"))
            {
                type.addPropertyGroup(propertyGroup);
            }
            registry.addWidgetType(type);
        }
        return registry;
    }

    private static String[] list(Properties p, String key)
    {
        // A missing or blank key gives an empty array. Otherwise the value is split at commas,
        // dropping the whitespace around them, so " a , b,c " becomes a, b and c. "a,,b" keeps an
        // empty middle entry.
        String value = p.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    @ProvidesIntoSet
    ApplicationContextListener widgetTypeRegistryOfApplication(Provider<WidgetTypeRegistry> registry)
    {
        return new ApplicationContextListener()
        {
            // The cast expects an ApplicationTypeImpl and throws ClassCastException for any other
            // application type.
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                ((ApplicationTypeImpl)application.getApplicationType()).setNamedObject(WidgetTypeRegistry.INSTANCE_NAME, registry.get());
            }

            // Nothing is undone on release; the registry stays on the application type.
            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }
}
