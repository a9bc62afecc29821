/*
 * Declares one method, j, that takes an Object and an AH and returns nothing.
 */
package com.google.android.gms.internal.ads;

public interface ll {
    void j(Object obj, AH ah);
}
