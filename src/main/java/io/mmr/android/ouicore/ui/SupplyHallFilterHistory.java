/*
 * Keeps earlier filter snapshots as a stack for back navigation: push skips a state equal to the
 * top, and pop throws away states equal to the caller's current one and returns the first that
 * differs.
 */
package io.mmr.android.ouicore.ui;

import java.util.ArrayDeque;
import java.util.Deque;

final class SupplyHallFilterHistory {
    private final Deque<SupplyHallFilterState> previousStates = new ArrayDeque<>();

    void push(SupplyHallFilterState state) {
        // Only back-to-back duplicates are dropped: pushing A then A keeps one entry, while A, B,
        // A keeps three.
        if (!previousStates.isEmpty() && previousStates.peek().equals(state)) {
            return;
        }
        previousStates.push(state);
    }

    boolean hasPrevious() {
        return !previousStates.isEmpty();
    }

    // Returns the newest stored state that differs from the current one
    SupplyHallFilterState pop(SupplyHallFilterState currentState) {
        while (!previousStates.isEmpty()) {
            SupplyHallFilterState previousState = previousStates.pop();
            if (!previousState.equals(currentState)) {
                return previousState;
            }
        }
        // Reached only after the stack is emptied, so hasPrevious is false afterwards.
        return currentState;
    }
}
