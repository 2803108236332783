/*
 * Default margin provider; keeps the builder that created it and adds no methods.
 */
package com.fenlenia;

final class MarginProviderImpl implements DividerDecoration.MarginProvider {
    final DividerDecoration.DividerBuilder builder;

    MarginProviderImpl(DividerDecoration.DividerBuilder builder) {
        this.builder = builder;
    }

}
