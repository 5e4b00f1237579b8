/*
 * Wraps a Serializable value and converts it to and from a Base64 string of its Java object
 * serialization bytes. The encoded string is cached, and deserialized seeds that cache with its
 * input, so a round trip returns the same string without encoding again.
 */
package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.beehive.foundation.util.Base64;
import com.cyrinor.component.pmc.capi.transfer.TransferableObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This wrapper makes all Objects that do implement {@link Serializable} {@link TransferableObject}.
 */
public class SerializableObjectWrapper implements TransferableObject
{
    private final Serializable object;
    /**
     * Cached Base64 form; null until getSerialized runs, unless the wrapper was created by
     * deserialized.
     */
    private String serialized;

    SerializableObjectWrapper(final Serializable object)
    {
        this.object = object;
    }

    /**
     * Could be used to create {@link SerializableObjectWrapper} out of a serialized string.
     *
     * @param serialized
     *            The serialized string.
     * @return A new instance.
     */
    public static SerializableObjectWrapper deserialized(final String serialized)
    {
        // Decodes the Base64 text, then reads exactly one object; any failure, including a missing
        // class or a value that is not Serializable, is rethrown as an unchecked RuntimeException.
        try (final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized))))
        {
            final Serializable obj = (Serializable) ois.readObject();
            final SerializableObjectWrapper sow = new SerializableObjectWrapper(obj);
            // Reuses the input string so getSerialized does not need to write the object out
            // again.
            sow.serialized = serialized;
            return sow;
        }
        catch (final Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public Object getAsObject()
    {
        return object;
    }

    @Override
    public String getSerialized()
    {
        if (this.serialized != null)
        {
            return this.serialized;
        }
        try (final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        final ObjectOutputStream oos = new ObjectOutputStream(baos))
        {
            oos.writeObject(object);
            // Encodes the written bytes as Base64 and caches them so later calls skip
            // serialization.
            this.serialized = Base64.encode(baos.toByteArray());
            return this.serialized;
        }
        catch (final Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
}
