package com.cyrinor.component.transport.capi;

/**
 * Transportdirection 
 *
 * <ul>
 * <li>PULL: pull from remote into local storage</li>
 * <li>PUSH: push from local storage to remote</li>
 * </ul>
 */
public enum TransportDirection
{
    /** Pull */
    PULL,
    /** Push */
    PUSH;
}
