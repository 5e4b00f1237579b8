package com.cyrinor.component.auditing.capi.serialization;

import java.io.IOException;

/**
 * Writes an object of audit data (a payload, a reference, ...) as the text that an audit item stores.
 */
public interface ObjectSerializer<T>
{
    /**
     * Throws IOException when the object cannot be written.
     */
    String serialize(T object) throws IOException;
}
