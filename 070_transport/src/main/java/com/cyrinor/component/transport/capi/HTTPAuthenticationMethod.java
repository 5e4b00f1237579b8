package com.cyrinor.component.transport.capi;

/**
 * HTTP-Authorizationtype
 * 
 * <ul>
 * <li>BASIC : http basic auth (login:pw)</li>
 * <li>DIGEST : http digest auth</li>
 * <li>NTLM : NTLM auth</li>
 * </ul>
 */
public enum HTTPAuthenticationMethod
{
    /** BASIC */
    BASIC,
    /** DIGEST */
    DIGEST,
    /** NTLM */
    NTLM;
}
