package com.ixnora.benchmarking.swingbench.coordinator.frontend;

/**
 * Empty class with no members.
 */
public class Controller {
}
