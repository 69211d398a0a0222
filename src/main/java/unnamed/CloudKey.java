/*
 * Runtime-retained field annotation, so reflection can read a field's cloud key, whether it is
 * optional (required unless set) and its value type.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface CloudKey {

    /**
     * 键
     */
    String key();

    /**
     *  是否是可选字段(默认必须)
     */
    boolean optional() default false;

    /**
     * 字段的值类型
     */
    Class valueType();
}
