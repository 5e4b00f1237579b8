package com.cyrinor.component.processchain.capi;

/**
 * The different types of process chain steps: CONTAINER, JOB, PIPELINE.
 * 
 */
public enum ProcessChainStepType
{

    /**
     * Each constant carries its own name as value, so getValue() equals name(); keep them in step
     * when adding constants.
     */
    CONTAINER("CONTAINER"), JOB("JOB"), PIPELINE("PIPELINE");

    private String value;

    /**
     * Constructor of the enum.
     * 
     * @param i
     *            value
     */
    ProcessChainStepType(String i)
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
