package com.cyrinor.component.marketing.internal.abtest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class help to get a desired parameter by index from an input
 * parameterString. Internally it splits the input parameter string to perform
 * the later getting of desired parameter by giving an index.
 * 
 */
public class ParameterHelper
{
	private final String inputString;

	private char charBegin = '{';

	private char charEnd = '}';

	private final List<String> parameterList = new ArrayList<>();

	/**
	 * Constructor: standard constructor.
	 * 
	 * @param inputString
	 *            String included parameter(s)
	 */
	public ParameterHelper(String inputString)
	{
		this.inputString = inputString;
		init();
	}

	/**
	 * constructor, which allows the definition for the beginning and ending
	 * characters of a parameter.
	 * 
	 * @param inputString
	 *            String included parameter(s)
	 * @param charBegin
	 *            char -> begin of a parameter
	 * @param charEnd
	 *            char -> end of a parameter
	 */
	public ParameterHelper(String inputString, Character charBegin, Character charEnd)
	{
		this.inputString = inputString;
		this.charBegin = charBegin;
		this.charEnd = charEnd;
		init();
	}

	public final char getCharBegin()
	{
		return charBegin;
	}

	public final char getCharEnd()
	{
		return charEnd;
	}

	/**
	 * Collects the text between each begin character and the next end character. Example:
	 * "a{x}b{y}" yields "x" and "y"; an unclosed "{z" ends parsing, and nested begins are not
	 * treated specially, so "{a{b}" yields "a{b".
	 */
	private void init()
	{
		int length = inputString.length();

		for (int beginID, endID, index = 0; index < length; ++index)
		{
			beginID = inputString.indexOf(charBegin, index);

			if (beginID < 0)
			{
				break;
			}
			else
			{
				endID = inputString.indexOf(charEnd, beginID + 1);

				if (endID < 0)
				{
					break;
				}
				else
				{
					parameterList.add(inputString.substring(beginID + 1, endID));
					// Moves past the end character; the loop increment then resumes the search
					// after it.
					index = endID;
				}
			}
		}
	}

	/**
	 * This method determines the number of given parameters in the input string.
	 * 
	 * @return int: the number of given parameters
	 */
	public int size()
	{
		return parameterList.size();
	}

	/**
	 * This method return the parameter by its index.
	 * 
	 * @param index
	 *            int: index of wanted value
	 * @return String: the parameter by giving index 
	 */
	public String get(int index)
	{
		// Valid indexes are 0 to size()-1; with no parameters every index throws and the message
		// shows max = -1.
		if ((index <= size() - 1) && (index >= 0))
		{
			return parameterList.get(index);
		}
		else
		{
			throw new IndexOutOfBoundsException(
					"The index = " + index + " is out of bound. " + "min = 0; max = " + (size() - 1));
		}
	}
}
