/*
 * Splits the change IDs given to removeChanges at their group prefix. Each group's remainders go
 * to the registered provider whose group ID matches, together with the extended product.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBOChangesExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The changes extension of products: a change ID "&lt;group&gt;|&lt;change&gt;" goes, without its group, to the
 * changes provider of that group, which makes the derived product read its base product's value again.
 */
public class ProductBOChangesExtensionImpl extends AbstractPersistentObjectBOExtension<ProductBO> implements ProductBOChangesExtension
{
    private final Collection<BOChangesProvider> providers;

    public ProductBOChangesExtensionImpl(String extensionID, ProductBO product, Collection<BOChangesProvider> providers)
    {
        super(extensionID, product);
        this.providers = providers;
    }

    @Override
    public void removeChanges(Iterator<String> changes)
    {
        // The LinkedHashMap keeps groups, and the changes within each group, in arrival order.
        // Splitting is at the first '|': "A|x", "B|y", "A|z|de" give A→[x, z|de] and B→[y].
        Map<String, List<String>> changesByGroup = new LinkedHashMap<>();
        while (changes != null && changes.hasNext())
        {
            String change = changes.next();
            int separator = change.indexOf('|');
            // IDs with no separator, or with an empty group (separator at index 0), are dropped. A
            // null iterator yields no changes at all.
            if (separator > 0)
            {
                changesByGroup.computeIfAbsent(change.substring(0, separator), group -> new ArrayList<>()).add(change.substring(separator + 1));
            }
        }
        for (BOChangesProvider provider : providers)
        {
            // Groups with no matching provider are ignored. Providers sharing a group ID each get
            // their own iterator over the same list.
            List<String> groupChanges = changesByGroup.get(provider.getGroupID());
            if (groupChanges != null)
            {
                provider.removeChanges(getPersistentObject(), groupChanges.iterator());
            }
        }
    }
}
