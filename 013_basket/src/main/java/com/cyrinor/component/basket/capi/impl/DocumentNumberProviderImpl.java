/*
 * Hands out document numbers from a number sequence and creates that sequence on first use. The
 * constructor fixes the sequence settings and fills each empty Optional with a default.
 * getDocumentNumber derives the sequence identifier, calls createSequence only when the provider
 * reports no such sequence, and then draws the next value through the injected calculator and
 * modifier. createSequence resolves five settings against the repository's domain configuration,
 * names the sequence with a UUID-based string, and hands everything to the sequence provider.
 * After construction, no method writes to this object's fields; per-call values live in locals.
 */
package com.cyrinor.component.basket.capi.impl;

import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.SERIES_DEFAULT_BLOCK_SIZE;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.SERIES_DEFAULT_CACHE_SIZE;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.SERIES_DEFAULT_ORDER_FLAG;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.SERIES_DEFAULT_STARTS_WITH;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.generateSeriesIdentifier;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.getSequenceConfiguration;
import static com.cyrinor.beehive.core.capi.series.BasicSeriesUtils.getSequenceCreationParameter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.series.NumberSequenceCalculator;
import com.cyrinor.beehive.core.capi.series.NumberSequenceModifier;
import com.cyrinor.beehive.core.capi.series.NumberSequenceProvider;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.basket.capi.DocumentNumberProvider;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implementation of interface {@link DocumentNumberProvider}.
 */
public class DocumentNumberProviderImpl implements DocumentNumberProvider
{
    /**
     * Used for the existence check, for creation and for drawing values; the calculator and
     * modifier below are passed unchanged into every nextValue call.
     */
    @Inject
    private NumberSequenceProvider numberSequenceProvider;

    @Inject
    @Named("ConfiguredCalculator")
    private NumberSequenceCalculator numberSequenceCalculator;

    @Inject
    @Named("ConfiguredModifier")
    private NumberSequenceModifier numberSequenceModifier;

    @Inject
    private UUIDGenerator uuidGenerator;

    @Inject
    private DomainMgr domainMgr;
    /**
     * Base identifier only: the identifier actually used is derived from it on each call and may
     * include the repository ID.
     */
    private String sequenceIdentifier;
    private String numberPattern;
    private long startWith;
    private long minValue;
    private long maxValue;
    private long incrementBy;
    private long cacheSize;
    private boolean repositorySpecific;
    private boolean inRequestOrder;
    private boolean cycleFlag;

    /**
     * Initializing {@link #sequenceIdentifier}, {@link #numberPattern}, {@link #startWith}, {@link #minValue},
     * {@link #maxValue},
     * {@link #incrementBy} , {@link #cacheSize}, {@link #repositorySpecific}, {@link #inRequestOrder} and
     * {@link #cycleFlag}.
     * 
     * @param sequenceIdentifier
     * @param numberPattern
     * @param startWith
     * @param minValue
     * @param maxValue
     * @param incrementBy
     * @param cacheSize
     * @param repositorySpecific
     * @param inRequestOrder
     * @param cycleFlag
     */
    public DocumentNumberProviderImpl(String sequenceIdentifier, Optional<String> numberPattern, Optional<Long> startWith,
                                      Optional<Long> minValue, Optional<Long> maxValue, Optional<Long> incrementBy,
                                      Optional<Long> cacheSize, Optional<Boolean> repositorySpecific,
                                      Optional<Boolean> inRequestOrder, Optional<Boolean> cycleFlag)
    {
        this.sequenceIdentifier = sequenceIdentifier;
        // Without a pattern, the same seven-zero pattern that createSequence uses as its fallback
        // applies, so keep the two literals in step.
        this.numberPattern = numberPattern.orElse("0000000");

        this.startWith = startWith.orElse(SERIES_DEFAULT_STARTS_WITH).longValue();
        // Min and max default to 0 when absent.
        this.minValue = minValue.orElse(0L).longValue();
        this.maxValue = maxValue.orElse(0L).longValue();
        this.incrementBy = incrementBy.orElse(SERIES_DEFAULT_BLOCK_SIZE).longValue();
        this.cacheSize = cacheSize.orElse(SERIES_DEFAULT_CACHE_SIZE).longValue();

        // By default each repository gets its own sequence identifier. With false, every
        // repository resolves the same one.
        this.repositorySpecific = repositorySpecific.orElse(true).booleanValue();
        this.inRequestOrder = inRequestOrder.orElse(SERIES_DEFAULT_ORDER_FLAG).booleanValue();
        this.cycleFlag = cycleFlag.orElse(false).booleanValue();
    }

