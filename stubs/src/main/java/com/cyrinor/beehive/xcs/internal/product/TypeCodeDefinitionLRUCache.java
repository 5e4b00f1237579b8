/* Stand-in of the host's cache of type code definitions: the definitions of the cartridges' type code groups
   (TypeCodeRegistry), found by name and group. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

public class TypeCodeDefinitionLRUCache
{
    private static final TypeCodeDefinitionLRUCache INSTANCE = new TypeCodeDefinitionLRUCache();

    public static TypeCodeDefinitionLRUCache getInstance()
    {
        return INSTANCE;
    }

    /** The type code of the name in the group, or null. */
    public TypeCodeDefinition getTypeCodeDefinition(String name, String group)
    {
        return NamingMgr.getObjectGraph().getInstance(TypeCodeRegistry.class).getTypeCodeDefinitions(group).stream()
                        .filter(d -> d.getName().equals(name)).findFirst().orElse(null);
    }
}
