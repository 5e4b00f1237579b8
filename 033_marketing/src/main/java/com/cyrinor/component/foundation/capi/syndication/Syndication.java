package com.cyrinor.component.foundation.capi.syndication;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import java.io.File;

/**
 * A syndication: the export of a domain's objects (products, categories, pages) to a file, by its target's
 * marshaller and parameters; its other settings (locale, currency, ...) are its attributes.
 */
public interface Syndication extends ExtensibleObject
{
    public String getID();
    /**
     * The display name and the description are kept per locale.
     */
    public String getDisplayName(LocaleInformation locale);
    public String getDescription(LocaleInformation locale);
    /**
     * The file that the marshaller writes the objects to.
     */
    public File getFile();
    public SyndicationTarget getTarget();
}
