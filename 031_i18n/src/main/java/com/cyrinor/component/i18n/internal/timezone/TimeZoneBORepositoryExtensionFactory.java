package com.cyrinor.component.i18n.internal.timezone;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Comparator;

/**
 * The factory to create the business object repository extension for the {@link TimeZoneBORepository} business object
 * type.
 * 
 */
public class TimeZoneBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = TimeZoneBORepositoryImpl.class;
    /**
     * This default orders zones by raw offset, then by ID. The comparator also decides which zones
     * the repository's sorted set treats as duplicates.
     */
    private Comparator<TimeZoneBO> comparator = new DefaultTimeZoneBOComparator();

    /**
     * @param comparator
     *            the comparator to set
     */
    public void setComparator(final Comparator<TimeZoneBO> comparator)
    {
        // Only repositories created after this call receive the new comparator.
        this.comparator = comparator;
    }

    /**
     * Creates and returns a new <em>TimeZoneBO</em> business object repository extension.
     * 
     * @param repository
     *            The business object repository to extend.
     * 
     * @return The business object repository extension.
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // The same comparator instance is shared by every repository created from this factory.
        return new TimeZoneBORepositoryImpl(TimeZoneBORepository.EXTENSION_ID, repository, comparator);
    }

    /**
     * Returns the <em>TimeZoneBO</em> business object repository extension identifier.
     * 
     * @return The extension identifier.
     */
    public String getExtensionID()
    {
        return TimeZoneBORepository.EXTENSION_ID;
    }
}
