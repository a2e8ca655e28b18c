/*
 * Homework model that is always available, never reported as completed, and always lets its
 * answers be shown.
 */
package elearning.xncj.model;

import elearning.entity.BaseHomework;

public class Homework extends BaseHomework {

    public double tokenSoce;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Boolean hasCompleted() {
        return false;
    }

    @Override
    public boolean canShowAnswer() {
        return true;
    }
}
