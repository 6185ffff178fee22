// Replaces RxBus2's @Subscribe (no registry serves that library): marks a one-argument method of a
// registered object that receives posted events of its parameter type, on the thread it asks for.
package com.kingja.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.MAIN;
}
