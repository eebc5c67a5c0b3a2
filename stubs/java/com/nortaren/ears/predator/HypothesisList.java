package com.nortaren.ears.predator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * Stand-in for the audio-fingerprint engine's hypothesis list (the engine's native libraries are
 * not available here). The native predator fills it; Java code only reads it.
 */

/**
 * The predator's current hypotheses, best first.
 */
public class HypothesisList implements Iterable<Hypothesis> {

	private final List<Hypothesis> hypotheses = new ArrayList<Hypothesis>();

	private HypothesisList() {
	}

	@Override
	public Iterator<Hypothesis> iterator() {
		return Collections.unmodifiableList(hypotheses).iterator();
	}
}
