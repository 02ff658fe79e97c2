package biz.zalratro.core.validators;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Проверка сущности по аннотациям Bean Validation
 */
public class BaseValidator<T> {

    private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    public void validate(T entity) {
        Set<ConstraintViolation<T>> violations = validator.validate(entity);
        if (!violations.isEmpty()) {
            throw new RuntimeException(violations.stream()
                    .map(ConstraintViolation::getMessage)
                    .sorted()
                    .collect(Collectors.joining("; ")));
        }
    }
}
