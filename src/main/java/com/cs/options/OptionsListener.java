package com.cs.options;

/**
 * Marks a class that is told of the options a screen offers.
 */
public interface OptionsListener {
}
