/*
 * Holds a reference to its line builder and declares no other behaviour.
 */
package com.fenlenia;

final class LineProviderImpl implements LineDecoration.LineProvider {
    final LineDecoration.LineBuilder builder;

    LineProviderImpl(LineDecoration.LineBuilder builder) {
        this.builder = builder;
    }

}
