package biz.zalratro.core.validators.lkgjn;

import biz.zalratro.core.model.lkgjn.Inspection;
import biz.zalratro.core.validators.BaseValidator;

import org.springframework.stereotype.Component;

/** Проверка осмотра */
@Component
public class InspectionValidator extends BaseValidator<Inspection> {
}
