// Stands in for Fast Android Networking's request priority (only the value the app uses).
package com.androidnetworking.common;

/**
 * Only HIGH exists here; the library also has LOW, MEDIUM and IMMEDIATE.
 */
public enum Priority {
    HIGH
}
