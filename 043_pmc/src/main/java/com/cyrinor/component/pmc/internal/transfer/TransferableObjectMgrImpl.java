package com.cyrinor.component.pmc.internal.transfer;

import com.google.common.collect.ImmutableSortedSet;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObject;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectProvider;

import java.util.Comparator;

/**
 * Default implementation of {@link TransferableObjectMgr}. This implementation looks up all available
 * {@link TransferableObjectProvider}s and sorts them by their priority.
 * The first {@link TransferableObjectProvider} in this order that supports the class or object is used.
 */
public class TransferableObjectMgrImpl implements TransferableObjectMgr
{
    /**
     * The registered providers, sorted by {@link #PRIORITY_COMPARATOR}.
     */
    private final ImmutableSortedSet<TransferableObjectProvider> providers =
                    ImmutableSortedSet.orderedBy(PRIORITY_COMPARATOR)
                                    .addAll(NamingMgr.getInstance().lookupProviders("TransferableObjectProvider",
                                                                                    TransferableObjectProvider.class))
                                    .build();

    /**
     * Orders providers by descending priority, so providers with a higher priority come first.
     * <p>
     * If two providers have the same priority, their class names are compared
     * using {@link String#compareTo(String)}.
     */
    private static final Comparator<TransferableObjectProvider> PRIORITY_COMPARATOR =
                    new Comparator<TransferableObjectProvider>()
                    {

                        // Higher priority sorts first. Equal priorities fall back to class names,
                        // so two providers of the same class compare as 0, and the sorted set
                        // keeps only one of them.
                        @Override
                        public int compare(final TransferableObjectProvider o1,
                                           final TransferableObjectProvider o2)

                        {
                            final int p1 = o1.getPriority();
                            final int p2 = o2.getPriority();
                            if (p1 == p2)
                            {
                                Logger.debug(this, "Encountered two providers with the same priority, using their class "
                                                + "names for comparison instead: {} {}.", o1, o2);
                                return o1.getClass().getName().compareTo(o2.getClass().getName());
                            }
                            // Returns a sign instead of subtracting, which avoids overflow; for
                            // example, Integer.MIN_VALUE minus 1 would wrap to a positive value.
                            return p1 > p2 ? -1 : 1;
                        }
                    };

    /**
     * Creates a new instance of {@link TransferableObjectMgrImpl}.
     */
    public TransferableObjectMgrImpl()
    {
        Logger.debug(this, "Loaded transferable object providers: {}", providers);
    }

    @Override
    public Object getDeserializedObject(final Class<?> clazz, final String serializedObject)
    {
        // Selection here is by class, so the provider matching the declared class must be the one
        // that wrote the string.
        for (final TransferableObjectProvider p : providers)
        {
            if (p.isClassSupported(clazz))
            {
                Logger.debug(this, "Using '{}' for deserialization into object of type '{}'.", p.getClass().getName(),
                             clazz);
                return p.getDeserializedObject(serializedObject);
            }
        }
        // Reached only when no registered provider supports the class.
        throw new RuntimeException("No transferable object provider registered being able to handle class: '"
                        + clazz + "'.");
    }

    @Override
    public String getObjectSerialized(final Object object)
    {
        return getTransferableObject(object).getSerialized();
    }

    @Override
    public TransferableObject getTransferableObject(final Object object)
    {
        // Selection here is by the runtime object; the first supporting provider in priority order
        // wins.
        for (final TransferableObjectProvider p : providers)
        {
            if (p.isObjectSupported(object))
            {
                Logger.debug(this, "Using '{}' for creation of transferable object of '{}'.", p.getClass().getName(),
                             object);
                return p.getTransferableObject(object);
            }
        }
        throw new RuntimeException("No transferable object provider registered being able to handle object: '"
                        + object + "'.");
    }
}
