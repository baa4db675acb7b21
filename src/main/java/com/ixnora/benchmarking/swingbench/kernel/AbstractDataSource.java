package com.ixnora.benchmarking.swingbench.kernel;

/**
 * Base of the data sources that collect the statistics of a run.
 */
public abstract class AbstractDataSource {
}
