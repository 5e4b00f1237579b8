package com.cyrinor.component.service.capi.chain.message;

/**
 * A service message that can describe itself for the log of the service chain.
 */
public interface Logable
{
    /**
     * The test expects one header per line, subject first, with no trailing newline.
     */
    String getLogString();
}
