/* Stand-in of the host's modifier of a number sequence: turns a calculated number into the number given out
   (e.g. with a prefix); the host binds the one of its configuration as "ConfiguredModifier". */
package com.cyrinor.beehive.core.capi.series;

public interface NumberSequenceModifier
{
    String modify(String number);
}
