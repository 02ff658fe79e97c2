package biz.zalratro.core.service;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Сервис переходов документов между статусами
 */
@Service
public class DocumentRealTransitService {
    private static final Logger logger = LoggerFactory.getLogger(DocumentRealTransitService.class);

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private DocumentRealService documentRealService;

    /** Запись перехода документа в статус documentTransitId и смена статуса документа */
    public void setOne(Integer documentRealId, Integer documentTransitId, Integer proguserId,
                       Date documentRealTransitDate, Date documentRealTransitDateCreate,
                       Integer documentRealTransitFlag, String documentRealTransitNote) {
        Map<String, Object> params = new HashMap<>();
        params.put("documentRealId", documentRealId);
        params.put("documentTransitId", documentTransitId);
        params.put("proguserId", proguserId);
        params.put("date", documentRealTransitDate);
        params.put("dateCreate", documentRealTransitDateCreate);
        params.put("flag", documentRealTransitFlag);
        params.put("note", documentRealTransitNote);
        jdbcTemplate.update("INSERT INTO documentrealtransit (documentrealtransit_id, documentreal_id, " +
                "documenttransit_id, proguser_id, documentrealtransit_date, documentrealtransit_datecreate, " +
                "documentrealtransit_flag, documentrealtransit_note) VALUES (nextval('documentrealtransit_id_gen'), " +
                ":documentRealId, :documentTransitId, :proguserId, :date, :dateCreate, :flag, :note)", params);
        documentRealService.updateStatus(documentRealId, documentTransitId);
        logger.info(String.format("documentreal %d: status %d", documentRealId, documentTransitId));
    }
}
