package biz.zalratro.core.repository.lkgjn;

import biz.zalratro.core.model.lkgjn.InspectionElement;
import biz.zalratro.core.repository.TableRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Репозиторий элементов осмотра (таблица создается в schema.sql)
 */
@Repository
public class InspectionElementRepository implements TableRepository<InspectionElement> {
    private static final Logger logger = LoggerFactory.getLogger(InspectionElementRepository.class);

    @Override
    public void create() {

    }

    @Override
    public int load() {
        return 0;
    }
}
