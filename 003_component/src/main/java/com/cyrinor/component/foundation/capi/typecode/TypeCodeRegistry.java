package com.cyrinor.component.foundation.capi.typecode;

import com.google.common.reflect.ClassPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

/**
 * The type codes that the cartridges define, by group. Each cartridge lists its type codes in a resource of
 * the folder typecodes (typecodes/&lt;cartridge&gt;.properties): one line a group,
 * "&lt;group&gt; = &lt;name&gt;, &lt;name&gt;, ...";
 * a type code is numbered by its place in its group, from 1.
 */
@Singleton
public class TypeCodeRegistry
{
    private final Map<String, List<TypeCodeDefinition>> groups = new ConcurrentHashMap<>();

    public TypeCodeRegistry()
    {
        try
        {
            // The class path is scanned once, when the registry is built, and resources added
            // later are not seen.
            for (ClassPath.ResourceInfo resource : ClassPath.from(getClass().getClassLoader()).getResources())
            {
                if (!resource.getResourceName().startsWith("typecodes/") || !resource.getResourceName().endsWith(".properties"))
                {
                    continue;
                }
                Properties p = new Properties();
                try (InputStream in = resource.url().openStream())
                {
                    p.load(in);
                }
                for (String group : p.stringPropertyNames())
                {
                    // Values are split on commas and whitespace together, so "A, B  C" gives A, B
                    // and C. A leading separator gives an empty first name, which the check below
                    // skips.
                    for (String name : p.getProperty(group).split("[,\\s]+"))
                    {
                        if (!name.isEmpty())
                        {
                            List<TypeCodeDefinition> definitions = groups.computeIfAbsent(group, g -> new ArrayList<>());
                            // Numbering continues across files, so a group defined in two
                            // cartridges gets numbers that depend on the scan order. A repeated
                            // name gets a second number.
                            definitions.add(new TypeCodeDefinition(group, name, definitions.size() + 1));
                        }
                    }
                }
            }
        }
        catch(IOException e)
        {
            // A resource that cannot be read makes construction fail.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The type codes of the group, in the order they are defined; none for an unknown group.
     */
    public Collection<TypeCodeDefinition> getTypeCodeDefinitions(String group)
    {
        // This is a copy, so callers cannot change the registry's lists.
        return new ArrayList<>(groups.getOrDefault(group, List.of()));
    }

    /**
     * The type code of that name in the group, or null.
     */
    public TypeCodeDefinition getTypeCodeDefinition(String name, String group)
    {
        // For a repeated name the first definition wins; null is returned for an unknown group or
        // name.
        return groups.getOrDefault(group, List.of()).stream().filter(d -> d.getName().equals(name)).findFirst().orElse(null);
    }
}
