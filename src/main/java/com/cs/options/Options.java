/*
 * Collects the option ids passed to addOption, in the order added and with duplicates kept.
 */
package com.cs.options;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the options a screen offers.
 */
public class Options {

	private final List<Integer> options = new ArrayList<Integer>();

	public Options(Context context) {
	}

	public void addOption(int option) {
		options.add(option);
	}
}
