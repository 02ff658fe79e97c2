/*
 * Manages the workgroup table through the TableRepository contract. create runs a bundled SQL
 * script against the injected data source. dropForTest wraps the interface's default drop between
 * two lists of related tables, both empty here. load inserts a fixed row set and then moves the id
 * generator past it. Because the seed array is empty, load inserts nothing and returns 0.
 */
package biz.zalratro.core.repository;

import biz.zalratro.core.model.Workgroup;
import biz.zalratro.core.utils.DatabaseUtils;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Repository;

@Repository
public class WorkgroupRepository implements TableRepository<Workgroup> {
    private static final Logger logger = LoggerFactory.getLogger(WorkgroupRepository.class);

    /**
     * Only its DataSource is used, to run the table creation script.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void create() {
        Resource resource = new ClassPathResource("sql/700700-workgroup.sql");
        ResourceDatabasePopulator databasePopulator = new ResourceDatabasePopulator(resource);
        databasePopulator.setSqlScriptEncoding("UTF-8");
        databasePopulator.execute(this.jdbcTemplate.getDataSource());
        logger.info("workgroup created");
    }

    @Override
    public void dropForTest() {
        // чтобы было проще очищать данные и удалять таблицу для тестирования
        // сначала удаляются таблицы которые ссылаются на нашу
        String[] dropTableBefore = new String[] {
        };
        drop(dropTableBefore, true);

        TableRepository.super.dropForTest();

        // потом удаляются таблицы, на которые ссылается наша
        String[] dropTableAfter = new String[] {
        };
        drop(dropTableAfter, true);
    }

    @Override
    public int load() {
        Workgroup[] data = {
        };
        insert(Arrays.asList(data));
        logger.info(String.format("%d workgroup loaded", data.length));
        // The generator is set to the row count plus one, so with the empty array it becomes 1.
        DatabaseUtils.setSequence("workgroup_id_gen", data.length+1);
        return data.length;
    }
}
