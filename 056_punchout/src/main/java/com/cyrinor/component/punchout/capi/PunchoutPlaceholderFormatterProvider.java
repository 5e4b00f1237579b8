package com.cyrinor.component.punchout.capi;

import java.util.Collection;
import java.util.Optional;

/**
 * The {@link PunchoutPlaceholderFormatterProvider} provides information about all
 * {@link PunchoutPlaceholder} or {@link PunchoutFormatter} registered into the system. <br/>
 * <br/>
 * <strong>Instruction:</strong> Use this interface for every access to the registered {@link PunchoutFormatter} and
 * {@link PunchoutPlaceholder}.
 */
public interface PunchoutPlaceholderFormatterProvider
{

    /**
     * Get a list of all {@link PunchoutPlaceholder} registered in the system.
     *
     * @return - list of {@link PunchoutPlaceholder}
     */
    Collection<PunchoutPlaceholder> getPlaceholders();

    /**
     * Get a list of all {@link PunchoutFormatter} registered in the system
     *
     * @return - list of {@link PunchoutFormatter}
     */
    Collection<PunchoutFormatter> getFormatters();

    /**
     * Get a {@link PunchoutPlaceholder} for given id registered in the system.
     *
     * @param id
     * @return {@link Optional} contains the {@link PunchoutPlaceholder} for given id
     *         or {@link Optional#empty()} if nothing found
     */
    Optional<PunchoutPlaceholder> getPlaceholderById(String id);

    /**
     * Get a {@link PunchoutFormatter} for given id registered in the system.
     *
     * @param id
     * @return - {@link Optional} contains the {@link PunchoutFormatter} for given id
     *         or {@link Optional#empty()} if nothing found
     */
    Optional<PunchoutFormatter> getFormatterById(String id);

    /**
     * Get a list of id for {@link PunchoutFormatter} registered in the system
     *
     * @return - list of ids of {@link PunchoutFormatter} registered in system
     */
    Collection<String> getFormatterIds();

    /**
     * Get a list of id for {@link PunchoutPlaceholder} registered in the system
     *
     * @return - list of ids of {@link PunchoutPlaceholder} registered in system
     */
    Collection<String> getPlaceholderIds();

}
