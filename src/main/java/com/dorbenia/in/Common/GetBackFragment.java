package com.dorbenia.in.Common;

import java.util.ArrayList;

/**
 * The positions of the screens shown, in the order they were shown.
 */
public class GetBackFragment {

    /**
     * This list is static and public, so every caller shares it, and it grows by one with each
     * Addpos call.
     */
    public static ArrayList<Integer> positions = new ArrayList<>();

    public static void Addpos(int position) {
        positions.add(position);
    }
}
