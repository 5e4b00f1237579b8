package com.cyrinor.component.service.capi.push;

/**
 * A service that pushes data of the system to a remote system (for example orders to an ERP system).
 *
 * @param <T> the type of the items pushed
 */
public interface DataPushService<T>
{
    /**
     * Pushes the items to the remote system.
     *
     * @param data the items
     * @return what the remote system took and what it refused
     */
    DataPushResult<T> exportData(java.util.Collection<T> data);
}
