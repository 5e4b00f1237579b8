/* Stand-in of the host's number sequence provider: named sequences of numbers kept in memory, each from its
   start value on in steps of one (from the minimum again after the maximum when it cycles; a maximum of 0 is
   none), given out as text in the sequence's number pattern (a java.text.DecimalFormat pattern). The block
   size, order flag and cache size of a sequence concern a database sequence only. */
package com.cyrinor.beehive.core.capi.series;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class NumberSequenceProvider
{
    private static final class Sequence
    {
        final String numberPattern;
        final long minimum;
        final long maximum;
        final boolean cycle;
        long next;

        Sequence(String numberPattern, long startsWith, long minimum, long maximum, boolean cycle)
        {
            this.numberPattern = numberPattern;
            this.next = startsWith;
            this.minimum = minimum;
            this.maximum = maximum;
            this.cycle = cycle;
        }
    }

    private final Map<String, Sequence> sequences = new ConcurrentHashMap<>();

    public boolean sequenceExists(String id)
    {
        return sequences.containsKey(id);
    }

    public void createSequence(String id, String numberPattern, String name, long startsWith, long minimum, long maximum,
                    long blockSize, boolean cycle, Boolean order, long cacheSize)
    {
        sequences.putIfAbsent(id, new Sequence(numberPattern, startsWith, minimum, maximum, cycle));
    }

    /** The next number of the sequence, calculated and modified, or null if it has none. */
    public String nextValue(String id, NumberSequenceCalculator calculator, NumberSequenceModifier modifier)
    {
        String number = nextValue(id);
        return number == null ? null : modifier.modify(calculator.calculate(number));
    }

    /** The next number of the sequence, or null if it has none (no such sequence, or past its maximum). */
    public String nextValue(String id)
    {
        Sequence sequence = sequences.get(id);
        if (sequence == null)
        {
            return null;
        }
        synchronized(sequence)
        {
            if (sequence.maximum > 0 && sequence.next > sequence.maximum)
            {
                if (!sequence.cycle)
                {
                    return null;
                }
                sequence.next = sequence.minimum;
            }
            return new DecimalFormat(sequence.numberPattern).format(sequence.next++);
        }
    }

    public void removeSequence(String id)
    {
        if (id != null)
        {
            sequences.remove(id);
        }
    }

    /** The next number of the sequence as a number, or null past its maximum; throws if there is no such
        sequence. */
    public Long unformattedNextValue(String id)
    {
        Sequence sequence = sequences.get(id);
        if (sequence == null)
        {
            throw new java.util.NoSuchElementException("No number sequence " + id);
        }
        synchronized(sequence)
        {
            if (sequence.maximum > 0 && sequence.next > sequence.maximum)
            {
                if (!sequence.cycle)
                {
                    return null;
                }
                sequence.next = sequence.minimum;
            }
            return sequence.next++;
        }
    }
}
