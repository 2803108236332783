/*
 * Stand-in for Google Places' AutocompleteFilter: which kinds of places to suggest (null: all).
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
