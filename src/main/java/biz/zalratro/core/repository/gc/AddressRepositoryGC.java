/*
 * Provides address table setup for the gc product and stubs out the subject address lookups. Both
 * lookups return null without running any query. create, dropForTest and load mirror the ERP
 * variant. The one difference is that load gives the second seed address a flat number before
 * inserting.
 */
package biz.zalratro.core.repository.gc;

import biz.zalratro.core.model.Address;
import biz.zalratro.core.model.gc.AddressImpl;
import biz.zalratro.core.repository.AddressRepository;
import biz.zalratro.core.repository.TableRepository;
import biz.zalratro.core.utils.DatabaseUtils;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Repository;

@Repository
@ConditionalOnProperty(name = "product", havingValue = "gc")
public class AddressRepositoryGC implements TableRepository<AddressImpl>, AddressRepository {
    private static final Logger logger = LoggerFactory.getLogger(AddressRepositoryGC.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Address getSubjectAddress(Integer subjectId) {
        // No query is run here, so callers must treat null as meaning no address.
        return null;
    }

    @Override
    public Address getSubjectFactAddress(Integer subjectId) {
        // Like the registered address lookup, this always returns null in this variant.
        return null;
    }

    @Override
    public void create() {
        Resource resource = new ClassPathResource("sql/700430-address.sql");
        ResourceDatabasePopulator databasePopulator = new ResourceDatabasePopulator(resource);
        // UTF-8 is set explicitly so the script is not read with the platform default encoding.
        databasePopulator.setSqlScriptEncoding("UTF-8");
        databasePopulator.execute(this.jdbcTemplate.getDataSource());
        logger.info("address created");
    }

    @Override
    public void dropForTest() {
        // чтобы было проще очищать данные и удалять таблицу для тестирования
        // сначала удаляются таблицы которые ссылаются на нашу
        String[] dropTableBefore = new String[] {
                "subjectaddresss",
                "addressindex"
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
        AddressImpl[] data = {
                (AddressImpl) Address.createAddress(1, 1, "55"),
                (AddressImpl) Address.createAddress(2, 1, "56"),
                (AddressImpl) Address.createAddress(3, 2, "16")
        };
        // Index 1 is the second address, so only that one carries flat 11. It is set before insert
        // so the stored row includes it.
        data[1].setAddressFlat("11");
        insert(Arrays.asList(data));
        logger.info(String.format("%d address loaded", data.length));
        // With three seed rows, the generator is set to 4.
        DatabaseUtils.setSequence("address_id_gen", data.length+1);
        return data.length;
    }
}
