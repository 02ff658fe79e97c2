package biz.zalratro.core.service;

import biz.zalratro.core.model.DocumentReal;
import biz.zalratro.core.repository.DocumentRealRepository;
import biz.zalratro.core.utils.DatabaseUtils;
import biz.zalratro.core.validators.BaseValidator;

import java.lang.reflect.Field;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * Сервис документов
 */
@Service
public class DocumentRealService extends BaseService<DocumentReal> {
    private static final Logger logger = LoggerFactory.getLogger(DocumentRealService.class);

    @Autowired
    private DocumentRealRepository documentRealRepository;

    @PostConstruct
    public void init() {
        init(documentRealRepository, new BaseValidator<>());
    }

    /** Колонки документа и его статуса для полей представления документа */
    public static Map<String, String> getStandartColumnSubstitution(String drAlias, String dtAlias) {
        return Map.of(
                "documentRealName", drAlias + ".documentreal_name",
                "documentRealNumber", drAlias + ".documentreal_number",
                "documentRealDate", drAlias + ".documentreal_date",
                "documentRealStatus", drAlias + ".documentreal_status",
                "documentTransitName", dtAlias + ".documenttransit_name",
                "documentTransitColor", dtAlias + ".documenttransit_color");
    }

    public void updateStatus(Integer documentRealId, Integer status) {
        DatabaseUtils.getJdbcTemplate().update(
                "UPDATE documentreal SET documentreal_status = :status WHERE documentreal_id = :id",
                Map.of("status", status, "id", documentRealId));
    }

    /** Сохраненный документ, поверх которого записаны заданные (не null) поля документа doc */
    public DocumentReal merge(DocumentReal doc) {
        DocumentReal stored = documentRealRepository.findById(doc.getDocumentRealId());
        for (Field field : DatabaseUtils.getColumnFields(DocumentReal.class)) {
            Object value = ReflectionUtils.getField(field, doc);
            if (value != null) {
                ReflectionUtils.setField(field, stored, value);
            }
        }
        return stored;
    }
}
