package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.internal.domain.RelationPO;
import com.cyrinor.beehive.core.internal.domain.RelationPOFactory;
import com.cyrinor.beehive.orm.capi.common.CacheMode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Pipelet to determine all domains that are the target of a transport relation.
 * <p>
 * (Returns a set sorted by domain name.)
 *
 */
public class GetTransportDomains extends Pipelet {
    /**
     * Enum for the transport relations.
     */
    public enum TransportRelations {
        /**
         * Matched against the relation definition name by exact, case-sensitive enum constant
         * name; renaming a constant changes which relations count.
         */
        REPOSITORY, FULFILLMENT, SLD_EXTERNAL_SYSTEM
    }

    private static final String IO_TRANSPORT_DOMAINS = "TransportDomains";
    @Inject
    private DomainMgr mDomainMgr;

    @Inject
    private RelationPOFactory mRelationPOFactory;

    /**
     * Cache of domains already found not to be transport targets; it lives as long as this pipelet
     * instance, so a domain that later gains a transport relation stays excluded until init runs
     * again.
     */
    private Set<Domain> mNonTransportDomains;

    /**
     * Executes this Pipelet.
     * 
     * @param aPipelineDictionary
     *            the input and output values of this Pipelet.
     * @return an int describing the completion state of the Pipelet
     * @exception PipeletExecutionException
     *                if the pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
        Iterator<Domain> allDomains = this.mDomainMgr.createDomainsIterator();
        // Orders by domain name only, so two distinct domains with equal names collapse into one
        // entry of the set.
        SortedSet<Domain> domains = new TreeSet<>((domain1, domain2) -> {
            return domain1.getDomainName().compareTo(domain2.getDomainName());
        });

        // A null iterator yields an empty result rather than an error.
        if (allDomains != null) {
            while (allDomains.hasNext()) {
                Domain domain = allDomains.next();
                if (this.isTransportDomain(domain)) {
                    domains.add(domain);
                }
            }
        }

        // The caller receives a read-only view; adding or removing entries throws
        // UnsupportedOperationException.
        aPipelineDictionary.put(IO_TRANSPORT_DOMAINS, Collections.unmodifiableSortedSet(domains));

        return PIPELET_NEXT;
    }

    /**
     * Init method.
     * 
     * @exception PipelineInitializationException
     *                if the RelationPOFactory could not be looked up.
     */
    @Override
    public void init() throws PipelineInitializationException {
        super.init();
        if (this.mRelationPOFactory == null) {
            throw new PipelineInitializationException("Could not look up RelationPOFactory!");
        }
        this.mNonTransportDomains = new HashSet<>();
    }

    /**
     * Checks whether the given domain is a transport domain.
     * 
     * @param aDomain
     *            the domain to check
     * @return true if the domain is the target of a transport relation
     */
    private boolean isTransportDomain(Domain aDomain) {
        // Only negative results are cached; positive ones are checked against the database on
        // every call.
        if (this.mNonTransportDomains.contains(aDomain)) {
            return false;
        }
        // Recycle bin and site domains are excluded before any query, which saves a database round
        // trip for each of them.
        if (aDomain.getDomainName().endsWith("-RecycleBin")) {
            this.mNonTransportDomains.add(aDomain);
            return false;
        }
        if (aDomain.isSite()) {
            this.mNonTransportDomains.add(aDomain);
            return false;
        }

        String condition = "DOMAIN2_ID = ?";
        String[] args = new String[] {aDomain.getDomainID()};
        // Caching is disabled so relations added since the last call are seen; every uncached
        // domain costs one query.
        Collection<?> relationsPOs = mRelationPOFactory.getObjectsBySQLWhere(condition, args, CacheMode.NO_CACHING);
        if (relationsPOs != null && !relationsPOs.isEmpty()) {
            Iterator<?> relationPOIterator = relationsPOs.iterator();
            while (relationPOIterator.hasNext()) {
                RelationPO relation = (RelationPO)relationPOIterator.next();
                for (TransportRelations relationName : TransportRelations.values()) {
                    // One matching relation is enough; the remaining relations are not inspected.
                    if (relationName.name().equals(relation.getRelationDefinitionName())) {
                        return true;
                    }
                }
            }

            // Relations exist but none is a transport relation, so the domain is remembered as
            // non-transport.
            this.mNonTransportDomains.add(aDomain);
            return false;
        } else {
            this.mNonTransportDomains.add(aDomain);
            return false;
        }
    }
}
