/*
 * Orders CoordinatorResult objects by node name in String natural order; other types cause
 * ClassCastException, and a null node causes NullPointerException.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import java.util.Comparator;

public class CoordinatorResultComparator implements Comparator {

    public int compare(Object parm1, Object parm2){
        int result=0;
        CoordinatorResult cr1 = (CoordinatorResult)parm1;
        CoordinatorResult cr2 = (CoordinatorResult)parm2;

        result = cr1.getNode().compareTo(cr2.getNode());
        return result;
    }
}