    @Override
    public String getDocumentNumber(final String repositoryID)
    {
        // With repositorySpecific false, null replaces the repository ID, so every call yields the
        // same identifier whatever repository is passed. The repository ID is still used for the
        // domain lookup in createSequence.
        final String sequenceIdentifier = generateSeriesIdentifier(this.sequenceIdentifier,
                                                                   repositorySpecific ? repositoryID : null);

        // The sequence is created lazily: the first request for an identifier creates it, and
        // later requests go straight to nextValue.
        if (!numberSequenceProvider.sequenceExists(sequenceIdentifier))
        {
            createSequence(repositoryID, sequenceIdentifier);
        }

        return numberSequenceProvider.nextValue(sequenceIdentifier, numberSequenceCalculator, numberSequenceModifier);
    }

    /**
     * Creates the number sequence, preferring the domain's sequence configuration over the values of this provider.
     * 
     * @param repositoryID
     *            the repository identifier
     * @param sequenceIdentifier
     *            a sequence identifier
     */
    private void createSequence(final String repositoryID, final String sequenceIdentifier)
    {
        // The domain is looked up by the repository ID even when the identifier is shared. The
        // repository that triggers creation therefore supplies the configuration for a shared
        // sequence.
        final Domain domain = this.domainMgr.getDomainByUUID(repositoryID);

        // Each setting is resolved from the domain's configuration entry, this provider's value
        // and the library default. The cast requires the resolved value to be a Long, otherwise a
        // ClassCastException is thrown.
        final Long incrementBy = (Long)getSequenceCreationParameter(getSequenceConfiguration(domain,
                                                                                      "blockSize"),
                                                              this.incrementBy, SERIES_DEFAULT_BLOCK_SIZE);

        final Long cacheSize = (Long)getSequenceCreationParameter(getSequenceConfiguration(domain,
                                                                                     "cacheSize"),
                                                            this.cacheSize, SERIES_DEFAULT_CACHE_SIZE);

        final Long startWith = (Long)getSequenceCreationParameter(getSequenceConfiguration(domain,
                                                                                     "startsWith"),
                                                            this.startWith, SERIES_DEFAULT_STARTS_WITH);

        // Number pattern and order flag go through the same resolution, cast to String and
        // Boolean.
        final String numberPattern = (String)getSequenceCreationParameter(getSequenceConfiguration(domain,
                                                                                           "numberPattern"),
                                                                  this.numberPattern, "0000000");

        final Boolean inRequestOrder = (Boolean)getSequenceCreationParameter(getSequenceConfiguration(domain,
                                                                                             "orderFlag"),
                                                                    this.inRequestOrder, SERIES_DEFAULT_ORDER_FLAG);

        final String sequenceName = generateSequenceName();

        // minValue, maxValue and cycleFlag come straight from the fields without any domain
        // lookup.
        this.numberSequenceProvider.createSequence(sequenceIdentifier, numberPattern, sequenceName, startWith, minValue,
                                                   maxValue, incrementBy, cycleFlag, inRequestOrder, cacheSize);
    }

    /**
     * generate a new sequence name
     * 
     * @return a sequence name
     */
    private String generateSequenceName()
    {
        // Dots in the UUID string become 'x' before the SQ prefix is added, so a generated string
        // a.b yields SQaxb.
        final String number = uuidGenerator.createUUIDString().replace('.', 'x');
        return "SQ" + number;
    }
}
