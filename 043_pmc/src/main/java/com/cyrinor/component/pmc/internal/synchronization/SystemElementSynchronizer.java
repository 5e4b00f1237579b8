package com.cyrinor.component.pmc.internal.synchronization;

import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Synchronizes between 2 (ordered) collections of pagelet and context object definitions and their representation in
 * the {@link Domain} repository. The definition collections have to be ordered by the
 * {@link ReferenceableElement#getQualifiedName() QualifiedName} of the elements.
 *
 * @param <T>
 *            Type of the class implementing the repository object representation.
 * @param <S>
 *            Type of the class implementing the model representation.
 */
public abstract class SystemElementSynchronizer<T extends ConfigurationParameterCtnr & Nameable & Describable, S extends ReferenceableElement & NameableElement & DescribableElement>
{
    /**
     * Orders by qualified name with null names last, so an exhausted side (passed as null) always
     * sorts after any remaining element of the other side.
     */
    public static class ReferenceableElementOrder extends Ordering<ReferenceableElement>
    {
        public static final ReferenceableElementOrder INSTANCE = new ReferenceableElementOrder();

        /**
         * A null on the left returns 1 before the right side is checked, so two nulls give 1, not
         * 0.
         */
        public int compare(final String left, final String right)
        {
            if (left == null)
            {
                return 1;
            }
            if (right == null)
            {
                return -1;
            }
            return left.compareTo(right);
        }

        /**
         * Compares a definition's qualified name with the definition qualified name stored on a
         * repository element. This is the key on which definitions and instances are joined, so
         * instances must be sorted by that name in the same order.
         */
        public int compare(final ReferenceableElement left, final ConfigurationParameterCtnr right)
        {
            return compare(left == null ? null : left.getQualifiedName(),
                           right == null ? null : right.getDefinitionQualifiedName());
        }

        @Override
        public int compare(final ReferenceableElement left, final ReferenceableElement right)
        {
            return compare(left == null ? null : left.getQualifiedName(), right == null ? null : right.getQualifiedName());
        }
    }

    private LocaleMgr lMgr;

    public SystemElementSynchronizer(final LocaleMgr lMgr)
    {
        this.lMgr = lMgr;
    }

    /**
     * Synchronizes between 2 (ordered) collections of pagelet and context object definitions and their representation
     * in the repository domain.
     *
     * @param repositoryDomain
     *            Repository domain to synchronize the collections with.
     * @param definitions
     *            Collection of definitions to synchronize with the repository Entries of this collection are not allowed
     *            to be <code>null</code>.
     * @param instances
     *            Collection of repository elements (instances) to synchronize with the definitions. Entries of this
     *            collection are not allowed to be <code>null</code>.
     * @param pageletModel
     *            Pagelet model to which the pagelet and context object definitions belong.
     */
    public void synchronize(final Domain repositoryDomain, final List<S> definitions,
                     final Collection<T> instances, final PageletModelRepository pageletModel)
    {
        // Unknown locale IDs are gathered across all elements and logged once each at the end, so
        // repeated IDs collapse.
        final Set<String> missingLocales = new HashSet<>();

        final Iterator<S> definitionIterator = definitions.iterator();
        // Merge join over two sorted sequences, each cursor null once exhausted. Duplicate names
        // are not merged; each element is visited once.
        S definition = advance(definitionIterator);
        final Iterator<T> instanceIterator = instances.iterator();
        T instance = advance(instanceIterator);
        int creationCount = 0, deletionCount = 0, uptodateCount = 0;

        while (definition != null || instance != null)
        {
            // A null definition sorts last, so leftover instances get delta > 0 and are removed. A
            // null instance sorts last, so leftover definitions get delta < 0 and are created.
            final int delta = ReferenceableElementOrder.INSTANCE.compare(definition, instance);
            // The definition has no matching instance yet; the new element is filled from the
            // definition right away, and only the definition cursor moves.
            if (delta < 0)
            {
                Logger.debug(this,
                             "Creating pagelet entry point in '{}@{}' for system definition '{}'.",
                             pageletModel, repositoryDomain.getDomainName(), definition.getQualifiedName());
                final T created = createElement(repositoryDomain, definition.getQualifiedName(), pageletModel);
                missingLocales.addAll(updateElement(created, definition));
                definition = advance(definitionIterator);
                ++creationCount;
                continue;
            }
            // The instance has no definition any more; only the instance cursor moves, so it is
            // compared again with the same definition.
            if (delta > 0)
            {
                Logger.debug(this,
                             "Removing pagelet entry point from '{}@{}' for system definition '{}'.",
                             pageletModel, repositoryDomain.getDomainName(), instance.getDefinitionQualifiedName());
                removeElement(instance);
                instance = advance(instanceIterator);
                ++deletionCount;
                continue;
            }
            // Names match: existing values are kept and only missing names or descriptions are
            // filled, then both cursors move.
            missingLocales.addAll(updateElement(instance, definition));
            definition = advance(definitionIterator);
            instance = advance(instanceIterator);
            ++uptodateCount;
        }

        missingLocales.forEach(locale -> Logger.debug(this, "Could not set display names or descriptions for '{}'.",
                                                      locale));

        // Initial is matched plus removed, remaining is matched plus created. Example: 3 instances
        // and 4 definitions with 2 matches give 3 initial, 2 created, 1 removed, 4 remaining.
        Logger.debug(this, "Synchronized system pagelet entry points in '{}': {} initial, {} created, {} removed, "
                           + "{} remaining.", repositoryDomain.getDomainName(), uptodateCount + deletionCount,
                     creationCount, deletionCount, uptodateCount + creationCount);
    }

    /**
     * Creates a new instance of type 'PageletEntryPoint' or 'ViewContext'.
     *
     * @param repositoryDomain
     *            Repository domain where the new element will be created.
     * @param qualifiedName
     *            Qualified name of the definition the instance is created for.
     * @param pageletModel
     *            Pagelet model to which the created instance will belong.
     */
    protected abstract T createElement(Domain repositoryDomain, String qualifiedName, PageletModelRepository pageletModel);

    /**
     * Removes the instance of type 'PageletEntryPoint' or 'ViewContext'.
     *
     * @param t
     *            Instance of 'PageletEntryPoint', if the definition is of type 'ContentEntryPointDefinition', or of type
     *            'ViewContext', if the definition is of type 'ContextObjectRelation'.
     */
    protected abstract void removeElement(final T t);

    /**
     * Returns the next element of the iterator if the iterator is not exhausted and <code>null</code> otherwise.
     *
     * @param iterator
     *            Original iterator.
     * @return Element of type <code>T</code> or <code>null</code> if there are no more elements available.
     */
    private static <T> T advance(final Iterator<T> iterator)
    {
        // Turns exhaustion into null, which the loop and the ordering treat as "after everything".
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Updates the instance with values in the definition.
     *
     * @param instance
     *            Instance of 'PageletEntryPoint' or 'ViewContext' that will be updated.
     * @param definition
     *            Definition of 'ContentEntryPointDefinition', or 'ContextObjectRelation' from which the instance data
     *            will be taken.
     * @return Set of locales, for which the update could not be done because they are not available in the Core.
     */
    private Set<String> updateElement(final T instance, final S definition)
    {
        final Set<String> missingLocales = new HashSet<>();

        missingLocales.addAll(updateDisplayName(instance, definition));
        missingLocales.addAll(updateDescription(instance, definition));

        return missingLocales;
    }

    /**
     * Updates the display names of the instance with values in the definition.
     *
     * @param instance
     *            Instance of 'PageletEntryPoint' or 'ViewContext' that will be updated.
     * @param definition
     *            Definition of 'ContentEntryPointDefinition', or 'ContextObjectRelation' from which the instance data
     *            will be taken.
     * @return Set of locales, for which the update could not be done because they are not available in the Core.
     */
    private Set<String> updateDisplayName(final T instance, final S definition)
    {
        final Set<String> missingLocales = new HashSet<>();
        final LocalizableString displayName = definition.getDisplayName();
        // With no display name on the definition, nothing is set, not even the qualified-name
        // fallback below.
        if (displayName == null)
        {
            return Collections.emptySet();
        }
        final LocaleInformation leadLocale = lMgr.getLeadLocale();
        for (final String localeID : displayName.getValues().keySet())
        {
            final LocaleInformation locale = lMgr.getLocaleBy(localeID);
            // A known non-lead locale is copied only if the instance has no value there, so
            // repository edits are never overwritten.
            if (locale != null && !locale.isLeadLocale() && instance.getDisplayName(locale) == null)
            {
                instance.setDisplayName(displayName.get(localeID), locale);
            }
            // For an unknown or lead locale ID, the definition's lead-locale value is used
            // instead, and again only when the instance lacks one. An unknown ID is reported as
            // missing only if this fallback is not applied.
            if ((locale == null || locale.isLeadLocale()) && displayName.get(leadLocale.getLocaleID()) != null && instance
                            .getDisplayName(leadLocale) == null)
            {
                instance.setDisplayName(displayName.get(leadLocale.getLocaleID()), leadLocale);
            }
            else if (locale == null)
            {
                missingLocales.add(localeID);
            }
        }
        // Ensures every instance with a display-name map has a lead-locale display name, falling
        // back to the qualified name.
        if (instance.getDisplayName(leadLocale) == null)
        {
            instance.setDisplayName(definition.getQualifiedName(), leadLocale);
        }
        return missingLocales;
    }

    /**
     * Updates the descriptions of the instance with values in the definition.
     *
     * @param instance
     *            Instance of 'PageletEntryPoint' or 'ViewContext' that will be updated.
     * @param definition
     *            Definition of 'ContentEntryPointDefinition', or 'ContextObjectRelation' from which the instance data
     *            will be taken.
     * @return Set of locales, for which the update could not be done because they are not available in the Core.
     */
    private Set<String> updateDescription(final T instance, final S definition)
    {
        final Set<String> missingLocales = new HashSet<>();
        final LocalizableString description = definition.getDescription();
        // Same rules as for display names, but there is no qualified-name fallback, so the lead
        // description may stay unset.
        if (description == null)
        {
            return Collections.emptySet();
        }
        final LocaleInformation leadLocale = lMgr.getLeadLocale();
        for (final String localeID : description.getValues().keySet())
        {
            final LocaleInformation locale = lMgr.getLocaleBy(localeID);
            if (locale != null && !locale.isLeadLocale()
                            && instance.getDescription(locale) == null)
            {
                instance.setDescription(description.get(localeID), locale);
            }
            if ((locale == null || locale.isLeadLocale()) && description.get(leadLocale.getLocaleID()) != null && instance
                            .getDescription(leadLocale) == null)
            {
                instance.setDescription(description.get(leadLocale.getLocaleID()), leadLocale);
            }
            else if (locale == null)
            {
                missingLocales.add(localeID);
            }
        }
        return missingLocales;
    }
}
