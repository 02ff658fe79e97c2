package biz.zalratro.core.repository.lkgjn;

import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.repository.TableRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Репозиторий административных объектов (таблица создается в schema.sql)
 */
@Repository
public class AdministrativeObjectRepository implements TableRepository<AdministrativeObject> {
    private static final Logger logger = LoggerFactory.getLogger(AdministrativeObjectRepository.class);

    @Override
    public void create() {

    }

    @Override
    public int load() {
        return 0;
    }
}
