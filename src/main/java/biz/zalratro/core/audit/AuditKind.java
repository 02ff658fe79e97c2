package biz.zalratro.core.audit;

/**
 * Виды вызовов, подлежащих аудиту
 */
public enum AuditKind {
    CALL_FOR_EDIT,
    CALL_FOR_ADD,
    CALL_FOR_SAVE_INSERT,
    CALL_FOR_SAVE_UPDATE,
    CALL_FOR_DELETE,
    UNTYPED
}
