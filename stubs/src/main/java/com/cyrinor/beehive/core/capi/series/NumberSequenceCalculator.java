/* Stand-in of the host's calculator of a number sequence: computes a number of the sequence from the next
   number that the sequence gives (e.g. by appending a check digit); the host binds the one of its
   configuration as "ConfiguredCalculator". */
package com.cyrinor.beehive.core.capi.series;

public interface NumberSequenceCalculator
{
    String calculate(String number);
}
