package biz.zalratro.core.repository;

import biz.zalratro.core.model.DocumentReal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Репозиторий документов (таблица создается в schema.sql)
 */
@Repository
public class DocumentRealRepository implements TableRepository<DocumentReal> {
    private static final Logger logger = LoggerFactory.getLogger(DocumentRealRepository.class);

    @Override
    public void create() {

    }

    @Override
    public int load() {
        return 0;
    }
}
