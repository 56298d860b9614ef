package com.mitavio.testsuite.a;

/** A view whose shape is kept in an x5. */
public interface y5 {
}
