package com.quanobex.dailydo.exception;

/**
 * Exception thrown when we use sections and try to get data from the adapter for a section that doesn't have any items.
 */
public class EmptySectionException extends ArrayIndexOutOfBoundsException {
    public EmptySectionException(int relativePosition, int absolutePosition, int section, int countForSection) {
        // The message reports both positions and the section's item count, so a failed lookup can
        // be traced to a section with zero items.
        super("AccountSection " + section + " has " + countForSection + " items - absPos: " + absolutePosition + ", relPos: " + relativePosition);
    }
}
