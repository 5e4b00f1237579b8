package com.cyrinor.component.transport.capi;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Transport Protocol enumeration
 * 
 */
public enum TransportProtocol
{

    /**
     * HTTP
     */
    HTTP(80),
    /**
     * HTTPS
     */
    HTTPS(443),
    /**
     * FTP
     */
    FTP(21),
    /**
     * SFTP
     */
    SFTP(22),
    /**
     * FTPS
     */
    FTPS(990);
    
    /**
     * Given defaultport
     */
    private final Integer mDefaultPort;

    /**
     * Enumeration constructor
     * 
     * @param aDefaultPort default port of this protocol
     */
    private TransportProtocol(final Integer aDefaultPort)
    {
        // Used when a process has no explicit port, for example FTPS gives 990.
        mDefaultPort = aDefaultPort;
    }

    /**
     * Resolves a protocol name to the corresponding transport protocol
     * 
     * @param aProtocolname protocolname, ignoring case
     * @return TransportProtocol the protocol
     */
    public static TransportProtocol forName(final String aProtocolname)
    {
        // Null or blank names fail fast with IllegalArgumentException. No lookup ever returns
        // null.
        if (StringUtils.isBlank(aProtocolname))
        {
            throw new IllegalArgumentException("Missing protocol name");
        }

        for (TransportProtocol protocol : TransportProtocol.values())
        {
            // Compared against the lower-case name ignoring case, so "SFTP", "sftp" and "Sftp" all
            // resolve to SFTP.
            if (aProtocolname.equalsIgnoreCase(protocol.getName()))
            {
                return protocol;
            }
        }

        throw new IllegalArgumentException("Illegal protocol name " + aProtocolname);
    }

    /**
     * Returns the name of the protocol
     * 
     * @return the name
     */
    @Override
    public String toString()
    {
        // Returns the same string forName accepts, so forName(p.toString()) gives back p.
        return getName();
    }
    
    /**
     * Name of the protocol
     *  
     * @return the name (lower case)
     */
    public String getName()
    {
        // Locale.US keeps the result the same under any default locale, for example one where "I"
        // lower-cases to a dotless i.
        return name().toLowerCase(Locale.US);
    }

    /**
     * Returns the default port of this protocol
     * @return the port
     */
    public Integer getDefaultPort()
    {
        return mDefaultPort;
    }
}
