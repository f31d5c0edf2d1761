/*
 * Pairs a card kind with an optional payload that the adapter passes to view holders; the
 * one-argument constructor leaves the payload null.
 */
package com.dalbenex.eyetests.tabs.workout;

public final class WorkoutCardInfo {

    /**
     * Each constant maps to its own view type number in WorkoutCardAdapter.getItemViewType.
     */
    public enum Type {
        WORKOUT_GROUP_LABEL,
        WORKOUT_TEST_RECOMMENDATION,
        WORKOUT_RATE,
        WORKOUT_SOCIAL,
        WORKOUT_RECOMMEND,
        WORKOUT_GUIDE,
    }

    private Type type;
    private Object data;

    public WorkoutCardInfo(Type type) {
        this.type = type;
    }

    public WorkoutCardInfo(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
