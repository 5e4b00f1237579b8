/*
 * Orders configuration parameters by their definition qualified name, using case-sensitive string
 * order.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Comparator;

/**
 * Compares two instances of configuration parameters.
 */
public class ConfigurationParameterComparator implements Comparator<ConfigurationParameter>
{
    @Override
    public int compare(ConfigurationParameter confPar0, ConfigurationParameter confPar1)
    {
        // A null name counts as an empty string, so such parameters sort before any with a
        // non-empty name and compare equal to each other.
        String name0 = confPar0.getDefinitionQualifiedName() != null ? confPar0.getDefinitionQualifiedName() : "";
        String name1 = confPar1.getDefinitionQualifiedName() != null ? confPar1.getDefinitionQualifiedName() : "";
        return name0.compareTo(name1);
    }
}
