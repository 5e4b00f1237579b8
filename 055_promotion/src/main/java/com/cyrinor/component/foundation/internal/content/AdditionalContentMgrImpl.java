/*
 * Stores each piece of additional content as four localized string attributes on the object, named
 * by one key plus a part suffix. Content views read and write those attributes directly. Listing
 * scans the object's attribute values for names that start with the key prefix and end in Type.
 * Lookup tests only the Type attribute, creation makes a fresh key and writes through update, and
 * removal drops all four attributes.
 */
package com.cyrinor.component.foundation.internal.content;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The additional content manager: an object's content is kept in its localized custom attributes, one a part of
 * the content: &lt;key&gt;Type, &lt;key&gt;Name, &lt;key&gt;Value, &lt;key&gt;Description, where the key is
 * "AdditionalContent" and a UUID. The content type "All" takes the content of every type.
 */
public class AdditionalContentMgrImpl implements AdditionalContentMgr
{
    private static final String KEY_PREFIX = "AdditionalContent";
    /**
     * Removal iterates these suffixes, so a part added to Content must also be listed here to be
     * removed.
     */
    private static final String[] PARTS = { "Type", "Name", "Value", "Description" };

    /**
     * Holds no values of its own: each getter reads the object's attribute in the view's locale at
     * call time, and each setter writes straight to the object, so views never go stale.
     */
    private static class Content implements AdditionalContent
    {
        private final ExtensibleObject object;
        private final String key;
        private final LocaleInformation locale;

        Content(ExtensibleObject object, String key, LocaleInformation locale)
        {
            this.object = object;
            this.key = key;
            this.locale = locale;
        }

        private String get(String part)
        {
            return object.getLocalizedString(key + part, locale);
        }

        private void set(String part, String value)
        {
            object.putLocalizedString(key + part, value, locale);
        }

        @Override
        public String getKey()
        {
            return key;
        }

        @Override
        public String getType()
        {
            return get("Type");
        }

        @Override
        public void setType(String type)
        {
            set("Type", type);
        }

        @Override
        public String getName()
        {
            return get("Name");
        }

        @Override
        public void setName(String name)
        {
            set("Name", name);
        }

        @Override
        public String getValue()
        {
            return get("Value");
        }

        @Override
        public void setValue(String value)
        {
            set("Value", value);
        }

        @Override
        public String getDescription()
        {
            return get("Description");
        }

        @Override
        public void setDescription(String description)
        {
            set("Description", description);
        }

        @Override
        public String toString()
        {
            return "AdditionalContent(" + getType() + ", " + getName() + ", " + getValue() + ")";
        }
    }

    @Override
    public Iterator<AdditionalContent> createAdditionalContentIterator(ExtensibleObject object, String contentType,
                    LocaleInformation locale)
    {
        List<AdditionalContent> result = new ArrayList<>();
        // A null locale is not dereferenced but compared as an empty locale ID.
        String localeID = locale == null ? "" : locale.getLocaleID();
        for (Iterator<AttributeValue> values = object.createAttributeValuesIterator(); values.hasNext();)
        {
            AttributeValue value = values.next();
            String name = value.getName();
            // Matching only the Type attribute lists each content once; its stored value must
            // equal contentType unless contentType is All.
            if (name.startsWith(KEY_PREFIX) && name.endsWith("Type") && localeID.equals(value.getLocaleID())
                            && ("All".equals(contentType) || value.getObject().equals(contentType)))
            {
                // The key is the attribute name minus its Type suffix: AdditionalContentXYZType
                // gives the key AdditionalContentXYZ.
                result.add(new Content(object, name.substring(0, name.length() - "Type".length()), locale));
            }
        }
        return result.iterator();
    }

    @Override
    public AdditionalContent getAdditionalContent(ExtensibleObject object, String key, LocaleInformation locale)
    {
        // Existence is judged by the Type attribute alone, so content without a type is reported
        // as absent even if its other parts exist.
        return object.getLocalizedString(key + "Type", locale) == null ? null : new Content(object, key, locale);
    }

    @Override
    public String createAdditionalContent(ExtensibleObject object, String type, String name, String value, String description,
                    LocaleInformation locale)
    {
        String key = KEY_PREFIX + UUIDMgr.getInstance().createUUIDString();
        // The new key has no attributes yet; the update writes all four parts and returns that
        // key.
        return updateAdditionalContent(object, new Content(object, key, locale), type, name, value, description, locale);
    }

    @Override
    public String updateAdditionalContent(ExtensibleObject object, AdditionalContent content, String type, String name,
                    String value, String description, LocaleInformation locale)
    {
        // A fresh view is made in the given locale, so the parts are written in that locale
        // whatever locale the passed content was read in; only its key is used.
        Content updated = new Content(object, content.getKey(), locale);
        updated.setType(type);
        updated.setName(name);
        updated.setValue(value);
        updated.setDescription(description);
        return content.getKey();
    }

    @Override
    public void removeAdditionalContent(ExtensibleObject object, String key, LocaleInformation locale)
    {
        for (String part : PARTS)
        {
            object.removeLocalizedAttribute(key + part, locale);
        }
    }
}
