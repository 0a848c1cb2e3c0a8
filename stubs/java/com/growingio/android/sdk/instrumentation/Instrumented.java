package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for GrowingIO's marker of instrumented methods (not served here); it marks only. */
@Target(ElementType.METHOD)
public @interface Instrumented {
}
