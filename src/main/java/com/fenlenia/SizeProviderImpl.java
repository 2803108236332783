/*
 * Default size provider in COLOR mode; it only keeps its decoration.
 */
package com.fenlenia;

final class SizeProviderImpl implements DividerDecoration.SizeProvider {
    final DividerDecoration decoration;

    SizeProviderImpl(DividerDecoration decoration) {
        this.decoration = decoration;
    }

}
