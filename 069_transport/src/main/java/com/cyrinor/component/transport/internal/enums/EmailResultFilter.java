package com.cyrinor.component.transport.internal.enums;

import com.cyrinor.beehive.core.capi.mail.MailResult;

/**
 * Picks the addresses of a mail result that a mail could not reach for the time being or for good.
 */
public enum EmailResultFilter
{
    /**
     * The addresses that are not available for the time being.
     */
    TEMPORARY
    {
        // Each constant asks one check of the mail result; a new kind needs its own constant with
        // its own accept.
        @Override
        public boolean accept(MailResult aResult, String anAddress)
        {
            return aResult.isTemporaryErrorForAddress(anAddress);
        }
    },

    /**
     * The addresses that are not available for good.
     */
    PERMANENT
    {
        @Override
        public boolean accept(MailResult aResult, String anAddress)
        {
            return aResult.isPermanentErrorForAddress(anAddress);
        }
    };

    /**
     * Whether the result of the address is of this kind.
     */
    public abstract boolean accept(MailResult aResult, String anAddress);
}
