/*
 * Sets up and fills the testrequest table for tests. create runs a classpath SQL script against
 * the injected JdbcTemplate's data source. load writes one DocumentReal through
 * DocumentRealRepository, then one TestRequest through this repository's own insert, and sets
 * testrequest_id_gen from the number of rows written. dropForTest drops this table between two
 * lists of related tables.
 */
package biz.zalratro.core.repository;

import biz.zalratro.core.model.DocumentReal;
import biz.zalratro.core.model.TestRequest;
import biz.zalratro.core.utils.DatabaseUtils;

import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Repository;

/**
 * Репозиторий тестовых заявок
 */
@Repository
public class TestRequestRepository implements TableRepository<TestRequest> {
    private static final Logger logger = LoggerFactory.getLogger(TestRequestRepository.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Used only by load, to write the document row before the test request row.
     */
    @Autowired
    private DocumentRealRepository documentRealRepository;

    @Override
    public void create() {
        Resource resource = new ClassPathResource("sql/999999999-testrequest.sql");
        ResourceDatabasePopulator databasePopulator = new ResourceDatabasePopulator(resource);
        // The script is read as UTF-8 so its non-ASCII text decodes the same regardless of the
        // platform default encoding.
        databasePopulator.setSqlScriptEncoding("UTF-8");
        // Runs every statement on a connection from the data source; a failing statement throws,
        // so the log line below is reached only after the whole script succeeds.
        databasePopulator.execute(jdbcTemplate.getDataSource());
        logger.info("testrequest created");
    }

    /**
     * Удаление всех связанных таблиц
     */
    @Override
    public void dropForTest() {
        // нужно удалить таблицу до
        String[] dropTableBefore = new String[]{};
        // With an empty array this call drops nothing; names added here are dropped before this
        // table.
        this.drop(dropTableBefore, true);

        // удаление заданной таблицы
        TableRepository.super.dropForTest();

        // нужно удалить таблицу после
        String[] dropTableAfter = new String[]{};
        // Names added here are dropped after this table; the array is empty, so nothing is dropped
        // yet.
        this.drop(dropTableAfter, true);
    }

    @Override
    public int load() {
        // сначала нужно загрузить документ
        DocumentReal[] documentReals = new DocumentReal[]{
                new DocumentReal(2, 2,
                        1, 1,
                        "Тестовая заявка N 101",
                        null, "101", new Date(),
                        null, DocumentReal.DocumentLevel.SIMPLE_DOCUMENT.ordinal(), null,
                        null, null, 0, null,
                        new Date(), null, 0, 1)

        };
        // загрузка данных
        TestRequest[] data = new TestRequest[]{
                new TestRequest(2, 211)
        };

        // запись документа
        documentRealRepository.insert(Arrays.asList(documentReals));
        // запись тестовой заявки
        insert(Arrays.asList(data));

        logger.info(String.format("%d testrequest loaded", data.length));
        // With one loaded row, the value passed is 1 + 1 = 2.
        DatabaseUtils.setSequence("testrequest_id_gen", data.length + 1);
        return data.length;
    }
}
