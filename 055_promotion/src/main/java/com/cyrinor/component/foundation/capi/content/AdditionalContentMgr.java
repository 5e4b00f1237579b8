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

    /**
     * @return the content of the object with the key in the locale, null if there is none
     */
    AdditionalContent getAdditionalContent(ExtensibleObject object, String key, LocaleInformation locale);

    /**
     * @return the key of the new content of the object in the locale
     */
    String createAdditionalContent(ExtensibleObject object, String type, String name, String value, String description,
                    LocaleInformation locale);

    /**
     * @return the key of the content, updated in the locale
     */
    String updateAdditionalContent(ExtensibleObject object, AdditionalContent content, String type, String name, String value,
                    String description, LocaleInformation locale);

    /**
     * Removes the content with the key in the given locale. The key is the one that
     * createAdditionalContent returned, or that getKey gives. Content under the same key in
     * another locale is looked up by that locale, so it is a matter for a separate call.
     */
    void removeAdditionalContent(ExtensibleObject object, String key, LocaleInformation locale);
}
