package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;

/**
 * Interface to be implemented for purposes of merging the results of multiple chains.
 * 
 * @param <R>
 *            Result type of chain to be merged.
 */
public interface ResultMergeStrategy<R extends Result> {

    /**
     * Merges a collection of results.
     * 
     * @param results
     *            collection of chain results
     * @return resulting result
     */
    R merge(Collection<R> results);
}
