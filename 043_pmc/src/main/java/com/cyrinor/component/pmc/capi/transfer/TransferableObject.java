package com.cyrinor.component.pmc.capi.transfer;

/**
 * Interface describing an object that can be used to transport any kind of object.
 * 
 * Even complex objects such as DynaForm object can be transported to foreign applications or virtual machines.
 * 
 * All this object wrapper do is they wrap another object into a string encoded that is easy to transport via http. One
 * example of such an object encoder is the DynaFormElement object that get wrapped into such a transportable string
 * representation.
 * 
 */
public interface TransferableObject
{
    /**
     * Gets you the string represent the underlying object
     * 
     * @return string of underlying object
     */
    public String getSerialized();

    /**
     * Gets you the transported object or null if the contained string does not represent a valid object.
     * 
     * @return deserialized object
     */
    public Object getAsObject();
}
