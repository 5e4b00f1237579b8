/*
 * Holds the string constants of the process chain component: keys for the chain's name,
 * description, domain, mail recipients and subject, a prefix, an identifier key, and the names of
 * a default pipeline and its start node.
 */
package com.cyrinor.component.processchain.capi;

/**
 * Some contants for the process chain component.
 * 
 */
public interface ProcessChainConstants
{

    public static final String NAME = "Name";
    public static final String DESCRIPTION = "description";
    public static final String DOMAIN = "Domain";
    public static final String EMAIL_SUCCESS = "EmailSuccess";
    public static final String EMAIL_ERROR = "EmailError";
    public static final String EMAIL_WARN = "EmailWarn";
    public static final String EMAIL_SUBJECT = "EmailSubject";

    public static final String PROCESS_CHAIN_PREFIX = "ProcessChain.";

    public static final String DEFAULT_PIPELINE = "ExecuteProcessChain";
    public static final String DEFAULT_START_NODE = "Execute";

    public static final String PROCESS_CHAIN_ID = "ProcessChainID";

}
