/*
 * Carries one event through an event bus as an int code plus optional object, int and long
 * payloads. Two events are equal when the code, both numbers and the object payload match, with
 * two null objects counting as equal. Clone copies all four fields and shares the object payload
 * instead of copying it.
 */
package com.common.googlepay;

/**
 * EventBus event
 */
public class EventBusEvent implements Cloneable {
    /**
     * Default code for events built with the no-argument constructor.
     */
    public static final int EVENT_NONE = 0;

    public int what = EVENT_NONE;
    public Object objArg;
    public int intArg;
    public long longArg;

    public EventBusEvent() {
    }

    public EventBusEvent(int what) {
        this.what = what;
    }

    public EventBusEvent(int what, int intArg) {
        this.what = what;
        this.intArg = intArg;
    }

    public EventBusEvent(int what, long longArg) {
        this.what = what;
        this.longArg = longArg;
    }

    public EventBusEvent(int what, Object objArg) {
        this.what = what;
        this.objArg = objArg;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field; objArg ends up as the same reference in both
        // events.
        EventBusEvent cloneObj = (EventBusEvent) super.clone();
        cloneObj.what = this.what;
        cloneObj.objArg = this.objArg;
        cloneObj.intArg = this.intArg;
        cloneObj.longArg = this.longArg;
        return cloneObj;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this.getClass() == obj.getClass()) {
            EventBusEvent toObj = (EventBusEvent) obj;
            if (this.what == toObj.what && this.intArg == toObj.intArg && this.longArg == toObj.longArg) {
                // One null and one non-null objArg make the events unequal; two nulls are equal.
                if (this.objArg != null && toObj.objArg != null) {
                    return this.objArg.equals(toObj.objArg);
                } else return this.objArg == null && toObj.objArg == null;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the fields that equals compares, so equal events hash alike.
        return java.util.Objects.hash(this.what, this.objArg, this.intArg, this.longArg);
    }

    @Override
    public String toString() {
        // intArg prints as arg1 and longArg as arg2.
        return String.format("%s,what=%d,obj=%s,arg1=%d,arg2=%d", this.getClass().getSimpleName(), this.what, this.objArg != null ? this.objArg.toString() : "null", this.intArg, this.longArg);
    }
}
