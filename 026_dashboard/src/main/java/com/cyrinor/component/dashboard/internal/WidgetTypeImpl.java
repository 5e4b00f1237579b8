/*
 * A configurable WidgetType filled in through setters and add methods after construction. Display
 * name and description are kept as localization keys and resolved on each call, while URI,
 * thumbnail and author are returned as set. Categories are built from plain ID strings.
 * Configuration parameters are property group interfaces resolved by class name through an
 * injected PropertyEngine.
 */
package com.cyrinor.component.dashboard.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeCategory;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Default implementation of the WidgetType interface
 */
public class WidgetTypeImpl
        implements WidgetType
{
    private String id;
    private String displayNameKey;
    private String descriptionKey;
    private String thumbnail;
    private String author;
    private Set<WidgetTypeCategory> categories = new HashSet<>();
    private String uri;
    /**
     * Keeps the order in which property groups were first added; addPropertyGroup keeps equal
     * descriptors out.
     */
    private List<PropertyGroupDescriptor> configurationParameters = new ArrayList<>();
    /**
     * Resolved once per instance at construction, unlike propertyEngine, which injection fills in
     * afterwards.
     */
    private LocalizationProvider localizationProvider = (LocalizationProvider) NamingMgr.getInstance().lookupProvider("LocalizationProvider");

    @Inject
    private PropertyEngine propertyEngine;

    @Override
    public String getID()
    {
        return id;
    }

    public void setID(final String id)
    {
        this.id = id;
    }

    /**
     * Alias to {@link #setID(String)}
     */
    public void setId(final String id)
    {
        setID(id);
    }

    @Override
    public String getDisplayName()
    {
        String name = localizationProvider.getText(LocalizationContext.create(), displayNameKey);
        // If the lookup returns null, the ID is used instead.
        if (name == null)
        {
            name = getID();
        }
        return name;
    }

    public void setDisplayNameKey(final String displayNameKey)
    {
        this.displayNameKey = displayNameKey;
    }

    @Override
    public String getURI()
    {
        return uri;
    }

    public void setURI(final String uri)
    {
        this.uri = uri;
    }

    /**
     * Alias to {@link #setURI(String)}
     */
    public void setUri(final String uri)
    {
        this.uri = uri;
    }

    @Override
    public List<PropertyGroupDescriptor> getConfigurationParameters()
    {
        return configurationParameters;
    }

    public void addPropertyGroup(final String propertyGroupID)
            throws ClassNotFoundException
    {
        // The argument must be a fully qualified class name; an unknown name throws
        // ClassNotFoundException and nothing is added.
        Class<?> propertyGroupInterface = Class.forName(propertyGroupID);
        PropertyGroupDescriptor d = propertyEngine.getPropertyGroupDescriptor(propertyGroupInterface);
        // Adding the same group twice leaves one entry, judged by the descriptor's equals.
        if (!configurationParameters.contains(d))
        {
            configurationParameters.add(d);
        }
    }

    @Override
    public String getDescription()
    {
        // No fallback here: whatever the provider returns, including null, is passed back.
        return localizationProvider.getText(LocalizationContext.create(), descriptionKey);
    }

    public void setDescriptionKey(final String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    @Override
    public String getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(final String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void addCategory(String category)
    {
        // Each string becomes a new category object whose display name is localized from that ID.
        categories.add(new WidgetTypeCategoryImpl(category));
    }

    @Override
    public Collection<WidgetTypeCategory> getCategories()
    {
        return categories;
    }
}
