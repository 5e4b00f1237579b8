package com.cyrinor.component.i18n.internal.timezone;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBODescriptor;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBOOffsetViewExtension;

/**
 * The factory to create the <em>OffsetView</em> business object extension for the
 * {@link TimeZoneBO} business object type.
 *
 */
public class TimeZoneBOOffsetViewExtensionFactory extends AbstractBusinessObjectExtensionFactory<TimeZoneBO>
{
    private static final Class<?> EXTENSION_CLASS = TimeZoneBOOffsetViewExtensionImpl.class;
    private static final String EXTENSION_ID = TimeZoneBOOffsetViewExtension.EXTENSION_ID;
    
    /**
     * These defaults apply until setters replace them. Every extension created afterwards shares
     * the same descriptor and predicate instances.
     */
    private TimeZoneBODescriptor descriptor = new DefaultTimeZoneBODescriptor();
    private Predicate<TimeZoneBO> predicate = new DefaultTimeZoneBOPredicate();
 
    /**
     * Sets the descriptor for creating the extension based on the time zone business object.
     * 
     * @param aDescriptor
     *            the descriptor to set
     */
    public void setDescriptor(TimeZoneBODescriptor aDescriptor)
    {
        // A null descriptor makes extensions fall back to the bare time zone ID as their
        // description.
        this.descriptor = aDescriptor;
    }

    /**
     * Sets the predicate for the enablement of the extension.
     * 
     * @param aPredicate
     *            the predicate to set
     */
    public void setPredicate(Predicate<TimeZoneBO> aPredicate)
    {
        // A null predicate makes every extension report itself as enabled.
        this.predicate = aPredicate;
    }
    
    /**
     * Creates and returns a new <em>TimeZoneBO</em> business object extension with the <em>OffsetView</em>
     * type.
     * 
     * @param object
     *            The <em>TimeZoneBO</em> business object to extend.
     * 
     * @return The business object extension.
     */
    @Override
    public BusinessObjectExtension<TimeZoneBO> createExtension(TimeZoneBO object)
    {
        // The current descriptor and predicate are captured per call, so a setter affects only
        // extensions created after it runs.
        return new TimeZoneBOOffsetViewExtensionImpl( EXTENSION_ID, object, descriptor, predicate);
    }
    
    /**
     * Returns the <em>TimeZoneBO</em> class as type which is extended by
     * the business object extension.
     * 
     * @return The type which is extended by the business object extension.
     */
    public Class<TimeZoneBO> getExtendedType()
    {
        return TimeZoneBO.class;
    }
}
