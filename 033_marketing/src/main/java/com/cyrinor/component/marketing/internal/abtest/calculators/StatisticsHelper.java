package com.cyrinor.component.marketing.internal.abtest.calculators;

import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatisticsError;
import com.cyrinor.component.marketing.capi.abtest.calculators.ABTestCalculatorCount;

/**
 * Helper utility class that provides static methods for commonly used optimizations to calculate with statistical
 * values. - Retrieve values from statistics store - Avoid division through zero - Fast approximation of T and Chi
 * values - Fast Variance caluclation
 */
public final class StatisticsHelper
{
    /**
     * Private constructor
     */
    private StatisticsHelper()
    {

    }

    /**
     * retrieves a double value from the ABTestStatistics
     * 
     * @param conversion the conversion key of the calculator
     * @param groupCalculator a calculator instance
     * @param groupStatistics the statistics instance of the group
     * @param marking the marking of the conversion
     */
    public static Double retrieveValue(final String conversion, final ABTestCalculatorCount groupCalculator,
                    final ABTestStatistics groupStatistics, final String marking)
    {
        double result = 0.0;
        // The calculator is given the group's statistics before reading, so the read value always
        // comes from this group.
        groupCalculator.setStatistics(groupStatistics);
        Object count = groupCalculator.getAbsolute(conversion, marking);
        if (count != null)
        {
            try
            {
                // Only a boxed Double unboxes here; an Integer or Long count raises
                // ClassCastException, which is rethrown as ABTestStatisticsError. A null count
                // gives 0.0.
                result = (double)count;
            }
            catch (ClassCastException e)
            {
                throw new ABTestStatisticsError(
                                "Received absolute value from the group was not of type Double!", e);
            }
        }
        return result;
    }

    /**
     * Pre-checks the divisor to avoid division by zero
     * 
     * @param dividend
     * @param divisor
     * @return the result of the division or 0.0 if the divisor equals 0.0
     */
    public static Double zeroSafeDivision(final double dividend, final double divisor)
    {
        double result = 0.0;

        // An exact zero divisor gives 0.0 instead of infinity or NaN; any non-zero divisor,
        // however small, is divided.
        if (Double.compare(divisor, 0.0) != 0)
        {
            result = dividend / divisor;
        }
        return result;
    }

    /**
     * Linear approximation for a given value. This will search in a table of values and tries to get the nearest higher
     * and nearest lower value and will do the linear approximation of the resulting entries in the table.
     * 
     * @param valueToApprox
     * @param valuesTable
     * @return the approximated value or -1 in case of an error
     */
    public static double getLinApprox(final double valueToApprox, final double[][] valuesTable)
    {
        // in case of an error return -1,
        // which is obviously wrong for the calling functions
        if ((valuesTable != null) && (valuesTable.length > 1))
        {
            int lowerID = -1;
            boolean breakLoop = false;
            for (int i = 0; i < valuesTable.length; i++)
            {
                if (valuesTable[i].length < 2)
                {
                    return -1.0;
                }

                // The loop stops one row after the first key greater than the value, so only rows
                // up to that point are checked for length.
                if (breakLoop)
                {
                    break;
                }
                if (valuesTable[i][0] > valueToApprox)
                {
                    breakLoop = true;
                }
                else
                {
                    lowerID = i;
                }
            }

            // Values below the first key are clamped to the first row's value, and values at or
            // beyond the last key to the last row's value.
            if (lowerID < 0)
            {
                return valuesTable[0][1];
            }
            else if (lowerID == (valuesTable.length - 1))
            {
                return valuesTable[valuesTable.length - 1][1];
            }
            else
            {
                // linear approximation
                // do the delta stuff lineare approximation
                final double sourcesDelta = valuesTable[lowerID][0] - valuesTable[lowerID + 1][0];
                final double targetsDelta = valuesTable[lowerID][1] - valuesTable[lowerID + 1][1];
                final double sourceToValueDelta = valueToApprox - valuesTable[lowerID][0];
                double sourceValueRelation = 0.0;
                if (Double.compare(sourcesDelta, 0.0) != 0)
                {
                    sourceValueRelation = sourceToValueDelta / sourcesDelta;
                }
                final double targetToValueDelta = targetsDelta * sourceValueRelation;

                return valuesTable[lowerID][1] + targetToValueDelta;
            }
        }

        return -1;
    }

