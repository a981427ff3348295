/*
 * Serializable holder of one sortLetter string.
 */
package io.mmr.android.ouicore.entity;

import java.io.Serializable;

public class SortLetter implements Serializable {

    public String sortLetter;
}
