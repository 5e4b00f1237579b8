package com.cyrinor.component.foundation.capi.content;

/**
 * Content attached to an object in a locale, such as a product's attachments: its key, type, name, value (a file,
 * a link) and description.
 */
public interface AdditionalContent
{
    /**
     * The key has no setter: it identifies the content, while type, name, value and description
     * can change.
     */
    String getKey();

    String getType();

    void setType(String type);

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    String getDescription();

    void setDescription(String description);
}
