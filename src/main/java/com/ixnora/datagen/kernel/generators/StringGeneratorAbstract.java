/*
 * Produces random strings whose length bounds and character class are set per instance, as a
 * subclass of AbstractDataGenerator. Each StringType value gets a display label in StringMap, and
 * StringHashMap reverses that mapping so a label can be turned back into a type. The full
 * constructor fills this class's settings and the inherited null-percentage, prefix, postfix and
 * random-source fields. getRandomData then picks one of the Random helpers based on the current
 * type and records the result in lastValue.
 */
package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** 
 *
 * Generates strings
 *
 */
public class StringGeneratorAbstract extends AbstractDataGenerator
{
    /**
     * The enumerations of various sorts of strings supported by this generator
     */
    public enum StringType
    {
        ALPHA,
        ALPHANUMERIC,
        ALPHAWHITESPACE,
        ALPHANUMERICWHITESPACE,
        NUMERIC,
        ALPHALOWER,
        ALPHAWHITESPACELOWER,
        ALPHANUMERICLOWER,
        ALPHANUMERICWHITESPACELOWER,
        ALPHAUPPER,
        ALPHAWHITESPACEUPPER,
        ALPHANUMERICUPPER,
        ALPHANUMERICWHITESPACEUPPER
    }
  
    /**
     * Holds the display label for each StringType and is filled once in the static block below.
     */
    public static EnumMap<StringType,String> StringMap;
    /**
     * Reverse lookup from display label to StringType; for example "Numeric" maps to NUMERIC.
     * Labels must stay distinct, or a later entry would replace an earlier one here.
     */
    public static Map<String,StringType> StringHashMap;
    
    static
    {
        StringMap = new EnumMap<StringGeneratorAbstract.StringType, String>(StringType.class);
        StringMap.put(StringType.ALPHA, "Alpha");
        StringMap.put(StringType.ALPHAWHITESPACE, "Alpha With Whitespace");
        StringMap.put(StringType.ALPHANUMERIC, "Alpha Numeric");
        StringMap.put(StringType.ALPHANUMERICWHITESPACE, "Alpha Numeric With Whitespace");
        StringMap.put(StringType.NUMERIC, "Numeric");
        StringMap.put(StringType.ALPHALOWER,"Lowercase Alpha");
        StringMap.put(StringType.ALPHAWHITESPACELOWER, "Lowercase Alpha With Whitespace");
        StringMap.put(StringType.ALPHANUMERICLOWER, "Lowercase Alpha Numeric");
        StringMap.put(StringType.ALPHANUMERICWHITESPACELOWER, "Lowercase Alpha Numeric With Whitespace");
        StringMap.put(StringType.ALPHAUPPER, "Uppercase Alpha");
        StringMap.put(StringType.ALPHAWHITESPACEUPPER, "Uppercase Alpha with Whitespace");
        StringMap.put(StringType.ALPHANUMERICUPPER, "Uppercase Alpha Numeric");
        StringMap.put(StringType.ALPHANUMERICWHITESPACEUPPER, "Uppercase Alpha Numeric With Whitespace");
        // A LinkedHashMap keeps insertion order, and the loop below inserts in EnumMap key order,
        // which is the enum's declaration order. Iterating this map therefore lists ALPHA,
        // ALPHANUMERIC, ALPHAWHITESPACE and so on, rather than following the order of the put
        // calls above.
        StringHashMap = new LinkedHashMap<String,StringType>();
        
        for (StringType st : StringMap.keySet())
        {
            StringHashMap.put(StringMap.get(st),st);
        }
    }
    	
	
	/** minimum length of the string generated */
	private int minimumLength = 1;
	
	/** maximum length of the string generated */
	private int maximumLength = 10;
	
	/** type of string to generate */
	private StringType stringType = StringType.ALPHANUMERICWHITESPACE;
	
