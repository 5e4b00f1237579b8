package com.cyrinor.component.i18n.internal.timezone;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBODescriptor;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBOOffsetViewExtension;

/**
 * The implementation of a {@code TimeZoneBOOffsetViewExtension}.<br/>
 * 
 */
public class TimeZoneBOOffsetViewExtensionImpl extends AbstractBusinessObjectExtension<TimeZoneBO>
                implements TimeZoneBOOffsetViewExtension
{
    private String description = null;
    private final TimeZoneBODescriptor descriptor;
    private final Predicate<TimeZoneBO> filter;

    /**
     * Creates and initializes a new {@link TimeZoneBOOffsetViewExtensionImpl} instance.
     * 
     * @param extensionID
     *            The identifier of the business object extension. This is also <em>TimeZoneBOOffsetViewExtension
     *            .EXTENSION_ID</em>.
     * @param extendedObject
     *            The extended business object, which is an time zone business object.
     * @param descriptor
     *            The descriptor to retrieve the information from.
     * @param filter
     *            The predicate deciding whether the time zone is enabled.
     */
    public TimeZoneBOOffsetViewExtensionImpl(String extensionID, TimeZoneBO extendedObject,
                    TimeZoneBODescriptor descriptor,
                    Predicate<TimeZoneBO> filter)
    {
        super(extensionID, extendedObject);
        this.descriptor = descriptor;
        this.filter = filter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBOOffsetViewExtension#getDescription()
     */
    @Override
    public String getDescription()
    {
        if (this.description == null)
        {
            // The description is computed once and cached. A later change to the descriptor's
            // output is not seen. With no synchronization, concurrent first calls may each compute
            // it, and the last write wins.
            description = descriptor == null ? getExtendedObject().getID() : //
                            descriptor.getDescription(getExtendedObject());
        }
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBOOffsetViewExtension#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        // Without a filter, every time zone counts as enabled.
        if (filter == null)
        {
            return true;
        }

        return filter.apply(getExtendedObject());
    }
}
