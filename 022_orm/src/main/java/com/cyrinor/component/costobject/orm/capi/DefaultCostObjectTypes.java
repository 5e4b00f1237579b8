package com.cyrinor.component.costobject.orm.capi;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.component.costobject.capi.CostObjectTypeBO;
import com.cyrinor.component.costobject.capi.CostObjectTypeBORepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.inject.Inject;

/**
 * The default cost object types, listed with their display names and descriptions in the resource
 * {@value #RESOURCE}.
 */
public class DefaultCostObjectTypes
{
    private static final String RESOURCE = "costobject/DefaultCostObjectTypes.properties";

    @Inject
    private LocaleMgr localeMgr;

    /**
     * Creates each default cost object type that the repository does not have by name, with its display
     * name and description in the server's locales; a type that exists is left as it is.
     *
     * @param repository the repository to create the types in
     */
    public void createDefaults(CostObjectTypeBORepository repository)
    {
        Properties defaults = load();
        // "types" lists names separated by commas or whitespace. A missing key gives "", whose
        // split yields one empty name that is skipped below. "Project, WBSElement" gives Project
        // and WBSElement.
        for (String name : defaults.getProperty("types", "").split("[,\\s]+"))
        {
            // An existing type is never changed. Running this again creates nothing twice and
            // keeps edited names.
            if (name.isEmpty() || repository.getCostObjectTypeBOByName(name).isPresent())
            {
                continue;
            }
            CostObjectTypeBO costObjectTypeBO = repository.createCostObjectTypeBO(name);
            for (LocaleInformation locale : localeMgr.getLocales())
            {
                // Keys are the name, the field and the locale ID, as in Project.displayName.de_DE.
                // A locale without an entry gets no value.
                String displayName = defaults.getProperty(name + ".displayName." + locale.getLocaleID());
                if (displayName != null)
                {
                    costObjectTypeBO.setDisplayName(displayName, locale);
                }
                String description = defaults.getProperty(name + ".description." + locale.getLocaleID());
                if (description != null)
                {
                    costObjectTypeBO.setDescription(description, locale);
                }
            }
        }
    }

    private static Properties load()
    {
        Properties defaults = new Properties();
        // A missing resource is an error, not an empty set of defaults.
        try (InputStream in = DefaultCostObjectTypes.class.getClassLoader().getResourceAsStream(RESOURCE))
        {
            if (in == null)
            {
                throw new IllegalStateException("Missing resource " + RESOURCE);
            }
            // Read as UTF-8 through a Reader. Properties.load on the stream itself would assume
            // ISO-8859-1.
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
            {
                defaults.load(reader);
            }
        }
        catch(IOException e)
        {
            throw new IllegalStateException("Cannot read " + RESOURCE, e);
        }
        return defaults;
    }
}