    /**
     * performs a linear approximation on a table of index values for a given past in degreeOfFreedom
     * 
     * @param valueToApprox
     * @param valuesTable
     * @param degreeOfFreedom the index for which the approx is to perform
     */
    public static double getLinApprox(final double valueToApprox, final double[][] valuesTable,
                    final int degreeOfFreedom)
    {
        if ((valuesTable != null) && (valuesTable.length > 1))
        {
            // The search starts at row 1, so row 1 is never chosen as the infinite row.
            int closestDFID = 1;
            double closestDF = valuesTable[closestDFID][0];
            int maxDFID = closestDFID;
            double maxDF = closestDF;
            int infID = 0;
            // find the closest line in the table for the given degreesOfFreedom
            for (int i = 2; i < valuesTable.length; i++)
            {
                if (valuesTable[i].length > 1)
                {
                    // check for a number code indicating the infinite value
                    if (Double.compare(valuesTable[i][0], -999.0) == 0)
                    {
                        infID = i;
                    }
                    else
                    {
                        // check which entry is nearer to the desired degreesOfFreedom
                        closestDFID =
                                        Math.abs(valuesTable[i][0] - degreeOfFreedom) < Math
                                                        .abs(closestDF - degreeOfFreedom) ? i : closestDFID;
                        closestDF = valuesTable[closestDFID][0];

                        // save the current max value of degree of freedom entry
                        maxDFID = valuesTable[i][0] > maxDF ? i : maxDFID;
                        maxDF = valuesTable[maxDFID][0];
                    }
                }
                else
                {
                    return -1;
                }
            }

            // if the index is greater than the maximum in array
            // return the inf value or the maxDF value
            closestDFID = checkDFOverflow(closestDFID, degreeOfFreedom, maxDF, infID);

            // once the nearest entry is found, the the table needs to be
            // "transformed" because the linear approximation is search for
            // an y value based on an x value that will be found in the table
            double[][] shortValueTable = transformTable(valuesTable, closestDFID);

            return getLinApprox(valueToApprox, shortValueTable);
        }
        else
        {
            return -1;
        }
    }

    /**
     * returns the infID if the desired degreeOfFreedom is larger than maxDF and an infinite entry exists, otherwise
     * returns the closestDFID.
     * 
     * @param closestDFID
     * @param degreeOfFreedom
     * @param maxDF
     * @param infID
     */
    private static int checkDFOverflow(final int closestDFID, final int degreeOfFreedom,
                    final double maxDF, final int infID)
    {
        if (degreeOfFreedom > maxDF)
        {
            if (infID > 0)
            {
                return infID;
            }
            else
            {
                return closestDFID;
            }
        }
        else
        {
            return closestDFID;
        }
    }

    /**
     * Transforms the given valuesTable into a table with two columns, the first entry contains the index value from the
     * closest line, the second entry contains the value from the line.
     * 
     * @param valuesTable
     * @param closestDFID
     */
    private static double[][] transformTable(final double[][] valuesTable, final int closestDFID)
    {
        // The result has one row per value column of the closest line, without a spare row.
        double[][] shortValueTable = new double[valuesTable[closestDFID].length - 1][2];
        for (int i = 1; i < valuesTable[closestDFID].length; i++)
        {
            shortValueTable[i - 1][0] = valuesTable[closestDFID][i];
            shortValueTable[i - 1][1] = valuesTable[0][i];
        }
        return shortValueTable;
    }

    /**
     * Shortcut for the calculating variance following the formula: (sumSquare - sum^2 / count) / (count - 1)
     * 
     * @param sum one half of the formula
     * @param sumSquare other half of the formula
     * @param count
     * @return the result of the variance calculation or 0.0 if the count is not greater than 1.0 because the variance
     *         can not be calculated without errors in that case.
     */
    public static Double calculateVariance(final double sum, final double sumSquare,
                    final double count)
    {
        // For example, sum 6, sumSquare 14 and count 3 give (14 - 36/3) / 2 = 1. A count of 1 or
        // less gives 0.0.
        double result = 0.0;

        if (count > 1.0)
        {
            double helper1 = Math.pow(sum, 2) / count;
            helper1 = sumSquare - helper1;
            double helper2 = count - 1.0;
            // negative values of variance are impossible, so the absolute value is used here
            result = Math.abs(helper1 / helper2);
        }
        return result;
    }
}
