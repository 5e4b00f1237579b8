package com.cyrinor.component.processchain.capi;

/**
 * different types of containers in a process chain.
 * 
 */
public enum ProcessChainContainerType
{

    /**
     * Each constant carries its own name as value, so getValue() equals name() for every entry;
     * keep them in step when adding constants.
     */
    CONCURRENT("CONCURRENT"), SEQUENCE("SEQUENCE"), ERROR("ERROR");

    private String value;

    /**
     * Constructor of the enum.
     * 
     * @param i
     *            value
     */
    ProcessChainContainerType(String i)
    {
        this.value = i;
    }

    /**
     * get the string representation of the enum.
     * 
     * @return i string representation
     */
    public String getValue()
    {
        return value;
    }
}
