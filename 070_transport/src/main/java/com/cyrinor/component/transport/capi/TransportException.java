package com.cyrinor.component.transport.capi;

/**
 * The TransportException class is the superclass of all the 
 * exceptions in the transport framework.
 * 
 */
public class TransportException extends Exception
{
    
    
    /**
     * Default serial version id
     */
    private static final long serialVersionUID = -8466592247592044339L;

        /**
         * The Constructor with specific error message and additional information as Throwable.
         * @param aMessage specific error message
         * @param aCause the specific infos about the exception 
         */
        public TransportException(final String aMessage, final Throwable aCause)
        {
            // Keeps the underlying cause so its stack trace is chained to this one.
            super(aMessage, aCause);
        }

        /**
         * The Constructor with specific error message .
         * @param aMessage specific error message
         */
        public TransportException(final String aMessage)
        {
            // Use this form when there is no underlying exception; the cause stays null.
            super(aMessage);
        }

    
}
