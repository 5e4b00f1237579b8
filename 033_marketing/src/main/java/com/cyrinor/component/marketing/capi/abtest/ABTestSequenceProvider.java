package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.common.SystemException;

import java.util.NoSuchElementException;

/**
 * The provider gives access to a sequence number generator.
 */
public interface ABTestSequenceProvider

{
    /** create a sequence  */
    public void createSequence(String name);

    /** check whether a sequence exists  */
    public boolean existsSequence(String name);

    /** remove the sequence.
     * @param name - name of the sequence
     */
    public void removeSequence(String name);

    /** get next sequence number as a Long value.<BR/>
     * @param name - name of the sequence
     * @return unique generated numer
     * @throws NoSuchElementException
     * @throws SystemException
    */
    public Long unformattedNextValue(String name) throws NoSuchElementException, SystemException;

    /** create a UUID string.<BR/>
     * @return the generated UUID string
    */
    public String createUUIDString();
}
