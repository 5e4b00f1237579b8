package com.cyrinor.component.foundation.capi.content;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

/**
 * The additional content (attachments) of extensible objects.
 */
public interface AdditionalContentMgr
{
    /**
     * The additional content of the object of the given content type in the locale.
     */
    Iterator<AdditionalContent> createAdditionalContentIterator(ExtensibleObject object, String contentType,
                    LocaleInformation locale);
}
