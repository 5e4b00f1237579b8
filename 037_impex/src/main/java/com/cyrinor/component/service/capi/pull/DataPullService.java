package com.cyrinor.component.service.capi.pull;

/**
 * A service that pulls data from a remote system into the system (for example order states from a logistics
 * system into the order repository).
 *
 * @param <T> the type of the target that takes the data
 */
public interface DataPullService<T>
{
    /**
     * Pulls the data of the remote system into the target.
     *
     * @param target the target
     */
    void importData(T target);
}
