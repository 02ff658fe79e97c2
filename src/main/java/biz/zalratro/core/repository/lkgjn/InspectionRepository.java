package biz.zalratro.core.repository.lkgjn;

import biz.zalratro.core.model.lkgjn.Inspection;
import biz.zalratro.core.repository.TableRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Репозиторий осмотров (таблица создается в schema.sql)
 */
@Repository
public class InspectionRepository implements TableRepository<Inspection> {
    private static final Logger logger = LoggerFactory.getLogger(InspectionRepository.class);

    @Override
    public void create() {

    }

    @Override
    public int load() {
        return 0;
    }
}