	// empty constructor
	public StringGeneratorAbstract()
    {
        
    }
 

	
	/**
	 * Constructor
	 *
	 * @param stringType type of string to generate
	 * @param minimumLength minimum length of the string generated
	 * @param maximumLength maximum length of the string generated
	 */
	public StringGeneratorAbstract(StringType stringType, int minimumLength, int maximumLength, Integer percentageNull, String preFix, String postFix, Constants.RandomType randomType)
	{
        // The type and both bounds are stored as given and passed unchanged to the Random helpers
        // on every getRandomData call.
        this.stringType = stringType;
        this.minimumLength = minimumLength;
        this.maximumLength = maximumLength;
        // The possibly null percentage goes through the inherited checkForNull with 0 as its
        // second argument before it is stored.
        this.percentageNull = checkForNull(percentageNull, 0);
        this.preFix = preFix;
        this.postFix = postFix;
        // Each generator builds its own Random from the requested random type, and getRandomData
        // draws from that instance.
        this.random = new Random(randomType);
	}
    
    /**
     * Generate a string of the specified type of characters
     */
    @Override
    protected String getRandomData() 
    {
        StringBuilder result = new StringBuilder();
        
        // Every StringType constant has a case here. A constant added without one would skip the
        // switch and yield an empty string, and a null stringType makes the switch throw a
        // NullPointerException.
        switch (stringType)
        {
            case ALPHA:
                result.append(random.randomAlpha(minimumLength, maximumLength));
                break;
                
            case ALPHANUMERIC:
                result.append(random.randomAlphaNumeric(minimumLength, maximumLength));
                break;
                
            case ALPHAWHITESPACE:
                result.append(random.randomAlphaWhitespace(minimumLength, maximumLength));
                break;
                
            case ALPHANUMERICWHITESPACE:
                result.append(random.randomAlphaNumericWhitespace(minimumLength, maximumLength));
                break;
                
            case NUMERIC:
                result.append(random.randomNumeric(minimumLength, maximumLength));
                break;
                
            case ALPHALOWER:
                result.append(random.randomAlphaLower(minimumLength, maximumLength));
                break;
                
            case ALPHANUMERICLOWER:
                result.append(random.randomAlphaNumericLower(minimumLength, maximumLength));
                break;
                
            case ALPHAWHITESPACELOWER:
                // This type has no dedicated lowercase helper, so the mixed-case whitespace string
                // is lowercased afterwards. The no-argument toLowerCase follows the JVM default
                // locale.
                result.append(random.randomAlphaWhitespace(minimumLength, maximumLength).toLowerCase());
                break;
                
            case ALPHANUMERICWHITESPACELOWER:
                result.append(random.randomAlphaNumericWhitespaceLower(minimumLength, maximumLength));
                break;
                
            case ALPHAUPPER:
                result.append(random.randomAlphaUpper(minimumLength, maximumLength));
                break;
                
            case ALPHANUMERICUPPER:
                result.append(random.randomAlphaNumericUpper(minimumLength, maximumLength));
                break;
            
            case ALPHAWHITESPACEUPPER:
                // This uses the same approach as the lowercase whitespace case, uppercasing the
                // mixed-case result with the default locale.
                result.append(random.randomAlphaWhitespace(minimumLength, maximumLength).toUpperCase());
                break;
                
            case ALPHANUMERICWHITESPACEUPPER:
                result.append(random.randomAlphaNumericWhitespaceUpper(minimumLength, maximumLength));
                break;
        }
    
        // The value is kept in the inherited lastValue field as well as returned, so the most
        // recent output stays available after the call.
        lastValue = result.toString();
        return lastValue;
    }

    

    /**
     * @param minimumLength the minimumLength to set
     */
    public void setMinimumLength(int minimumLength) 
    {
        // Takes effect on the next getRandomData call, because the bound is read there each time.
        this.minimumLength = minimumLength;
    }

    /**
     * @return the minimumLength
     */
    public int getMinimumLength() 
    {
        return minimumLength;
    }

    /**
     * @param maximumLength the maximumLength to set
     */
    public void setMaximumLength(int maximumLength) 
    {
        this.maximumLength = maximumLength;
    }

    /**
     * @return the maximumLength
     */
    public int getMaximumLength() 
    {
        return maximumLength;
    }



    /**
     * @param stringType the stringType to set
     */
    public void setStringType(StringType stringType) 
    {
        // Later calls switch to the new character class. Passing null would make the next
        // getRandomData throw at its switch.
        this.stringType = stringType;
    }



    /**
     * @return the stringType
     */
    public StringType getStringType() 
    {
        return stringType;
    }
    
    
}
