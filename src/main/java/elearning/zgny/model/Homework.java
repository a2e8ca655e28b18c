/*
 * Homework model that is never available, never reported as completed, and never lets its answers
 * be shown.
 */
package elearning.zgny.model;

import elearning.entity.BaseHomework;

public class Homework extends BaseHomework {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Boolean hasCompleted() {
        return false;
    }

    @Override
    public boolean canShowAnswer() {
        return false;
    }
}
