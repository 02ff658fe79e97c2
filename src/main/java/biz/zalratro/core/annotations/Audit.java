package biz.zalratro.core.annotations;

import biz.zalratro.core.audit.AuditKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Отметка метода контроллера, вызов которого подлежит аудиту
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Audit {
    AuditKind[] kinds();
}
