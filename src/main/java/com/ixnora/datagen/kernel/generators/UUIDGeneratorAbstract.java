/*
 * Generates a fresh random version 4 UUID string, 36 characters with hyphens, for each value, and
 * sets the inherited null percentage, prefix and postfix.
 */
package com.ixnora.datagen.kernel.generators;

import java.util.UUID;

/**
 * 
 * This class is used to generate unique identifiers
 *
 */
public class UUIDGeneratorAbstract extends AbstractDataGenerator 
{
   // constructor
    public UUIDGeneratorAbstract(Integer percentageNull, String preFix, String postFix)
    {
        this.percentageNull = checkForNull(percentageNull, 0);
        this.preFix = preFix;
        this.postFix = postFix;
    }
    
    @Override
    protected String getRandomData() 
    {
         return UUID.randomUUID().toString();
    }
}
