/*
 * Holds a single permission-name string constant inside a nested class.
 */
package com.bradalin.in;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorbenia.in.permission.C2D_MESSAGE";
    }
}
