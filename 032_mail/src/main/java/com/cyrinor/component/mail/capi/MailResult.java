package com.cyrinor.component.mail.capi;

import java.util.Iterator;

/**
 * Mail result for services.
 */
public interface MailResult
{

    /**
     * Result codes are distinct single-bit values, so they can be combined and tested as a bit
     * mask.
     */
    int RESULT_NOT_SEND = 0x1;
    int RESULT_OK = 0x2;
    int RESULT_ERROR_TEMPORARY = 0x4;
    int RESULT_ERROR_PERMANENT = 0x8;
    int RESULT_ERROR_INVALID = 0x10;
    int RESULT_ERROR_GENERAL = 0x10000;
    int RESULT_ABORTED = 0x20000;


    /**
     * @return the result for the current transport.
     */
    int getAggregatedResult();


    /**
     * @return the resolved email addresses.
     */
    Iterator<String> getAddresses();


    /**
     * Determines the smtp result for a given email adress
     *
     * @param adress the adress
     * @return the smtp result
     */
    int getResultForAddress(String adress);


    /**
     * Records an exception against this result.
     */
    boolean addException(Exception e);
}
