/*
 * A single-method callback that takes one untyped value, so a lambda can implement it.
 */
package com.tencent.wmpf.cli.model;

public interface ValueConsumer {
    void accept(Object value);
}
